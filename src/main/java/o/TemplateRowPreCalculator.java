/*
 * A base class for row pre-calculators. init stores the document's mustache templates, and
 * preCalculateRow creates a fresh row through the subclass factory and attaches the raw render
 * values. renderString renders a named key from whichever template map was last set, so init or
 * setMustacheTemplates must run first.
 */
package o;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.Map;

public abstract class TemplateRowPreCalculator<I extends RowInfo> implements RowPreCalculator<I> {
    private Map<String, Object> mustacheTemplates;

    protected abstract I createInfoObject();

    @Override
    public void init(RenderableNavDoc renderableNavDoc, RowRenderType rowRenderType) {
        setMustacheTemplates(renderableNavDoc.getMustacheTemplates());
    }

    @Override
    public I preCalculateRow(RenderValues renderValues) {
        I info = createInfoObject();
        // The row keeps the unrendered values in rawData; no template is rendered at this step.
        info.rawData = renderValues;
        return info;
    }

    protected String renderString(RenderValues renderValues, String key) {
        // Renders from the current template map, which a subclass can replace through
        // setMustacheTemplates.
        return TemplateRenderer.renderKey(key, getMustacheTemplates(), renderValues);
    }

    protected Map<String, Object> getMustacheTemplates() {
        return this.mustacheTemplates;
    }

    protected void setMustacheTemplates(Map<String, Object> map) {
        this.mustacheTemplates = map;
    }
}
