package common

/** The chevron (">") at the end of a row that opens another screen. */
class DisclosureDrawable(color: Int) : LineIconDrawable(color, null) {
    override fun points() = floatArrayOf(0.4f, 0.25f, 0.65f, 0.5f, 0.4f, 0.75f)
}
