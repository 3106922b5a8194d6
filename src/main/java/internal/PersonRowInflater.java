/*
 * Binds person rows in a list. createViewHolder looks up the title, subtitle, image, badge and
 * position views once per row view. applyStyle and setupRow first let the base adapter handle the
 * shared parts, then theme and fill the position and subtitle views. loadImage chooses between an
 * initials avatar and a loaded photo, based on the current event's show-initials setting.
 */
package internal;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;

import app.AvatarFactory;
import o.ImageLoader;
import o.RowNavDocAdapter;
import o.ServiceLocator;

public final class PersonRowInflater extends RowNavDocAdapter {
    @Override
    public final RowNavDocAdapter.BaseViewHolder createViewHolder(View view) {
        PersonViewHolder holder = new PersonViewHolder(view);

        holder.titleView = view.findViewById(com.samsara.beyond23.R.id.title);
        holder.subtitleView = view.findViewById(com.samsara.beyond23.R.id.subtitle);
        holder.imageView = view.findViewById(com.samsara.beyond23.R.id.image);
        holder.badgeView = view.findViewById(com.samsara.beyond23.R.id.badge);
        // Any lookup may return null when the layout lacks that view, so the methods below check
        // position and subtitle for null before use.
        holder.position = view.findViewById(com.samsara.beyond23.R.id.position);

        return holder;
    }

    @Override
    public final void applyStyle(RowNavDocAdapter.BaseViewHolder viewHolder, BaseRowInfo baseRowInfo) {
        PersonViewHolder holder = (PersonViewHolder) viewHolder;
        PersonRowInfo rowInfo = (PersonRowInfo) baseRowInfo;
        // The base class styles the shared views first; only the position view, declared in
        // PersonViewHolder alone, gets the body text style here.
        super.applyStyle(holder, rowInfo);
        JsonNode configNode = getThemeConfig();
        if (holder.position != null) {
            Themer.applyTextView("body", holder.position, configNode, null);
        }
    }

    @Override
    public final void setupRow(RowNavDocAdapter.BaseViewHolder viewHolder, BaseRowInfo baseRowInfo) {
        PersonViewHolder holder = (PersonViewHolder) viewHolder;
        PersonRowInfo rowInfo = (PersonRowInfo) baseRowInfo;
        super.setupRow(holder, rowInfo);

        String position = rowInfo.position;
        if (holder.position != null) {
            // Null or empty text sets the view to GONE so it takes no space, rather than leaving a
            // blank line in the row.
            if (!TextUtils.isEmpty(position)) {
                holder.position.setText(position);
                holder.position.setVisibility(View.VISIBLE);
            } else {
                holder.position.setVisibility(View.GONE);
            }
        }

        String subtitle = rowInfo.subtitle;
        TextView subtitleView = holder.subtitleView;
        if (subtitleView != null) {
            if (!TextUtils.isEmpty(subtitle)) {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void loadImage(String imageName, ImageView imageView, BaseRowInfo baseRowInfo, String fileName) {
        PersonRowInfo rowInfo = (PersonRowInfo) baseRowInfo;
        // The method returns at once without a target view, so none of the steps below run.
        if (imageView == null) {
            return;
        }

        // Nothing to load: clear the image.
        if (TextUtils.isEmpty(imageName) && TextUtils.isEmpty(fileName)) {
            imageView.setImageBitmap(null);
        }

        // Clearing above does not return, so the view is still made visible and the steps below
        // still run.
        imageView.setVisibility(View.VISIBLE);

        // A no_placeholder tag on the view means no image is wanted: the bitmap is cleared and
        // nothing is loaded.
        if (imageView.getTag(com.samsara.beyond23.R.id.no_placeholder) != null) {
            imageView.setImageBitmap(null);
            return;
        }

        boolean showInitials = ServiceLocator.eventHolder().getEvent().getShouldShowUserInitials();

        if (showInitials && imageView != null && rowInfo != null) {
            // The initials avatar is set as the background, so it is drawn behind any bitmap
            // loaded later; a null title is turned into an empty string before the initials are
            // taken.
            imageView.setBackground(AvatarFactory.INSTANCE.themedAvatarFor(AvatarFactory.initials(rowInfo.title == null ? "" : rowInfo.title)));
        }

        // The placeholder is the resolved fileName when one is given, otherwise the resolved
        // nophoto icon path.
        String placeholder = TextUtils.isEmpty(fileName) ? ImageLoader.resolveUrl("icon.nophoto/file.png", ServiceLocator.eventHolder(), false)
                : ImageLoader.resolveUrl(fileName, ServiceLocator.eventHolder(), false);

        // With initials on, an imageName containing icon.nophoto/file.png stops here, so the
        // initials background is not covered by the generic icon; a null imageName always stops
        // here.
        if (imageName == null || (imageName.contains("icon.nophoto/file.png") && showInitials)) {
            return;
        }

        ImageLoader.load(imageName, imageView, new ImageLoader.ImageLoadCallback() {
            @Override
            public final void onLoadingFailed(Exception exception) {
                super.onLoadingFailed(exception);
            }
        }, null, showInitials ? null : placeholder, true, true, false, null, null);
    }

    public static final class PersonViewHolder extends RowNavDocAdapter.BaseViewHolder {
        TextView position;

        public PersonViewHolder(View view) {
            super(view);
        }
    }
}
