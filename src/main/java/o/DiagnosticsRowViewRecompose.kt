package o

class DiagnosticsRowViewRecompose(
    private val screen: DiagnosticsScreen,
    private val row: DiagnosticsRow,
    private val viewModel: DiagnosticsViewModel,
    private val changed: Int
) : Function2<`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit> {

    /**
     * The incoming force value is ignored; only the changed flags captured at construction are
     * passed on.
     */
    override fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, force: Int) {
        // Re-run the row view with the "force recompose" bit set
        DiagnosticsScreen.rowView(screen, row, viewModel, composer, changed or 1)
    }
}
