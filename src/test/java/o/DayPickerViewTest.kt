/*
 * Checks that DayPickerView reports a tap on a day that can be picked to its listener, while a
 * disabled day ignores taps and is drawn dimmed. It lays the picker out at a fixed size and then
 * clicks its children.
 */
package o

import android.view.View
import com.prirero.android.models.agenda.DayInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DayPickerViewTest {

    /**
     * Builds one DayInfo, where only the date, weekday label and enabled flag matter to the
     * picker.
     */
    private fun day(date: String, weekday: String, enabled: Boolean) = DayInfo().apply {
        this.date = date
        dayOfWeek = weekday
        isEnabled = enabled
    }

    /**
     * Measures and lays the picker out at exactly 1080 x 200 px, so its day children are placed
     * before they are clicked.
     */
    private fun laidOut(picker: DayPickerView): DayPickerView {
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, 1080, 200)
        return picker
    }

    // The agenda's days: a tap on a day that can be picked tells the agenda which one; a day that
    // cannot be picked is dimmed and takes no tap
    @Test
    fun aTapOnAnEnabledDayPicksItAndADisabledDayTakesNone() {
        val picked = mutableListOf<Int>()
        val picker = DayPickerView(RuntimeEnvironment.getApplication())
        picker.setListener { picked.add(it) }
        picker.setDays(listOf(day("1", "Mon", true), day("2", "Tue", false), day("3", "Wed", true)))
        laidOut(picker)

        picker.getChildAt(2).performClick()
        // Child 1 is the disabled "Tue" day, so its click adds nothing and only the 2 from the
        // click on "Wed" is recorded.
        picker.getChildAt(1).performClick()

        assertEquals(listOf(2), picked)
        assertFalse(picker.getChildAt(1).isClickable)
        // The dimmed day's inner view with id day has alpha 0.38, within 0.001.
        assertEquals(0.38f, picker.getChildAt(1).findViewById<View>(com.samsara.beyond23.R.id.day)!!.alpha, 0.001f)
    }
}
