/*
 * Time picker dialog that offers minutes only in steps of minuteInterval. The spinner's minute
 * column holds step indexes rather than minutes: the constructor and updateTime divide minutes by
 * the interval, onAttachedToWindow relabels the column, and the positive button multiplies the
 * index back before calling the listener. The picker is only looked up once the dialog is
 * attached, so updateTime and onClick do nothing before then.
 */
package o

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.widget.NumberPicker
import android.widget.TimePicker
import com.samsara.beyond23.R
import kotlin.math.max

class IntervalTimePickerDialog(
    context: Context,
    private val listener: TimePickerDialog.OnTimeSetListener?,
    hourOfDay: Int,
    minute: Int,
    is24HourView: Boolean,
    minuteInterval: Int,
) : TimePickerDialog(
    context,
    R.style.SpinnerTimePickerDialog,
    listener,
    hourOfDay,
    minute / max(1, minuteInterval),
    is24HourView,
) {

    /**
     * Clamped to at least 1 so the divisions never divide by zero.
     */
    val minuteInterval = max(1, minuteInterval)

    private var timePicker: TimePicker? = null

    override fun updateTime(hourOfDay: Int, minuteOfHour: Int) {
        timePicker?.setHour(hourOfDay)
        timePicker?.setMinute(minuteOfHour / minuteInterval)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {

            DialogInterface.BUTTON_NEGATIVE -> cancel()

            DialogInterface.BUTTON_POSITIVE -> {
                timePicker?.let { picker ->
                    listener?.onTimeSet(picker, picker.hour, picker.minute * minuteInterval)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        timePicker = findViewById(
            Resources.getSystem().getIdentifier("timePicker", "id", "android")
        )

        val minutePicker: NumberPicker? = timePicker?.findViewById(
            Resources.getSystem().getIdentifier("minute", "id", "android")
        )

        minutePicker?.setOnValueChangedListener(null)
        minutePicker?.minValue = 0
        // With interval 15, max is 3 and the labels are 00, 15, 30 and 45, so index 2 reports
        // minute 30.
        minutePicker?.maxValue = 60 / minuteInterval - 1
        minutePicker?.displayedValues = generateSequence(0) { it + minuteInterval }
            .takeWhile { it < 60 }
            .map { String.format("%02d", it) }
            .toList()
            .toTypedArray()
    }
}
