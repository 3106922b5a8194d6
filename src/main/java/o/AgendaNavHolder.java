/*
 * Wraps the agenda screen's root view. The constructor lets the base class take the fragment,
 * document and root view, binds the screen's views into a ViewHolder, then styles them in
 * setupViews. clearContent switches the screen to its loading state. release detaches the filter
 * chip's click listener and the pager's adapter, then drops the view references, after which the
 * instance must not be used again.
 */
package o;

import app.DeviceUtils;
import common.BaseNavView;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.NullNode;
import com.google.android.material.chip.Chip;
import com.samsara.beyond23.R;
import com.prirero.android.fragments.agenda.AgendaNavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.AgendaNavDoc;

public final class AgendaNavHolder extends BaseNavView<AgendaNavDoc, AgendaNavFragment> {

    /**
     * Holds the agenda layout's views and tints the filters chip as soon as it is found.
     */
    public static final class ViewHolder extends BaseNavView.ViewHolder {

        public ConstraintLayout agendaContainer;
        public SwipeRefreshLayout swipeRefresh;
        public ViewPager sessionsPager;
        public ComposeView composeView;
        public DayPickerView calendarLayout;
        public ImageView noDataImage;
        public TextView noDataDescription;
        /**
         * Each view is looked up once in the root view, and the fields stay valid until release
         * nulls them.
         */
        public Chip appliedFiltersChip;
        public ProgressBar loadingView;

        public ViewHolder(View view) {
            super(view);
            this.agendaContainer = view.findViewById(R.id.agendaCL);
            this.swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
            this.sessionsPager = view.findViewById(R.id.sessions_pager);
            this.composeView = view.findViewById(R.id.composeView);
            this.calendarLayout = view.findViewById(R.id.flCalendar);
            this.noDataImage = view.findViewById(R.id.noDataImage);
            this.noDataDescription = view.findViewById(R.id.noDataDescription);
            this.appliedFiltersChip = view.findViewById(R.id.appliedFiltersChip);
            this.loadingView = view.findViewById(R.id.loading_progressBar);

            // Runs right after the lookups, so the chip is tinted with the theme's primary colour
            // before setupViews runs; a layout without the chip id makes this throw
            // NullPointerException.
            this.appliedFiltersChip.setChipBackgroundColor(ColorStateList.valueOf(
              Themer.primaryColor().intValue()
            ));

        }
    }

    public AgendaNavHolder.ViewHolder holder;

    public AgendaNavHolder(AgendaNavFragment fragment, AgendaNavDoc doc, View rootView) {
        super(fragment, doc,rootView);

        // holder is assigned before setupViews is called, because setupViews reads
        // holder.agendaContainer and holder.calendarLayout.
        this.holder = new AgendaNavHolder.ViewHolder(rootView);
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        applyTheme();
        // Colours the container with the Background4 contrast colour, passing a Jackson null node
        // as the second argument.
        Themer.applyView(holder.agendaContainer, NullNode.getInstance(), ContrastModeColor.Background4);
        // Keeps the left, top and right padding and replaces only the bottom with 4dp in pixels,
        // truncated by the int cast; if dpToPx returned 11.5, the bottom padding becomes 11.
        holder.calendarLayout.setPadding(holder.calendarLayout.getPaddingLeft(), holder.calendarLayout.getPaddingTop(),
                holder.calendarLayout.getPaddingRight(), (int) DeviceUtils.dpToPx(4.0F));
    }

    /** Empties the screen before its calendar loads again: the loading view shows, the no-data views go. */
    public void clearContent() {
        holder.loadingView.setVisibility(View.VISIBLE);
        holder.noDataImage.setVisibility(View.GONE);
        holder.noDataDescription.setVisibility(View.GONE);
    }

    @Override
    public void release() {
        // The base class is released first; the listener and adapter are then cleared while the
        // views can still be reached through holder.
        super.release();
        holder.appliedFiltersChip.setOnClickListener(null);
        holder.sessionsPager.setAdapter(null);
        holder.sessionsPager = null;
        holder.calendarLayout = null;
        holder.noDataImage = null;
        holder.noDataDescription = null;
        holder.appliedFiltersChip = null;
        // After this, clearContent, setupViews and any other use of holder throw
        // NullPointerException.
        holder = null;
    }

    @Override
    public BaseNavView.ViewHolder getViewHolder() {
        // Returns null after release.
        return holder;
    }
}
