/*
 * Contract with one accessor returning a document sharing dialog.
 */
package o;

import com.pspdfkit.ui.dialog.BaseDocumentSharingDialog;

public interface SharingDialogProvider {

    BaseDocumentSharingDialog getSharingDialog();

}
