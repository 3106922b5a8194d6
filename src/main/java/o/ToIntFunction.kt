package o

/**
 * Null or a non-Number argument throws ClassCastException.
 */
object ToIntFunction : (Any?) -> Int {
    override fun invoke(p1: Any?): Int = (p1 as Number).toInt()
}
