/*
 * Immutable PDF action that targets pageIndex in the file at pdfPath, reports the GOTO_EMBEDDED
 * type and hands its pre-actions to PdfAction. Equality and hashing use only pdfPath, pageIndex
 * and newWindow; the pre-actions are not compared.
 */
package o;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class GoToEmbeddedAction extends PdfAction {
    public final String pdfPath;
    public final int pageIndex;
    public final boolean newWindow;

    @NonNull
    @Override
    public ActionType getType() {
        return ActionType.GOTO_EMBEDDED;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GoToEmbeddedAction)) {
            return false;
        }

        GoToEmbeddedAction that = (GoToEmbeddedAction) o;

        if (pageIndex != that.pageIndex) {
            return false;
        }
        if (newWindow != that.newWindow) {
            return false;
        }
        // Paths compare null-safely: two actions with null paths and equal other fields are equal.
        return pdfPath != null ? pdfPath.equals(that.pdfPath) : that.pdfPath == null;
    }

    @Override
    public int hashCode() {
        int result = pdfPath != null ? pdfPath.hashCode() : 0;
        // Example: a null path, page 3 and newWindow true give 0, then 31*0+3 = 3, then 31*3+1 =
        // 94.
        result = 31 * result + pageIndex;
        result = 31 * result + (newWindow ? 1 : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "GoToEmbeddedAction{" +
                "pdfPath='" + pdfPath + '\'' +
                ", pageIndex=" + pageIndex +
                ", newWindow=" + newWindow +
                '}';
    }

    public GoToEmbeddedAction(String pdfPath, int pageIndex, boolean newWindow, @Nullable List<PdfAction> preActions) {
        super(preActions);
        this.pdfPath = pdfPath;
        this.pageIndex = pageIndex;
        this.newWindow = newWindow;
    }
}
