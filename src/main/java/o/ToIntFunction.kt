/*
 * Casts to Number and truncates through toInt. Null or any non-Number throws.
 */
package o

object ToIntFunction : (Any?) -> Int {
    override fun invoke(value: Any?): Int = (value as Number).toInt()
}
