/*
 * Builds a VectorConverter for one AndroidSelectionHandles_androidKt$HandlePopup$1 value. The
 * shared ToCardViewLambda converts into CardView, and a FromCardViewLambda bound to that value
 * converts back.
 */
package o

object ColorTransformLambda :
    Function1<`AndroidSelectionHandles_androidKt$HandlePopup$1`, VectorConverter<`TextFieldKeyInput$process$2$6`, CardView>> {
    override operator fun invoke(
        handlePopupState: `AndroidSelectionHandles_androidKt$HandlePopup$1`
    ): VectorConverter<`TextFieldKeyInput$process$2$6`, CardView> {
        return VectorConverters.converter(
            ToCardViewLambda,
            FromCardViewLambda(handlePopupState)
        )
    }
}
