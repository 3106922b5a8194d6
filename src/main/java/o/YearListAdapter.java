/*
 * Lists one item per year of the calendar's constraints, counting from the constraint start year.
 * Each bound row shows its year and gets a content description from a string resource. Its style
 * is chosen by priority: a year holding a selected day wins over the current year, which wins over
 * a plain year. Clicks go to a DayClickListener built with the adapter and the year.
 */
package o;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

import java.util.Calendar;
import java.util.Locale;

public final class YearListAdapter extends RecyclerView.Adapter {
    public final MaterialCalendar<?> calendar;

    @Override
    public final int getItemCount() {
        // yearSpan sets the item count, and a span of 0 leaves the list empty.
        return this.calendar.getCalendarConstraints().yearSpan;
    }

    public YearListAdapter(MaterialCalendar<?> materialCalendar) {
        this.calendar = materialCalendar;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        YearViewHolder holder = (YearViewHolder) viewHolder;
        // Position is an offset from the start year: start Y at position 3 shows Y + 3.
        int year = this.calendar.getCalendarConstraints().start.year + position;
        String string = holder.textView.getContext().getString(2132017386);
        holder.textView.setText(String.format(Locale.getDefault(), "", new Object[]{Integer.valueOf(year)}));
        holder.textView.setContentDescription(String.format(string, new Object[]{Integer.valueOf(year)}));
        CalendarStyleSet calendarStyle = this.calendar.getCalendarStyle();
        // One Calendar is reused, read first for today's year and then overwritten with each
        // selected day's time. Field 1 is Calendar.YEAR.
        Calendar cal = CalendarDates.today();
        DayStyle style = cal.get(1) == year ? calendarStyle.todayYear : calendarStyle.year;
        // Once any selected day falls in this year, selectedYear stays chosen whatever later days
        // hold.
        for (Long day : this.calendar.getDateSelector().getSelectedDays()) {
            cal.setTimeInMillis(day.longValue());
            if (cal.get(1) == year) {
                style = calendarStyle.selectedYear;
            }
        }
        style.applyTo(holder.textView);
        holder.textView.setOnClickListener(new DayClickListener(this, year));
    }

    public static final class YearViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        YearViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated against the parent without being attached, and the layout's root
        // must be a TextView for the cast.
        return new YearViewHolder((TextView) LayoutInflater.from(viewGroup.getContext()).inflate(2131624194, viewGroup, false));
    }
}
