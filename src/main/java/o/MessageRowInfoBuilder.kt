/*
 * Turns a row's render values into a MessageRowInfo. Both build and preCalculateRow go through
 * fillRowInfo, which lets the parent builder create and fill the base row first and then copies
 * the message fields over by key.
 */
package o

import android.graphics.Color
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues
import java.util.Locale

class MessageRowInfoBuilder : RowInfoBuilder() {
    override fun build(renderValues: RenderValues): BaseRowInfo {
        return fillRowInfo(renderValues)
    }

    override fun preCalculateRow(values: RenderValues): RowInfo {
        return fillRowInfo(values)
    }

    private fun fillRowInfo(renderValues: RenderValues): MessageRowInfo {
        // The cast expects the parent build to return a MessageRowInfo, the type that both
        // createInfo and createInfoObject below produce.
        val result = super.build(renderValues) as MessageRowInfo
        result.body = renderString(renderValues, BODY_KEY)

        val timeValue = renderValues.get(CREATION_TIME_KEY)
        // The formatted creation time wins whenever it is present, and only a missing one falls
        // back to the plain time key.
        result.time = timeValue?.toString() ?: renderString(renderValues, TIME_KEY)

        result.status = renderString(renderValues, "status")
        result.sender = renderString(renderValues, SENDER_KEY)
        result.readState = renderString(renderValues, READ_STATE_KEY)
        // A missing level gives an empty label, and "urgent" becomes "URGENT" under the default
        // locale.
        result.label = (renderValues.get(LEVEL_KEY)?.toString() ?: "").uppercase(Locale.getDefault())
        // A missing color is passed on as an empty string, with white as the fallback handed to
        // parseColor.
        result.labelBgColor = ThemeHelper.getInstance().parseColor(renderValues.get(LEVEL_COLOR_KEY)?.toString() ?: "", Color.WHITE)
        result.labelTextColor = ThemeHelper.getInstance().parseColor(renderValues.get(TEXT_COLOR_KEY)?.toString() ?: "", Color.WHITE)

        return result
    }

    override fun createInfo(): BaseRowInfo{
        return  MessageRowInfo()
    }

    override fun createInfoObject(): RowInfo {
        return MessageRowInfo()
    }

    companion object {
        private const val CREATION_TIME_KEY = "creation_formatted_time"
        private const val LEVEL_KEY = "level"
        private const val TIME_KEY = "time"
        private const val BODY_KEY = "body"
        private const val LEVEL_COLOR_KEY = "level_color"
        private const val TEXT_COLOR_KEY = "text_color"
        private const val SENDER_KEY = "sender"
        private const val READ_STATE_KEY = "read_state"
    }
}
