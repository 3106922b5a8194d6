package o

/**
 * Default text layout callback of [LayoutState.LinkifyText]; does nothing.
 */
object IgnoreNodeAction2 : Function1<TextLayoutInfo, Unit> {
    /**
     * Used as the default so LinkifyText can hand ClickableText a non-null layout callback.
     */
    override fun invoke(layout: TextLayoutInfo) { }
}
