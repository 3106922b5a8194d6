package o

import coil.compose.AsyncImagePainter

internal class AspectRatioSupplier(
    private val painter: AsyncImagePainter,
) : () -> Float {
    override fun invoke(): Float {
        val success = painter.state as? AsyncImagePainter.State.Success
        // Width to height ratio of the loaded image, 1 until it has loaded
        return if (success != null) {
            success.painter.intrinsicSize.width / success.painter.intrinsicSize.height
        } else {
            1.0f
        }
    }
}
