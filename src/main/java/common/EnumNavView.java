package common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsara.beyond23.R;
import com.prirero.android.fragments.EnumNavFragment;
import com.prirero.android.models.navdoc.EnumNavDoc;
import com.prirero.android.models.navdoc.RowNavDoc;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of an enum nav screen: the nav document's header rows, then its element rows, one
 * under the other in the fragment_enum_nav layout's content. A tap on a row runs the row's nav
 * events.
 */
public class EnumNavView extends BaseNavView<EnumNavDoc, EnumNavFragment> {

    private final ViewHolder viewHolder;

    /** The document shown; the fragment hands a newly loaded one over through setNavDoc. */
    private EnumNavDoc shownDoc;

    public EnumNavView(EnumNavFragment fragment, EnumNavDoc navDoc, View view) {
        super(fragment, navDoc, view);
        this.shownDoc = navDoc;
        this.viewHolder = new ViewHolder(view);
    }

    @Override
    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public EnumNavDoc getNavDoc() {
        return shownDoc;
    }

    public void setNavDoc(EnumNavDoc navDoc) {
        this.shownDoc = navDoc;
    }

    @Override
    public void refresh() {
        viewHolder.content.removeAllViews();
        if (shownDoc == null) {
            return;
        }
        List<RowNavDoc> rows = new ArrayList<>();
        if (shownDoc.getHeaders() != null) {
            rows.addAll(shownDoc.getHeaders());
        }
        if (shownDoc.getElements() != null) {
            rows.addAll(shownDoc.getElements());
        }
        for (final RowNavDoc row : rows) {
            TextView rowView = new TextView(view.getContext());
            rowView.setText(row.getTitle());
            rowView.setOnClickListener(v -> executeNavEvents(row.getNavEventSpecs(), new RenderValues()));
            viewHolder.content.addView(rowView);
        }
    }

    public static class ViewHolder extends BaseNavView.ViewHolder {
        /** The fragment_enum_nav layout's content; the root may be the toolbar layout around it. */
        final LinearLayout content;

        public ViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
        }
    }
}
