/*
 * Text settings for one element: size, color, optional alignment and a line limit, with the margin
 * passed up to ElementConfig.
 */
package o

data class TextConfig(
    override val margin: MarginConfig,
    @JvmField val size: Int,
    @JvmField val color: String,

    @Suppress("Unused")
    private val style: String,

    @JvmField val alignment: String?,
    @JvmField val maxNumOfLines: Int
) : ElementConfig(margin)
