package common

/** The other check mark style: a longer, lower mark on a filled circle. */
class CheckmarkAltDrawable(check: Int?, background: Int?) : LineIconDrawable(check, background) {
    override fun points() = floatArrayOf(0.22f, 0.55f, 0.42f, 0.75f, 0.8f, 0.3f)
}
