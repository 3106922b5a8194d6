/*
 * Declares a single predicate over any non-null value; adapters receive it when saving.
 */
package o

interface ValueMatcher {
    fun matches(value: Any): Boolean
}
