/*
 * Holds four side padding values as an immutable value type with field-by-field equality, a
 * matching hash and a readable string.
 */
package o

class InitialPadding(
  private val left: Int,
  private val top: Int,
  private val right: Int,
  private val bottom: Int
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InitialPadding) return false

    if (left != other.left) return false
    if (top != other.top) return false
    if (right != other.right) return false
    if (bottom != other.bottom) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds the sides with multiplier 31, e.g. (1, 2, 3, 4) gives ((1·31+2)·31+3)·31+4 = 31810.
    var result = left
    result = 31 * result + top
    result = 31 * result + right
    result = 31 * result + bottom
    return result
  }

  override fun toString(): String =
    "InitialPadding(left=$left, top=$top, right=$right, bottom=$bottom)"
}
