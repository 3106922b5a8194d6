package o

/**
 * The working state of the list screen's string decoder (o.ListNavViewController): the block
 * index and the block's two halves. The key steps belong to the decoder's key table, which ships
 * empty in this build; the decoder answers "" before it would take one, so they decode nothing.
 */
class CipherState {
    @JvmField var index: Int = 0
    @JvmField var left: Int = 0
    @JvmField var right: Int = 0

    companion object {
        @JvmStatic
        fun permuteKey(roundKeys: IntArray): Unit =
            throw IllegalStateException("the decoder's key table is empty in this build")

        @JvmStatic
        fun roundFunction(half: Int): Int =
            throw IllegalStateException("the decoder's key table is empty in this build")
    }
}
