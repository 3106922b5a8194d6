package app

/** The working state that the offline home's string decoder steps through, two chars at a time. */
class CipherState {
    @JvmField var index: Int = 0
    @JvmField var first: Int = 0
    @JvmField var second: Int = 0
    @JvmField var firstRow: Int = 0
    @JvmField var firstColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var secondColumn: Int = 0
}
