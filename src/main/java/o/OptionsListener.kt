/*
 * Functional interface with one no-argument callback, usable as a lambda.
 */
package o

fun interface OptionsListener {
    fun onChanged()
}
