/*
 * Supplies the seven weekday labels, starting from the calendar's first day of the week. getItem
 * and getView both turn a list position into a Calendar.DAY_OF_WEEK value by adding firstDayOfWeek
 * and wrapping past the week's length. getView then sets the shared UTC calendar to that day and
 * reads its display names. The label style is chosen once, when the class loads.
 */
package o;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class WeekdayAdapter extends BaseAdapter
{
    private static final int DAY_NAME_STYLE;
    private final Calendar calendar;
    private final int daysInWeek;
    private final int firstDayOfWeek;
    
    public WeekdayAdapter() {
        final Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        final Calendar calendar = this.calendar = instance;
        // Clearing all fields keeps the current date out of the calendar, so later display-name
        // lookups depend only on the DAY_OF_WEEK set in getView.
        instance.clear();
        // The maximum of Calendar.DAY_OF_WEEK is 7.
        this.daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
        // Taken from the default locale, since the calendar was created with only a time zone; for
        // example 1 for Sunday or 2 for Monday.
        this.firstDayOfWeek = calendar.getFirstDayOfWeek();
    }
    
    public final int getCount() {
        return this.daysInWeek;
    }
    
    public final Object getItem(final int position) {
        // Positions at or past the count yield null instead of a day.
        if (position >= this.daysInWeek) {
            return null;
        }
        final int day = position + this.firstDayOfWeek;
        final int daysInWeek = this.daysInWeek;
        int weekday;
        // Wrap example: with Monday first (2), position 6 gives 8, which exceeds 7 and becomes 1,
        // Sunday.
        if (day > daysInWeek) {
            weekday = day - daysInWeek;
        }
        else {
            weekday = day;
        }
        return weekday;
    }
    
    public final long getItemId(final int position) {
        return 0L;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent) {
        final TextView textView = (TextView)convertView;
        TextView textView2;
        // A recycled view is reused as is; otherwise a new TextView is inflated without being
        // attached to parent.
        if (convertView == null) {
            textView2 = (TextView)LayoutInflater.from(parent.getContext()).inflate(2131624186, parent, false);
        }
        else {
            textView2 = textView;
        }
        final Calendar calendar = this.calendar;
        position += this.firstDayOfWeek;
        final int daysInWeek = this.daysInWeek;
        int weekday;
        if (position > daysInWeek) {
            weekday = position - daysInWeek;
        }
        else {
            weekday = position;
        }
        calendar.set(Calendar.DAY_OF_WEEK, weekday);
        final Locale locale = textView2.getResources().getConfiguration().locale;
        // The visible label uses the resource locale and the chosen style, while the content
        // description below puts the long name in the default locale into a format string
        // resource.
        textView2.setText(this.calendar.getDisplayName(Calendar.DAY_OF_WEEK, WeekdayAdapter.DAY_NAME_STYLE, locale));
        textView2.setContentDescription(String.format(parent.getContext().getString(2132017381), this.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
        return textView2;
    }
    
    static {
        // Uses NARROW_FORMAT from Android O up and SHORT below it.
        DAY_NAME_STYLE = ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? Calendar.NARROW_FORMAT : Calendar.SHORT);
    }
}
