package integrity

/**
 * The working state of the block decoder of hidden names (Poll's integrity check): the two halves
 * of a block and the offset reached. This build's key tables are empty, so there are no rounds to
 * run: the key step leaves the keys as they are and the round function gives 0; it decodes nothing.
 */
class CipherState {
    @JvmField var getNewOffset: Int = 0
    @JvmField var setValue: Int = 0
    @JvmField var getConfigPath: Int = 0

    companion object {
        @JvmStatic
        fun permuteKeys(keys: IntArray) {
        }

        @JvmStatic
        fun roundFunction(value: Int): Int = 0
    }
}
