package o;

import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.Month;

final class DayClickListener implements View.OnClickListener {
    private YearListAdapter adapter;
    private int year;

    DayClickListener(YearListAdapter yearListAdapter, int year) {
        this.adapter = yearListAdapter;
        this.year = year;
    }

    @Override
    public final void onClick(View view) {
        Month month = Month.create(this.year, this.adapter.calendar.getCurrentMonth().month);
        YearListAdapter yearListAdapter = this.adapter;
        CalendarConstraints calendarConstraints = yearListAdapter.calendar.getCalendarConstraints();
        Month start = calendarConstraints.start;
        // Clamp the chosen month into the allowed range
        if (month.firstOfMonth.compareTo(start.firstOfMonth) < 0) {
            month = calendarConstraints.start;
        } else {
            Month end = calendarConstraints.end;
            if (month.firstOfMonth.compareTo(end.firstOfMonth) > 0) {
                month = calendarConstraints.end;
            }
        }
        yearListAdapter.calendar.setCurrentMonth(month);
        this.adapter.calendar.setSelector(MaterialCalendar.CalendarSelector.DAY);
    }
}
