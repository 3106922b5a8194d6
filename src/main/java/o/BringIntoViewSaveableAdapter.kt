/*
 * Declares a two-way conversion between an Original value and a non-null Saveable form, where
 * saving also receives a ValueMatcher.
 */
package o

interface BringIntoViewSaveableAdapter<Original, Saveable : Any> {
    fun save(valueMatcher: ValueMatcher, original: Original): Saveable

    fun restore(saveable: Saveable): Original
}
