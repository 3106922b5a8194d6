/*
 * Builds and maintains a MaterialButton's background: a front shape carrying the fill tint and the
 * configured stroke, stacked over a back shape whose fill is tinted transparent and whose stroke
 * color comes from a theme attribute when hasStroke is set. The pair is inset by the four inset
 * fields. On API 21 and up it becomes the content of a RippleDrawable with a shape mask; below
 * that, the stack gets a third, tinted ShapeMask layer instead. The outer layer drawable is kept
 * in layers, and getLayer, getMiddleLayer, updateStrokeState and setShapeAppearance all navigate
 * it, so they do nothing until createBackgroundDrawable has run.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.button.MaterialButton;

public final class ButtonBackground {
  /**
   * RippleDrawable exists only from API 21, so this flag chooses between the ripple wrapper and
   * the plain three-layer stack.
   */
  public static final boolean HAS_LOLLIPOP = (Build.VERSION.SDK_INT >= 21);
  
  public final MaterialButton button;
  
  public ShapeAppearance shapeAppearance;
  
  public int insetBottom;
  
  public int insetTop;
  
  public int insetRight;
  
  public int insetLeft;
  
  public Drawable maskDrawable;
  
  public ColorStateList strokeColor;
  
  public int strokeWidth;
  
  public ColorStateList rippleColor;
  
  public ColorStateList tintList;
  
  public PorterDuff.Mode tintMode;
  
  public boolean checkable;
  
  public int rippleAlpha;
  
  /**
   * Outer layer drawable from the last build: the RippleDrawable on API 21 and up, otherwise the
   * three-layer stack. It is null before any build.
   */
  private LayerDrawable layers;
  
  public int elevation;
  
  /**
   * When true, the back shape strokes with a theme-resolved color. When false its stroke color is
   * 0, which draws nothing.
   */
  boolean hasStroke = false;
  
  /**
   * When true, setInsets keeps the current background and only adjusts padding.
   */
  public boolean drawableSet = false;
  
  public boolean customized = false;
  
  public ButtonBackground(MaterialButton button, ShapeAppearance shapeAppearance) {
    this.button = button;
    this.shapeAppearance = shapeAppearance;
  }
  
  /**
   * Creates a new drawable on each call and replaces maskDrawable and layers, so shapes fetched
   * earlier through getLayer no longer belong to the current background.
   */
  public final Drawable createBackgroundDrawable() {
    BackgroundShape backgroundShape = new BackgroundShape(this.shapeAppearance);
    backgroundShape.initializeElevationOverlay(this.button.getContext());
    DrawableTint.setTintList(backgroundShape, this.tintList);
    PorterDuff.Mode mode = this.tintMode;
    if (mode != null)
      DrawableTint.setTintMode(backgroundShape, mode); 
    float width = this.strokeWidth;
    ColorStateList strokeColors = this.strokeColor;
    backgroundShape.shapeState.strokeWidth = width;
    backgroundShape.invalidateSelf();
    // The identity check skips state re-evaluation when the same list instance is set again.
    // onStateChange refreshes the drawn stroke for the current state.
    if (backgroundShape.shapeState.strokeColor != strokeColors) {
      backgroundShape.shapeState.strokeColor = strokeColors;
      backgroundShape.onStateChange(backgroundShape.getState());
    } 
    BackgroundShape snapshotBackgroundShape = new BackgroundShape(this.shapeAppearance);
    // A transparent fill tint leaves only this back shape's stroke visible beneath the front
    // shape.
    snapshotBackgroundShape.setTint(0);
    float snapshotWidth = this.strokeWidth;
    int snapshotColor;
    if (this.hasStroke) {
      View view = this.button;
      snapshotColor = AttributeResolver.INSTANCE.resolveOrThrow(view.getContext(), 2130968833, view.getClass().getCanonicalName());
    } else {
      snapshotColor = 0;
    } 
    ColorStateList colorStateList = ColorStateList.valueOf(snapshotColor);
    snapshotBackgroundShape.shapeState.strokeWidth = snapshotWidth;
    snapshotBackgroundShape.invalidateSelf();
    if (snapshotBackgroundShape.shapeState.strokeColor != colorStateList) {
      snapshotBackgroundShape.shapeState.strokeColor = colorStateList;
      snapshotBackgroundShape.onStateChange(snapshotBackgroundShape.getState());
    } 
    if (HAS_LOLLIPOP) {
      this.maskDrawable = new BackgroundShape(this.shapeAppearance);
      DrawableTint.setLayoutDirection(this.maskDrawable, -1);
      ColorStateList rippleColors = RippleColors.INSTANCE.sanitize(this.rippleColor);
      Drawable[] drawables = { snapshotBackgroundShape, backgroundShape };
      LayerDrawable layerDrawable = new LayerDrawable(drawables);
      // RippleDrawable extends LayerDrawable, so it fits in layers. Its content is the
      // inset-wrapped pair and its mask is maskDrawable.
      return this.layers = new RippleDrawable(rippleColors, new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.maskDrawable);
    } 
    // Without RippleDrawable, a ShapeMask tinted with the ripple colors is drawn on top as the
    // third layer.
    this.maskDrawable = new ShapeMask(this.shapeAppearance);
    DrawableTint.setTintList(this.maskDrawable, RippleColors.INSTANCE.sanitize(this.rippleColor));
    Drawable[] drawables = { snapshotBackgroundShape, backgroundShape, this.maskDrawable };
    LayerDrawable layerDrawable = new LayerDrawable(drawables);
    this.layers = layerDrawable;
    // Here layers holds the bare stack, not the inset wrapper, which is why getLayer indexes it
    // directly on this path.
    return new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
  }
  
  /**
   * Re-applies strokeWidth and strokeColor to the front shape, and the hasStroke-dependent stroke
   * to the back shape, after those fields change. The back shape is only updated when the front
   * one exists.
   */
  public final void updateStrokeState() {
    int snapshotColor;
    BackgroundShape backgroundShape = getLayer(false);
    BackgroundShape snapshotBackgroundShape = getLayer(true);
    if (backgroundShape != null) {
      float width = this.strokeWidth;
      ColorStateList colorStateList = this.strokeColor;
      backgroundShape.shapeState.strokeWidth = width;
      backgroundShape.invalidateSelf();
      if (backgroundShape.shapeState.strokeColor != colorStateList) {
        backgroundShape.shapeState.strokeColor = colorStateList;
        backgroundShape.onStateChange(backgroundShape.getState());
      } 
      if (snapshotBackgroundShape != null) {
        float snapshotWidth = this.strokeWidth;
        if (this.hasStroke) {
          View view = this.button;
          snapshotColor = AttributeResolver.INSTANCE.resolveOrThrow(view.getContext(), 2130968833, view.getClass().getCanonicalName());
        } else {
          snapshotColor = 0;
        } 
        ColorStateList snapshotColors = ColorStateList.valueOf(snapshotColor);
        snapshotBackgroundShape.shapeState.strokeWidth = snapshotWidth;
        snapshotBackgroundShape.invalidateSelf();
        if (snapshotBackgroundShape.shapeState.strokeColor != snapshotColors) {
          snapshotBackgroundShape.shapeState.strokeColor = snapshotColors;
          snapshotBackgroundShape.onStateChange(snapshotBackgroundShape.getState());
        } 
      } 
    } 
  }
  
  /**
   * snapshot true selects the back shape at index 0 and false the front shape at index 1. Returns
   * null when nothing has been built or the layer drawable is empty.
   */
  public final BackgroundShape getLayer(boolean snapshot) {
    LayerDrawable layerDrawable = this.layers;
    if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
      int index;
      if (HAS_LOLLIPOP) {
        // the shape layers sit inside the inset layer of the ripple
        layerDrawable = (LayerDrawable)((InsetDrawable)this.layers.getDrawable(0)).getDrawable();
        index = snapshot ? 0 : 1;
        return (BackgroundShape)layerDrawable.getDrawable(index);
      } 
      index = snapshot ? 0 : 1;
      return (BackgroundShape)layerDrawable.getDrawable(index);
    } 
    return null;
  }
  
  /**
   * Returns layer 2 when there are more than two layers, which is the ShapeMask in the pre-21
   * stack. Otherwise it returns layer 1, which is the mask in the ripple's content-plus-mask pair.
   */
  private ShapeLayer getMiddleLayer() {
    LayerDrawable layerDrawable = this.layers;
    if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
      if (this.layers.getNumberOfLayers() > 2)
        return (ShapeLayer)this.layers.getDrawable(2); 
      return (ShapeLayer)this.layers.getDrawable(1);
    } 
    return null;
  }
  
  /**
   * Pushes the appearance into the built front, back and mask layers. Any layer that does not
   * exist yet is skipped.
   */
  public final void setShapeAppearance(ShapeAppearance shapeAppearance) {
    if (getLayer(false) != null)
      getLayer(false).setShapeAppearanceModel(shapeAppearance); 
    if (getLayer(true) != null)
      getLayer(true).setShapeAppearanceModel(shapeAppearance); 
    if (getMiddleLayer() != null)
      getMiddleLayer().setShapeAppearanceModel(shapeAppearance); 
  }
  
  public final void setInsets(int top, int bottom) {
    int paddingStart = IdGenerator.getPaddingStart(this.button);
    int paddingTop = this.button.getPaddingTop();
    int paddingEnd = IdGenerator.getPaddingEnd(this.button);
    int paddingBottom = this.button.getPaddingBottom();
    int oldInsetTop = this.insetTop;
    int oldInsetBottom = this.insetBottom;
    this.insetBottom = bottom;
    this.insetTop = top;
    // A rebuild is needed because the insets are fixed inside the InsetDrawable. The new front
    // shape starts without elevation, so the stored value is applied again.
    if (!this.drawableSet) {
      this.button.read(createBackgroundDrawable());
      BackgroundShape backgroundShape = getLayer(false);
      if (backgroundShape != null)
        backgroundShape.setElevation(this.elevation); 
    } 
    // Padding moves by the change in inset so content shifts with the background. For example,
    // paddingTop 10, old insetTop 4 and new top 6 give 10 + 6 - 4 = 12.
    IdGenerator.setPaddingRelative(this.button, paddingStart, paddingTop + top - oldInsetTop, paddingEnd, paddingBottom + bottom - oldInsetBottom);
  }
}
