/*
 * A placement block that ignores its scope and places nothing.
 */
package app

internal object UnitBlock : (ScrimModifier.Scope) -> Unit {
    override fun invoke(scope: ScrimModifier.Scope) = Unit
}
