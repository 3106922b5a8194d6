package internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.navdoc.DecoratedNavDoc;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;

/**
 * The base of every row renderer that a RowRenderType hands out: the nav doc and the row type it
 * renders rows for, and the inflation of the row's layout.
 */
public abstract class RowInflater {

    private RenderableNavDoc navDoc;
    private RowRenderType rowRenderType;

    /**
     * Called by RowRenderType.getInflater before the renderer is used. A doc laid out as a grid
     * switches the row type to its cell layout, any other doc to its row layout.
     */
    public void bind(RenderableNavDoc navDoc, RowRenderType rowRenderType) {
        this.navDoc = navDoc;
        if (navDoc instanceof DecoratedNavDoc && ((DecoratedNavDoc) navDoc).useGridLayout()) {
            rowRenderType.renderCellLayout();
        } else {
            rowRenderType.renderRowLayout();
        }
        this.rowRenderType = rowRenderType;
    }

    public RenderableNavDoc getNavDoc() {
        return navDoc;
    }

    /** The doc whose row templates the rows are rendered with: the bound nav doc. */
    public RenderableNavDoc getRowDoc() {
        return navDoc;
    }

    public RowRenderType getRowRenderType() {
        return rowRenderType;
    }

    /** The row's view, not attached to the container. */
    public View inflateRow(int layoutId, ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
    }
}
