/*
 * Holds two offsets, six SheetState values, a scope and a layout item, and on each invocation
 * passes them with the supplied builder to applyFlingAnimation, returning nothing.
 */
package o

import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

class FlingAnimationLambda3(private val minOffset: Int, private val maxOffset: Int, private val sheetA: SheetState, private val sheetB: SheetState, private val sheetC: SheetState, private val sheetD: SheetState, private val sheetE: SheetState, private val sheetF: SheetState, private val scope: FlingAnimationScope, private val layoutItem: SheetLayoutItem) : Lambda<Unit>(1), Function1<SheetState.Builder, Unit> {
    override fun invoke(builder: SheetState.Builder) {
        // The scope offsets and the item's height and width are read on every call, not when this
        // object is built.
        applyFlingAnimation(builder, minOffset, maxOffset, sheetA, sheetB, sheetC, sheetD, sheetE, sheetF, scope.offsetA, scope.offsetB, layoutItem.getHeight(), layoutItem.getWidth(), scope.offsetC)
    }
}
