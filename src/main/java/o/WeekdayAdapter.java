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

/**
 * Supplies the weekday header cells in order, starting from the calendar's first day of the week.
 */
public final class WeekdayAdapter extends BaseAdapter
{
    private static final int DAY_NAME_STYLE;
    private final Calendar calendar;
    private final int daysInWeek;
    private final int firstDayOfWeek;
    
    public WeekdayAdapter() {
        // Using UTC with cleared fields keeps the day names independent of the current time and
        // zone.
        final Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        final Calendar calendar = this.calendar = instance;
        instance.clear();
        // Field 7 is Calendar.DAY_OF_WEEK, whose maximum is 7.
        this.daysInWeek = calendar.getMaximum(7);
        this.firstDayOfWeek = calendar.getFirstDayOfWeek();
    }
    
    public final int getCount() {
        return this.daysInWeek;
    }
    
    public final Object getItem(final int i) {
        // Positions beyond the week return null.
        if (i >= this.daysInWeek) {
            return null;
        }
        // Wraps the result into 1..7. For example, with a first day of 2 (Monday), position 6
        // gives 8, which wraps to 1 (Sunday).
        final int n = i + this.firstDayOfWeek;
        final int daysInWeek = this.daysInWeek;
        int n2;
        if (n > daysInWeek) {
            n2 = n - daysInWeek;
        }
        else {
            n2 = n;
        }
        return n2;
    }
    
    public final long getItemId(final int n) {
        return 0L;
    }
    
    public final View getView(int firstDayOfWeek, View inflate, ViewGroup viewGroup) {
        final TextView textView = (TextView)inflate;
        TextView textView2;
        if (inflate == null) {
            textView2 = (TextView)LayoutInflater.from(viewGroup.getContext()).inflate(2131624186, viewGroup, false);
        }
        else {
            textView2 = textView;
        }
        final Calendar calendar = this.calendar;
        firstDayOfWeek += this.firstDayOfWeek;
        final int daysInWeek = this.daysInWeek;
        int n;
        if (firstDayOfWeek > daysInWeek) {
            n = firstDayOfWeek - daysInWeek;
        }
        else {
            n = firstDayOfWeek;
        }
        calendar.set(7, n);
        final Locale locale = textView2.getResources().getConfiguration().locale;
        textView2.setText(this.calendar.getDisplayName(7, WeekdayAdapter.DAY_NAME_STYLE, locale));
        // The content description uses the long day name in the default locale, while the cell
        // text uses the resources' configured locale.
        textView2.setContentDescription(String.format(viewGroup.getContext().getString(2132017381), this.calendar.getDisplayName(7, 2, Locale.getDefault())));
        return textView2;
    }
    
    static {
        // Calendar.NARROW_FORMAT (4) is used on API 26 and above; older versions use SHORT (1).
        DAY_NAME_STYLE = ((Build.VERSION.SDK_INT >= 26) ? 4 : 1);
    }
}
