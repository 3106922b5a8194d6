/*
 * Tints the button of an ActionEditText after each text change. Null or empty text gets the
 * meeting_status_maybe color. Other text gets either the helper's Foreground1 color or
 * message_send_button_active, chosen by the helper's appearance. The other two watcher callbacks
 * do nothing.
 */
package o

import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.samsara.beyond23.R
import common.ActionEditText

class ButtonTintWatcher internal constructor(private val view: ActionEditText) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) {
            // SRC_ATOP keeps the button image's shape and paints its visible pixels with the
            // chosen color.
            view.button.setColorFilter(
                ContextCompat.getColor(view.getContext(), R.color.meeting_status_maybe),
                PorterDuff.Mode.SRC_ATOP,
            )
        } else {
            // Any appearance other than Default takes its color from the view's helper; only
            // Default uses the fixed resource color.
            view.button.setColorFilter(
                if (view.helper.appearance !=
                    ContrastModeHelper.Appearance.Default
                ) {
                    view.helper.getColor(
                        ContrastModeColor.Foreground1,
                    )
                } else {
                    ContextCompat.getColor(
                        view.getContext(),
                        R.color.message_send_button_active,
                    )
                },
                PorterDuff.Mode.SRC_ATOP,
            )
        }
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
    }
}
