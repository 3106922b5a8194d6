/*
 * Shows a horizontal, selectable strip of days on a RecyclerView. setDays stores the list,
 * installs a horizontal LinearLayoutManager and a new DayAdapter whose item clicks go to a
 * DayClickListener. The adapter colours each day by whether its position equals selectedPosition
 * and whether it is enabled, using contrast-mode colours when the appearance is not Default.
 * scrollToSelected moves the selected position into view once a layout manager exists.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsara.beyond23.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.models.agenda.DayInfo;

import java.util.List;

public class DayPickerView extends RecyclerView {

    public interface OnDayPickedListener {
        void onDayPicked(int position);
    }

    OnDayPickedListener listener;
    /**
     * While this is NO_POSITION, no bound position can equal it, so no day shows as selected.
     */
    public int selectedPosition = NO_POSITION;
    /**
     * The adapter reads this list directly instead of keeping its own copy.
     */
    private List<DayInfo> days;
    private LinearLayoutManager layoutManager;

    public DayPickerView(Context context) {
        super(context);
        init(context);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        // The background stays white whatever the contrast mode is.
        setBackgroundColor(context.getResources().getColor(android.R.color.white));

        // Change and move animations run for 100 ms each.
        getItemAnimator().setChangeDuration(100);
        getItemAnimator().setMoveDuration(100);
    }

    public void setListener(OnDayPickedListener listener) {

        this.listener = listener;
    }

    public final class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayViewHolder> {

        private final ContrastModeHelper colors;
        private View.OnClickListener clickListener;
        private DayPickerView dayPicker;

        public final class DayViewHolder extends RecyclerView.ViewHolder {


            private TextView dayText;
            private TextView dayOfWeekText;
            private View selection;
            private RelativeLayout container;

            public DayViewHolder(View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.dayLayoutContainer);
                dayText = itemView.findViewById(R.id.day);
                dayOfWeekText = itemView.findViewById(R.id.dayOfWeek);
                selection = itemView.findViewById(R.id.selection);
            }

        }

        public DayAdapter(View.OnClickListener listener) {

            // Kept to reach the view's context when colour resources are resolved.
            this.dayPicker = DayPickerView.this;
            this.colors = ServiceLocator.contrastModeHelper();
            clickListener = listener;
        }

        @Override
        public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            Context context = parent.getContext();
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_day_picker_item, parent, false);
            // Every inflated item shares this one click listener.
            itemView.setOnClickListener(clickListener);

            return new DayViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(DayViewHolder holder, int position) {

            // Binding never runs with a null list, because getItemCount returns 0 then.
            DayInfo day = days.get(position);

            holder.itemView.setContentDescription(day.getAccessibilityText());
            holder.dayText.setText(String.valueOf(day.getDate()));
            holder.dayOfWeekText.setText(day.getDayOfWeek());

            boolean enabled = day.isEnabled();
            boolean selected = selectedPosition == position;

            // Any of these lookups may return null, and the loop skips null entries.
            View[] views = {holder.dayText,
                holder.dayOfWeekText,
                holder.selection,
                holder.container};


            // TextViews get a text colour and other views a background colour. Colours are set on
            // every bind because holders are recycled between selected and unselected days. In
            // Default appearance a selected day gets ss3_white text on ss3_black, and an
            // unselected one gets black text on a transparent background.
            for (View v : views) {
                if (v != null) {
                    if (v instanceof TextView) {
                        if (selected) {
                            ((TextView) v).setTextColor((colors.getAppearance() != ContrastModeHelper.Appearance.Default) ? colors.getColor(ContrastModeColor.Foreground1, Color.WHITE) : ContextCompat.getColor(dayPicker.getContext(), R.color.ss3_white));
                        } else {
                            ((TextView) v).setTextColor((colors.getAppearance() != ContrastModeHelper.Appearance.Default) ? colors.getColor(ContrastModeColor.Foreground1, Color.WHITE) : Color.BLACK);
                        }
                    } else {
                        if (selected) {
                            // Outside Default appearance, the contrast colour is used with the
                            // literal as its fallback.
                            v.setBackgroundColor((colors.getAppearance() != ContrastModeHelper.Appearance.Default) ? colors.getColor(ContrastModeColor.Background1, Color.BLACK) :
                                ContextCompat.getColor(dayPicker.getContext(), R.color.ss3_black));
                        } else {
                            v.setBackgroundColor((colors.getAppearance() != ContrastModeHelper.Appearance.Default) ? colors.getColor(ContrastModeColor.Background3, Color.BLACK) :
                                ContextCompat.getColor(dayPicker.getContext(), android.R.color.transparent));
                        }
                    }
                    // days that cannot be picked are dimmed
                    v.setAlpha(enabled ? 1.0f : 0.38f);
                }
            }

            // Clickability is also reset on every bind, so a recycled holder does not keep the
            // state of its last day.
            holder.itemView.setClickable(day.isEnabled());
        }

        @Override
        public int getItemCount() {
            // The count is zero until setDays supplies a list.
            return days == null ? 0 : days.size();
        }

    }

    /**
     * Each call replaces both the layout manager and the adapter, and selectedPosition is left
     * unchanged.
     */
    public void setDays(List<DayInfo> days) {

        this.days = days;

        layoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setAdapter(new DayAdapter(new DayClickListener(this, days)));

    }

    // scrolls so that the selected day sits in the middle of the view
    public final void scrollToSelected() {
        // Does nothing before setDays has created the layout manager.
        if (layoutManager != null) {
            // For example, a width of 1080 px and a padding of 32 px give a margin of 16 and an
            // offset of 540 − 16 = 524 px from the start edge.
            int margin = getResources().getDimensionPixelSize(R.dimen.documentHorizontalPadding) / 2;
            layoutManager.scrollToPositionWithOffset(selectedPosition, getMeasuredWidth() / 2 - margin);
        }
    }

}
