package o;

import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

/**
 * After each global layout pass, hands the color picker inspector's view and index to the
 * inspector's attached component, if one is set.
 */
public final class ColorPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  private ColorPickerInspectorView inspector;

  public ColorPickerLayoutListener(ColorPickerInspectorView view) {
    inspector = view;
  }

  @Override
  public final void onGlobalLayout() {
    ColorPickerInspectorView inspector = this.inspector;
    // Checked on every layout pass, so a component set after construction is used on the next
    // pass.
    if (inspector.read != null) {
      inspector.read.update(inspector.RemoteActionCompatParcelizer.getView(), inspector.IconCompatParcelizer, false);
    }
  }
}
