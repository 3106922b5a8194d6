/*
 * Shows dialogs through a shared currentDialog field. One method shows a cancelable alert whose
 * positive button dismisses it. The other shows a non-cancelable loading dialog whose image view
 * holds an animated progress drawable. Each show method stores the dialog it creates in
 * currentDialog.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pspdfkit.internal.ye;

public final class ProgressDialogHelper {
  /**
   * Holds the dialog most recently shown by either method; showAlertDialog dismisses it first if
   * it is still visible.
   */
  public SimpleAlertDialog currentDialog;

  static void dismissDialog(DialogInterface dialogInterface) {
    dialogInterface.dismiss();
  }

  public final void showAlertDialog(Context context, int text) {
    Dialog dialog = currentDialog;
    if (dialog != null && dialog.isShowing()) {
      currentDialog.dismiss();
    }
    // The positive button's label comes from ye.a, and DismissClickListener handles the click.
    final SimpleAlertDialog create = new SimpleAlertDialog.Builder(context).setMessage(text).setPositiveButton(ye.a(context, 2132017659, null), new DismissClickListener()).setCancelable(true).create();
    create.show();
    currentDialog = create;
  }

  public final void showLoadingDialog(Context context, int text) {
    // Inflates against a temporary LinearLayout with attachToRoot false, so the root's layout
    // params are resolved without attaching it anywhere.
    ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(2131624259, new LinearLayout(context), false);
    View findViewById = viewGroup.findViewById(com.samsara.beyond23.R.id.pspdf__alert_dialog_img);
    ((TextView) viewGroup.findViewById(com.samsara.beyond23.R.id.pspdf__alert_dialog_label)).setText(text);
    ProgressSpinnerDrawable CircularProgressDrawable = new ProgressSpinnerDrawable(context, (ImageView) findViewById);
    CircularProgressDrawable.ring.backgroundColor = -1;
    CircularProgressDrawable.setAlpha(255);

    TypedValue typedValue = new TypedValue();
    // Resolves a theme attribute; its data becomes the spinner's only color, and colorIndex is
    // reset to 0 so that color is the one used.
    context.getTheme().resolveAttribute(2130968826, typedValue, true);
    CircularProgressDrawable.ring.colors = new int[]{typedValue.data};
    CircularProgressDrawable.ring.colorIndex = 0;
    CircularProgressDrawable.ring.colorIndex = 0;
    ((ImageView) findViewById).setImageDrawable(CircularProgressDrawable);
    CircularProgressDrawable.start();
    // Because the dialog is not cancelable, it stays until code dismisses currentDialog.
    final SimpleAlertDialog create = new SimpleAlertDialog.Builder(context).setView(viewGroup).setCancelable(false).create();
    create.show();
    currentDialog = create;
  }
}
