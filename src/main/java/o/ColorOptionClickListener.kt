package o

import android.view.View
import com.pspdfkit.document.editor.page.NewPageDialog

/**
 * Click listener for a color option.
 * Selects the color at the holder's position and refreshes the page background color.
 */
class ColorOptionClickListener(private val viewHolder: NewPageDialog.RemoteActionCompatParcelizer) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The adapter position indexes ColorOption.values(), so options must be listed in enum
        // order. A position of -1, or one past the last option, throws.
        viewHolder.`this$0`.colorOption = NewPageDialog.ColorOption.values()[viewHolder.adapterPosition]
        viewHolder.`this$0`.refreshPageBackgroundColor(viewHolder.adapterPosition)
    }
}
