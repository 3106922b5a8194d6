package o;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.models.agenda.DayInfo;

import java.util.List;

/**
 * A tap on a day of the day picker: a day that can be picked is handed to the picker's listener
 * (the agenda shows that day's page, which moves the picker's selection).
 */
final class DayClickListener implements View.OnClickListener {
    private final DayPickerView picker;
    private final List<DayInfo> days;

    DayClickListener(DayPickerView picker, List<DayInfo> days) {
        this.picker = picker;
        this.days = days;
    }

    @Override
    public void onClick(View view) {
        int position = picker.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || days == null || !days.get(position).isEnabled()) {
            return;
        }
        if (picker.listener != null) {
            picker.listener.onDayPicked(position);
        }
    }
}
