package o

import kotlin.Unit
import kotlin.jvm.functions.Function1

object BorderInspectorLambda : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        // The argument is not used; only its type is checked.
        p1 as ModalBottomSheetScrimDismissModifier.Item
        // A non-Item argument throws ClassCastException before Unit is returned.
        return Unit
    }
}
