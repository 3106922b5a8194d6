/*
 * Holds one cached composable lambda that takes a scope and a size. It renders
 * SizedComposable.content with that scope and the size's raw value, and passes fixed values for
 * the other arguments.
 */
package o

import kotlin.jvm.functions.Function4

object ComposableLambdas {
    @JvmStatic
    val sizedContent: Function4<ContentScope, Dp, Composer, Int, Unit> =
        ComposableLambdaImpl(-985541682, false).also { lambda ->
            lambda.update { scope: ContentScope, size: Dp, composer: Composer, changed: Int ->
                val sizeValue = size.value
                var dirty = changed
                // When the caller's flags say nothing about scope (bits 0xe clear), the composer
                // is asked instead: 4 marks the scope as changed and 2 as unchanged.
                if ((changed and 0xe) == 0) {
                    dirty = dirty or (if (composer.changed(scope)) 4 else 2)
                }
                // The size is handled the same way in bits 0x70: 32 marks it as changed and 16 as
                // unchanged.
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(sizeValue)) 32 else 16)
                }
                // Skips the call when neither argument changed and the composer is skipping.
                if (((dirty and 0x2db) xor 0x92) != 0 || !composer.skipping) {
                    // Only the two parameters' bit groups are forwarded as the changed flags.
                    SizedComposable.content(
                        scope,
                        sizeValue,
                        null,
                        false,
                        false,
                        false,
                        0L,
                        0L,
                        null,
                        0.0f,
                        false,
                        0.0f,
                        composer, (dirty and 0xe) or (dirty and 0x70), 0, 4092
                    )
                } else {
                    // Nothing is recomposed here, and the group's earlier output is kept.
                    composer.skipToGroupEnd()
                }
            }
        } as Function4<ContentScope, Dp, Composer, Int, Unit>
}
