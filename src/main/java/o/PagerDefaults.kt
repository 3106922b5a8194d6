package o

import kotlin.jvm.internal.Intrinsics

object PagerDefaults {
    /**
     * The default implementation of a page coercer.
     *
     * Keeps the target page within one page of the current page and within the pager's pages.
     */
    internal val pageCoercer: (pagerState: PageLayoutInfo, page: Int, targetPage: Int) -> Int =
        PageCoercer

    /**
     * Remembers the fling handling for [state], keyed on the pager's layout info, the given specs
     * and [pageCoercer].
     *
     * @param state the pager whose list is flung.
     * @param endPadding the end padding, converted to pixels with the current density.
     * @param pageCoercer limits the number of pages that the user can skip.
     */
    @JvmStatic
    fun flingBehavior(
        state: PageState,
        decaySpec: DecaySpec<Float>?,
        motionSpec: MotionSpec<Float>?,
        endPadding: Float,
        pageCoercer: (
            pagerState: PageLayoutInfo,
            page: Int,
            targetPage: Int,
        ) -> Int,
        composer: Composer,
        changed: Int,
    ): FlingHandler {
        composer.startGroup(-776119664)
        val tracer = Tracing.tracer
        if (tracer != null && tracer.isTracing()) {
            Intrinsics.checkNotNullParameter(
                "com.google.accompanist.pager.PagerDefaults.flingBehavior (Pager.kt:148)",
                "",
            )
        }
        val listState = state.listState
        val offset = PageOffsets.defaultOffset()
        composer.startGroup(-632875458)
        composer.startGroup(-1050829263)
        composer.startGroup(-3686552)
        // The layout info is rebuilt only when listState or offset changes, or on first
        // composition.
        val stateChanged = composer.changed(listState)
        val offsetChanged = composer.changed(offset)
        var layoutInfo = composer.rememberedValue()
        if ((stateChanged or offsetChanged) || layoutInfo === Composer.Markers.empty()) {
            layoutInfo = ListPageLayoutInfo(listState, offset)
            composer.updateRememberedValue(layoutInfo)
        }
        composer.endGroup()
        val listLayoutInfo = layoutInfo as ListPageLayoutInfo
        // End padding is converted with the current density on every composition and pushed into
        // the remembered layout info. A density change therefore applies without rebuilding it.
        val endPaddingPx = (composer.consume(UiLocals.density()) as ScreenDensity).toPixels(endPadding)
        listLayoutInfo.endPadding.update(endPaddingPx)
        composer.endGroup()
        val pagerLayoutInfo = listLayoutInfo as PageLayoutInfo
        composer.startGroup(-632874525)
        val keys = arrayOf<Any?>(pagerLayoutInfo, decaySpec, motionSpec, pageCoercer)
        composer.startGroup(-3685570)
        var anyChanged = false
        // Kotlin's Boolean or does not short-circuit, so changed() runs for every key and each
        // key's slot stays aligned.
        for (key in keys) {
            anyChanged = anyChanged or composer.changed(key)
        }
        var behavior = composer.rememberedValue()
        // The fling handler is recreated whenever any of the four keys changes, or on first
        // composition.
        if (anyChanged || behavior === Composer.Markers.empty()) {
            behavior = PageFlingHandler(pagerLayoutInfo, decaySpec, motionSpec, pageCoercer)
            composer.updateRememberedValue(behavior)
        }
        composer.endGroup()
        val created = behavior as PageFlingHandler
        composer.endGroup()
        composer.endGroup()
        composer.endGroup()
        // Five groups were opened in this method; all must be closed before returning.
        return created as FlingHandler
    }
}
