/*
 * Shared easing values; identityState passes every fraction through unchanged.
 */
package app

internal val primaryState: Easing = BezierEasing(0.4f, 0.2f)

internal val secondaryState: Easing = BezierEasing(0.0F, 0.2F)

internal val identityState: Easing = IdentityOffset
