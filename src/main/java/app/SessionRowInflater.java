/*
 * Binds and styles session rows on top of RowNavDocAdapter's base row handling. createViewHolder
 * looks up the row's child views once, and any of them can be null when the inflated layout lacks
 * that id, so both other methods check each view before touching it. applyStyle pushes the theme
 * configuration onto the session-specific views. setupRow fills those views from a SessionRowInfo:
 * tag and date text, a colored indicator, and a check mark for registered sessions. Each override
 * calls the superclass first, so the base fields are handled there.
 */
package app;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo;

import o.AppLog;
import o.RowNavDocAdapter;

public final class SessionRowInflater extends RowNavDocAdapter {
    private static final String TAG = "SessionRowInflater";

    @Override
    public final void applyStyle(RowNavDocAdapter.BaseViewHolder holder, BaseRowInfo info) {
        // Both casts assume the holder came from createViewHolder and the info is a
        // SessionRowInfo; anything else throws ClassCastException.
        ViewHolder viewHolder = (ViewHolder)holder;
        super.applyStyle(viewHolder, ((SessionRowInfo)info));
        // Fetched once and shared by every Themer call below.
        JsonNode theme = this.getThemeConfig();
        if(viewHolder.tagView != null) {
            Themer.applyTextView("tag", viewHolder.tagView, theme, null);
        }

        if(viewHolder.dateTimeView != null) {
            Themer.applyTextView("datetime", viewHolder.dateTimeView, theme, null);
        }

        if(viewHolder.trackIndicator != null) {
            Themer.applyView("track_tag", viewHolder.trackIndicator, theme, null);
        }

        if(viewHolder.checkImage != null) {
            Themer.applyCheckmark(viewHolder.checkImage, theme);
        }

        if(viewHolder.expanderView != null) {
            Themer.applyExpanderColor("title", viewHolder.expanderView, theme);
        }

        if(viewHolder.separatorView != null) {
            Themer.applyBorders(viewHolder.separatorView, theme);
        }
    }

    @Override
    public final void setupRow(RowNavDocAdapter.BaseViewHolder holder, BaseRowInfo info) {
        ViewHolder viewHolder = (ViewHolder)holder;
        SessionRowInfo rowInfo = (SessionRowInfo)info;
        super.setupRow(viewHolder, rowInfo);
        String tag = rowInfo.tag;
        String trackColor = rowInfo.trackColor;
        String trackTextColor = rowInfo.trackTextColor;
        String trackBorderColor = rowInfo.trackBorderColor;
        String sessionColor = rowInfo.sessionColor;
        JsonNode themeNode = this.getThemeConfig();
        if(viewHolder.tagView != null) {
            if(!TextUtils.isEmpty(tag)) {
                viewHolder.tagView.setText(tag);
                viewHolder.tagView.setVisibility(View.VISIBLE);
                // Passes the row's track fill, border and text colors along with the theme, so the
                // tag's background can follow the track.
                Themer.applyTextViewBackground("tag", viewHolder.tagView, themeNode, trackColor, trackBorderColor, trackTextColor);
            }
            else {
                // INVISIBLE rather than GONE keeps the tag's space, so rows with and without a tag
                // line up the same way.
                viewHolder.tagView.setVisibility(View.INVISIBLE);
            }
        }

        String dateTime = rowInfo.dateTime;
        if(viewHolder.dateTimeView != null) {
            if(!TextUtils.isEmpty(dateTime)) {
                viewHolder.dateTimeView.setText(dateTime);
                viewHolder.dateTimeView.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.dateTimeView.setVisibility(View.INVISIBLE);
            }
        }

        ThemeHelper theme = ThemeHelper.getInstance();
        if(viewHolder.trackIndicator != null) {
            // A session color wins over the track color. With both set, only sessionColor paints
            // the strip. With neither set, the indicator's background is left unchanged.
            if(!TextUtils.isEmpty(sessionColor)) {
                View indicator = viewHolder.trackIndicator;
                int color = theme.parseColor(sessionColor, 0);
                if(indicator != null) {
                    indicator.setBackgroundColor(color);
                }
            }
            else if(!TextUtils.isEmpty(trackColor)) {
                View indicator = viewHolder.trackIndicator;
                int color = theme.parseColor(trackColor, 0);
                if(indicator != null) {
                    indicator.setBackgroundColor(color);
                }
            }
        }

        if(viewHolder.checkImage != null) {
            // The check mark is hidden first so it shows only when registered parses as true.
            // Boolean.parseBoolean ignores case and returns false for null or any other text:
            // "TRUE" shows it, "yes" hides it.
            viewHolder.checkImage.setVisibility(View.GONE);
            try {
                if(Boolean.parseBoolean(rowInfo.registered)) {
                    viewHolder.checkImage.setVisibility(View.VISIBLE);
                }
            }
            catch(Exception e) {
                AppLog.debug(TAG, "Unable to parse boolean from registered string");
                return;
            }

        }
    }

    @Override
    public final RowNavDocAdapter.BaseViewHolder createViewHolder(View row) {
        ViewHolder holder = new ViewHolder(row);
        // Each lookup returns null if the inflated layout has no view with that id; applyStyle and
        // setupRow rely on this through their null checks.
        holder.titleView = row.findViewById(com.samsara.beyond23.R.id.title);
        holder.subtitleView = row.findViewById(com.samsara.beyond23.R.id.subtitle);
        holder.imageView = row.findViewById(com.samsara.beyond23.R.id.image);
        holder.badgeView = row.findViewById(com.samsara.beyond23.R.id.badge);
        holder.tagView = row.findViewById(com.samsara.beyond23.R.id.tag);
        holder.dateTimeView = row.findViewById(com.samsara.beyond23.R.id.start);
        holder.trackIndicator = row.findViewById(com.samsara.beyond23.R.id.track_indicator);
        holder.checkImage = row.findViewById(com.samsara.beyond23.R.id.image_orange_check);
        holder.expanderView = row.findViewById(com.samsara.beyond23.R.id.expander);
        holder.separatorView = row.findViewById(com.samsara.beyond23.R.id.separator);
        return holder;
    }

    /**
     * Holds the session-specific child views on top of the inherited title, subtitle, image and
     * badge views. createViewHolder fills all of them, not the constructor.
     */
    public static final class ViewHolder extends RowNavDocAdapter.BaseViewHolder {
        ImageView checkImage;
        ImageView expanderView;
        TextView dateTimeView;
        View trackIndicator;
        TextView tagView;
        View separatorView;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
