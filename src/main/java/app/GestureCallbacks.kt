package app

class GestureCallbacks(val dragCallback: DraggableCallback, val tapCallback: TapGestureCallback) {
  /**
   * ORIENTATION_INDEX must stay equal to the position of orientation within ORIENTATION_ATTRS.
   */
  object Styleable {
    /**
     * Styleable attributes holding the orientation.
     */
    @JvmField
    val ORIENTATION_ATTRS = intArrayOf(
      android.R.attr.orientation
    )

    /**
     * Index of the orientation attribute in ORIENTATION_ATTRS.
     */
    const val ORIENTATION_INDEX = 0
  }
}
