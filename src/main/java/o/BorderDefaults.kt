/*
 * Forwards count, function and content to scope.write, with BorderReadLambda as the third
 * argument.
 */
package o

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4

fun borderDefaults(
    scope: BackgroundInspectorInfo,
    count: Int,
    function: Function1<Any?, Any?>,
    content: Function4<Any?, Any?, Any?, Any?, Any?>,
    superCall: Any?
) {
    // Any non-null superCall throws before scope.write runs.
    if (superCall != null) {
        throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: items")
    }
    scope.write(
        count,
        function,
        BorderReadLambda,
        content
    )
}
