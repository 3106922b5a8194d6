/*
 * Converts a numeric value to Int, truncating fractions; null or non-numeric input makes the cast
 * throw.
 */
package app

object IntConverter : (Any?) -> Any? {
    override fun invoke(value: Any?) = (value as Number).toInt()
}
