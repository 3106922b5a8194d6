/*
 * Defines a reversible integer mapping; the companion returns one shared identity instance that
 * gives back every input unchanged.
 */
package o

interface IntTransform {
    fun forward(i: Int): Int
    fun backward(i: Int): Int

    companion object Identity {
        private val instance = object : IntTransform {
            override fun forward(i: Int) = i
            override fun backward(i: Int) = i
        }

        fun get(): IntTransform = instance
    }
}
