/*
 * Composable lambda that applies mouse-wheel scroll handling to the page action's modifier,
 * resolved in the current composition, and skips when Compose reports unchanged arguments.
 */
package o

internal class PagerScrollLambda(
    private val pageAction: PageAction
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ScrollHandler.mouseWheelScroll(
                ComposeFunctions.resolve(pageAction.modifier, composer),
                null,
                null,
                0L,
                composer,
                56,
                12
            )
        }
    }
}
