/*
 * Immutable value holding an alignment, a function from one `ShadowKt$shadow$2$1` to another, an
 * animation spec for that type and a clip flag.
 */
package o

import o.`ComposableSingletons$CoreTextFieldKt$lambda_1$1`
import o.`ShadowKt$shadow$2$1`
import o.getContentPaddingTop

data class ChangeSize(
    val alignment: `ComposableSingletons$CoreTextFieldKt$lambda_1$1`,
    val size: (`ShadowKt$shadow$2$1`) -> `ShadowKt$shadow$2$1`,
    val animationSpec: getContentPaddingTop<`ShadowKt$shadow$2$1`>,
    val clip: Boolean
)
