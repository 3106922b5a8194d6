package o

/**
 * Default text layout callback of [LayoutState.ClickableText]; does nothing.
 */
object IgnoreNodeAction : Function1<TextLayoutInfo, Unit> {
    /**
     * Used as the default so ClickableText can call onTextLayout unconditionally, with no null
     * check.
     */
    override fun invoke(layout: TextLayoutInfo) { }
}
