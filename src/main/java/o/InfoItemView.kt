/*
 * A list row with text, an optional tinted icon and a divider, configured from XML attributes at
 * inflation and changeable later through setters. Each setter stores the value and applies it
 * straight to its child view.
 */
package o

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

internal class InfoItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  private val textView: TextView
  private val iconView: ImageView
  private val dividerView: View

  private var text: String? = null

  @DrawableRes
  private var iconRes: Int = 0

  /**
   * Defaults are ARGB values and stay in place for any attribute the XML leaves out.
   */
  @ColorInt
  private var textColor: Int = 0xDE000000.toInt()

  @ColorInt
  private var iconColor: Int = 0xFF4A4A4A.toInt()

  @ColorInt
  private var dividerColor: Int = 0xFFE6E6E6.toInt()

  init {
    // Inflates the row layout into this FrameLayout, so the child lookups below must run after it.
    inflate(context, 2131624011, this)
    textView = findViewById(com.datadog.android.R.id.text)
    iconView = findViewById(com.datadog.android.R.id.icon)
    dividerView = findViewById(com.samsara.beyond23.R.id.divider)

    // Styled attribute indices are 3 for text, 0 for icon, 4 for text color, 1 for icon color and
    // 2 for divider color.
    context.theme
      .obtainStyledAttributes(attrs, Styleables.InfoItem.attrs, 0, 0)
      .run {
        try {
          text = getString(3)
          iconRes = getResourceId(0, 0)
          textColor = getColor(4, textColor)
          iconColor = getColor(1, iconColor)
          dividerColor = getColor(2, dividerColor)
        } finally {
          // TypedArray must be recycled even if a read throws, hence the finally.
          recycle()
        }
      }

    textView.text = text
    textView.setTextColor(textColor)

    // A resource id of 0 means no icon, so the view is hidden instead of showing an empty image.
    if (iconRes != 0) {
      iconView.visibility = VISIBLE
      iconView.setImageResource(iconRes)
      iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
    } else {
      iconView.visibility = GONE
    }
    dividerView.setBackgroundColor(dividerColor)
  }

  fun setText(text: String) {
    this.text = text
    textView.text = text
  }

  /**
   * Only visibility and image change here; the icon color filter stays as last set.
   */
  fun setIconRes(@DrawableRes iconRes: Int) {
    this.iconRes = iconRes
    if (iconRes != 0) {
      iconView.visibility = VISIBLE
      iconView.setImageResource(iconRes)
    } else {
      iconView.visibility = GONE
    }
  }

  fun setTextColor(@ColorInt textColor: Int) {
    this.textColor = textColor
    textView.setTextColor(textColor)
  }

  fun setIconColor(@ColorInt iconColor: Int) {
    this.iconColor = iconColor
    iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
  }

  fun setDividerColor(@ColorInt dividerColor: Int) {
    this.dividerColor = dividerColor
    dividerView.setBackgroundColor(dividerColor)
  }
}
