/*
 * Builds session rows for a navigation document. init picks the mustache templates for the session
 * type matching the row render type, stores the shared pagination templates and records whether
 * the type is Master. build and preCalculateRow both go through createSessionRow. That method
 * takes the superclass's row, adds a rendered pagination key and, for Master rows, the expanded
 * flag, then fills the session fields from templates. init must run before rows are built, because
 * building reads the templates it sets.
 */
package o;

import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo;
import com.prirero.android.utils.RenderValues;

public class SessionRowCalculator<I extends BaseSessionRowInfo> extends RowInfoBuilder {
    private boolean isMaster;
    private NavDoc.RenderInfo.PaginationTemplates paginationTemplates;

    /**
     * Both factories return SessionRowInfo, which is the type createSessionRow casts to.
     */
    @Override
    public BaseRowInfo createInfo() {
        return new SessionRowInfo();
    }

    @Override
    public RowInfo createInfoObject() {
        return new SessionRowInfo();
    }

    @Override
    public BaseRowInfo build(RenderValues renderValues) {
        return createSessionRow(renderValues);
    }

    @Override
    public RowInfo preCalculateRow(RenderValues renderValues) {
        return createSessionRow(renderValues);
    }

    // A session row of the first kind (createInfo's SessionRowInfo): its tag, time, registration
    // and colours rendered too. Session2 rows fill their own fields.
    private I createSessionRow(RenderValues renderValues) {
        I info = createRowInfo(renderValues);
        // The cast holds only if the row from super.build is a SessionRowInfo. Each field below is
        // rendered from the template stored under the named key.
        SessionRowInfo row = (SessionRowInfo) info;
        row.tag = renderString(renderValues, "tag");
        row.dateTime = renderString(renderValues, "datetime");
        row.registered = renderString(renderValues, "registered");
        row.sessionColor = renderString(renderValues, "session_color");
        row.trackColor = renderString(renderValues, "track_color");
        row.trackTextColor = renderString(renderValues, "track_text_color");
        row.trackBorderColor = renderString(renderValues, "track_border_color");
        return info;
    }

    public I createRowInfo(RenderValues renderValues) {
        // super.build supplies the base row, and the unchecked cast to the type parameter is not
        // verified at runtime.
        I info = (I) ((BaseSessionRowInfo) super.build(renderValues));
        info.paginationKey = TemplateRenderer.render(this.paginationTemplates.getKey(), renderValues);
        renderValues.get("agenda_type");
        if (this.isMaster) {
            // Boolean.valueOf returns true only for the rendered text "true", ignoring case. Any
            // other text, including null, yields false.
            info.expanded = Boolean.valueOf(renderString(renderValues, "expanded"));
        }
        return info;
    }

    @Override
    public void init(RenderableNavDoc renderableNavDoc, RowRenderType rowRenderType) {
        SessionsNavFragment.SessionType sessionType = SessionsNavFragment.SessionType.fromRowRenderType(rowRenderType);
        setMustacheTemplates(renderableNavDoc.getRenderInfo(sessionType.getKey()).getMustacheTemplates());
        this.paginationTemplates = renderableNavDoc.getRenderInfo().getPaginationTemplates();
        // Only the Master type sets isMaster, which decides whether createRowInfo renders the
        // expanded flag.
        this.isMaster = sessionType == SessionsNavFragment.SessionType.Master;
    }
}
