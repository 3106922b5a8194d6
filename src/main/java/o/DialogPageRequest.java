/*
 * Asks for a new page by showing NewPageDialog on a fragment manager that is held only weakly. The
 * caller's callback is wrapped in PageDialogCallback, which reports either a confirmed page or a
 * dismissal. If the manager is gone or flagged, the callback is cancelled at once instead.
 */
package o;

import androidx.fragment.app.FragmentManager;

import com.pspdfkit.document.editor.page.NewPageDialog;
import com.pspdfkit.internal.ik;
import com.pspdfkit.utils.Size;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public final class DialogPageRequest implements PageRequest
{
    private final WeakReference<FragmentManager> fragmentManager;
    private final boolean isPending;
    private final List<PageTemplates.Template> pageCallbacks;
    private final Size pageSize;

    public DialogPageRequest(final FragmentManager fragmentManager, final Size size) {
        this(fragmentManager, size, null);
    }

    private DialogPageRequest(final FragmentManager fragmentManager, final Size pageSize, final List<PageTemplates.Template> list) {
        ik.a(fragmentManager, "fragmentManager");
        this.fragmentManager = new WeakReference<FragmentManager>(fragmentManager);
        this.pageSize = pageSize;
        // A null template list becomes an empty list, so the dialog is never given null.
        if (list == null) {
            this.pageCallbacks = Collections.emptyList();
        }
        else {
            this.pageCallbacks = list;
        }
        this.isPending = false;
    }

    @Override
    public final void request(final Callback callback) {
        ik.a(callback, "callback");
        final FragmentManager fragmentManager = this.fragmentManager.get();
        // This branch is taken when the manager has been garbage collected or its
        // IconCompatParcelizer flag is set, and no dialog is shown.
        if (fragmentManager == null || fragmentManager.IconCompatParcelizer) {
            callback.onCancelled();
            return;
        }
        NewPageDialog.show(fragmentManager, this.pageSize, this.pageCallbacks, false, new PageDialogCallback(callback));
    }
}
