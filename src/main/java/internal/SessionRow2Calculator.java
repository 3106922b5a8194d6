/*
 * Builds Session2RowInfo objects from render values. The three build entry points all go through
 * buildRowInfo, where the parent calculator fills the common fields and this class adds the
 * session-specific ones.
 */
package internal;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;
import com.prirero.android.utils.RenderValues;

import o.SessionRowCalculator;

public final class SessionRow2Calculator extends SessionRowCalculator<Session2RowInfo> {
    @Override
    public final RowInfo preCalculateRow(RenderValues values) {
        return buildRowInfo(values);
    }

    @Override
    public final Session2RowInfo createRowInfo(RenderValues renderValues) {
        return buildRowInfo(renderValues);
    }

    @Override
    public final BaseRowInfo build(RenderValues renderValues) {
        return buildRowInfo(renderValues);
    }

    @Override
    public final BaseRowInfo createInfo() {
        return new Session2RowInfo();
    }

    @Override
    public final RowInfo createInfoObject() {
        return new Session2RowInfo();
    }

    /**
     * super.createRowInfo is called explicitly because this class's own createRowInfo calls back
     * into this method and would recurse without end.
     */
    private Session2RowInfo buildRowInfo(RenderValues renderValues) {
        Session2RowInfo rowInfo = super.createRowInfo(renderValues);

        rowInfo.startTime = renderString(renderValues, "start");
        rowInfo.endTime = renderString(renderValues, "end");
        rowInfo.fullLineTitle = renderString(renderValues, "full_line_title");
        rowInfo.tag = renderString(renderValues, "tag");
        rowInfo.registered = renderString(renderValues, "registered");
        rowInfo.tagColor = renderString(renderValues, "tag_color");
        rowInfo.tagFontColor = renderString(renderValues, "tag_font_color");
        // end_date_hidden is rendered as a string and converted to a boolean by CouchTyper; every
        // other field added here is stored as the rendered string.
        rowInfo.endDateHidden = CouchTyper.toBoolean(renderString(renderValues, "end_date_hidden"));

        return rowInfo;
    }
}
