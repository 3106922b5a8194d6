/*
 * Carousel settings pairing a margin, passed up to CarouselBase, with a child weight.
 */
package app

data class CarouselConfig(override val margin: Margin, val childWeight: Double) : CarouselBase(margin)
