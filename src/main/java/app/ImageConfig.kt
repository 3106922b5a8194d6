/*
 * Holds immutable layout and styling settings for an image component, including its size, corner
 * radius, title and subtitle text styling, and a coloured overlay.
 */
package app

/**
 * The margin overrides the base property and is also passed to ComponentConfig's constructor,
 * while only width and height are public alongside it.
 */
data class ImageConfig(
    override val margin: Margin,
    val width: Int,
    val height: Int,
    private val maxWidth: Int,
    private val cornerRadius: Int,
    private val title: String,
    private val titleColor: String,
    private val titleSize: Int,
    private val titleStyle: String,
    private val titleMaxLines: Int,
    private val subtitle: String,
    private val subtitleColor: String,
    private val subtitleSize: Int,
    private val subtitleStyle: String,
    private val overlayColor: String,
    private val overlayOpacity: Float,
) : ComponentConfig(margin)
