package app

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import com.prirero.android.databinding.PersonLayoutBinding

/**
 * A participant's row on the conversation details screen (layout person_layout): avatar, name,
 * description, a divider, and an overflow button that opens the row's menu when it has one.
 */
class ParticipantView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding = PersonLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    val nameView: TextView = binding.name
    val descriptionView: TextView = binding.description
    val avatarView: ImageView = binding.avatar
    val overflowAnchor: View = binding.overflow

    var name: String?
        get() = nameView.text?.toString()
        set(value) {
            nameView.text = value
        }

    var description: String?
        get() = descriptionView.text?.toString()
        set(value) {
            descriptionView.text = value
        }

    fun setDividerVisibility(visible: Boolean) {
        binding.divider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the overflow button; a tap on it opens [menu]. */
    fun setOverflowMenu(menu: PopupMenu) {
        binding.overflow.visibility = View.VISIBLE
        binding.overflow.setOnClickListener { menu.show() }
    }
}
