package app

/** The working state that the string decoders step through: the offline home's two chars at a time, the new-meeting screen's one char ([value]) at a time. */
class CipherState {
    @JvmField var index: Int = 0
    @JvmField var value: Char = '\u0000'
    @JvmField var first: Int = 0
    @JvmField var second: Int = 0
    @JvmField var firstRow: Int = 0
    @JvmField var firstColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var secondColumn: Int = 0
}
