package o

import android.content.Context

import kotlin.math.roundToInt

/**
 * Returns [model] if it already is an [ImageLoadRequest], else builds one for it
 * with the context read from [locals].
 */
fun requestOf(model: Any?, locals: LocalProvider): ImageLoadRequest {
    // An existing request is returned as is, and locals are not read.
    return if (model is ImageLoadRequest) {
        model
    } else {
        // The cast throws if the local is absent or not a Context.
        val context = locals.valueOf(ContextLocals.contextKey()) as Context
        val builder = ImageLoadRequest.Builder(context)
        builder.data = model
        builder.build()
    }
}

fun DrawerState?.toScale(): coil.size.Scale {
    // A null receiver matches neither value and gives FILL.
    val isAnchored = this == DrawerState.fit() || this == DrawerState.fitInside()
    return if (isAnchored) coil.size.Scale.FIT else coil.size.Scale.FILL
}

fun constrainWidth(constraints: Constraints, value: Float): Float {
    // coerceIn throws when min exceeds max.
    return value.coerceIn(constraints.minWidth.toFloat(), constraints.maxWidth.toFloat())
}

fun constrainHeight(constraints: Constraints, value: Float): Float {
    return value.coerceIn(constraints.minHeight.toFloat(), constraints.maxHeight.toFloat())
}

fun toRoundedSize(size: Size): SizeUtil {
    // roundToInt rounds half up and throws on NaN, e.g. 10.5 becomes 11.
    val roundedWidth = size.width.roundToInt()
    val roundedHeight = size.height.roundToInt()
    // Width goes into the high 32 bits, height into the low 32 bits
    return SizeUtil((roundedHeight.toLong() and 0xffffffffL) or (roundedWidth.toLong() shl 32))
}

val zeroConstraints = Constraints.fixed(0, 0)
