/*
 * A text field that draws its own underline and a floating label above the text. init pads the
 * view for the label and underline, then registers two text watchers and a focus handler. The
 * watchers clear hasError and toggle labelShown with the label animator, and the focus handler
 * runs the focus animator before forwarding to any caller listener. onDraw reads the shared fields
 * hasError, labelFraction and animationProgress to choose the underline color and thickness and
 * the label's color, position and alpha. The caller's padding is kept apart from the extras added
 * for drawing.
 */
package o;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.pspdfkit.internal.qq;

public class FloatingLabelEditText extends BaseEditText {
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Scales the label alpha in onDraw: 0 leaves 26% of the fraction-based value and 1 leaves all
     * of it.
     */
    float animationProgress;
    private int bottomPaddingExtra;
    private int errorColor;
    private int floatingHintColor;
    private View.OnFocusChangeListener focusChangeListener;
    private ValueAnimator focusAnimator;
    /**
     * When set, the underline and label are drawn in errorColor; the error watcher resets it to
     * false on the next edit.
     */
    public boolean hasError;
    private ColorStateList hintColorStateList;
    private ValueAnimator labelAnimator;
    private final TextPaint labelPaint = new TextPaint(1);
    private int labelOffset;
    /**
     * At 0 the label sits labelOffset pixels lower and is fully transparent; at 1 it is raised and
     * visible. updateLabelState sets 1 directly for prefilled text.
     */
    float labelFraction;
    private String labelText;
    /**
     * Records whether the label animator was last started or reversed, so LabelTextWatcher runs it
     * only when the text switches between empty and non-empty.
     */
    boolean labelShown;
    private int labelTextSize;
    /**
     * These four fields hold the caller's padding without the extras; onDraw uses paddingTop to
     * place the label.
     */
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private ColorStateList primaryColorStateList;
    private int primaryColor;
    PdfEditTextListener pdfEditTextListener;
    /**
     * Both extras stay 0 until init runs, so setPadding calls made before that, or in edit mode,
     * add nothing.
     */
    private int topPaddingExtra;
    private final Paint underlinePaint = new Paint(1);
    /**
     * The caller's listener, chained after the internal focus handler once init has installed it.
     */
    private View.OnFocusChangeListener userFocusListener;

    public FloatingLabelEditText(Context context) {
        super(context);
        init(context, (AttributeSet) null, (String) null);
    }

    public FloatingLabelEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet, (String) null);
    }

    public FloatingLabelEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet, (String) null);
    }

    public FloatingLabelEditText(Context context, String label) {
        super(context);
        init(context, (AttributeSet) null, label);
    }

    public FloatingLabelEditText(Context context, AttributeSet attributeSet, String label) {
        super(context, attributeSet);
        init(context, attributeSet, label);
    }

    public FloatingLabelEditText(Context context, AttributeSet attributeSet, int defStyleAttr, String label) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet, label);
    }

    /**
     * When the field starts with text, the label is shown at once with no animation, and
     * setSelection puts the cursor at the end. init calls this before adding the text watchers, so
     * this setText does not reach them.
     */
    private void updateLabelState() {
        if (!TextUtils.isEmpty(getText())) {
            setHintTextColor(this.hintColorStateList);
            setText(getText());
            setSelection(getText().length());
            this.labelFraction = 1.0f;
            this.labelShown = true;
        } else {
            setHintTextColor(this.hintColorStateList);
        }
        setTextColor(this.primaryColorStateList);
    }

    private void updateHintColor(int color) {
        // Both entries hold the same color and the empty state set matches any state, so the list
        // gives that color whether the view is enabled or not.
        this.hintColorStateList = new ColorStateList(new int[][]{new int[]{16842910}, EMPTY_STATE_SET}, new int[]{color, color});
    }

    private void initDefaults(String label) {
        IdGenerator.setBackground((View) this, (Drawable) null);
        this.labelOffset = getResources().getDimensionPixelSize(2131165790);
        this.errorColor = ColorResolver.getColor(getContext(), 2131099940);
        this.floatingHintColor = ColorResolver.getColor(getContext(), 2131099945);
        // A null label becomes empty, and onDraw skips drawing an empty label.
        if (label == null) {
            label = "";
        }
        this.labelText = label;
        this.labelTextSize = getResources().getDimensionPixelSize(2131165791);
        updatePrimaryColor(ColorResolver.getColor(getContext(), 2131099925));
        updateHintColor(ColorResolver.getColor(getContext(), 2131099941));
        if (!isInEditMode()) {
            this.labelPaint.setTypeface(Typeface.DEFAULT);
            setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Created once and reused: gaining focus runs it from 0 to 1 over 300 ms and losing focus
     * reverses it.
     */
    private ValueAnimator getFocusAnimator() {
        if (this.focusAnimator == null) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            this.focusAnimator = ofFloat;
            ofFloat.setDuration(300);
            this.focusAnimator.addUpdateListener(new FocusAnimatorUpdateListener(this));
        }
        return this.focusAnimator;
    }

    private void init(Context context, AttributeSet attributeSet, String label) {
        // In the layout editor nothing is set up: no padding extras, watchers or focus handler,
        // and labelText stays null, so no label is drawn.
        if (!isInEditMode()) {
            initDefaults(label);
            readPadding(context, attributeSet);
            // Extra space above the text for the floating label and below it for the underline.
            int dimensionPixelSize = this.labelTextSize + this.labelOffset;
            this.topPaddingExtra = dimensionPixelSize;
            // Example: labelTextSize 12 and labelOffset 8 give 20 extra pixels on top and 16
            // below.
            int bottomExtra = this.labelOffset << 1;
            this.bottomPaddingExtra = bottomExtra;
            super.setPadding(this.paddingLeft, this.paddingTop + dimensionPixelSize, this.paddingRight, this.paddingBottom + bottomExtra);
            updateLabelState();
            // The error watcher is added first, so on each edit it runs before the label watcher.
            addTextChangedListener(new ErrorTextWatcher(this));
            addTextChangedListener(new LabelTextWatcher(this));
            this.focusChangeListener = (view, hasFocus) -> {
                if (hasFocus) {
                    getFocusAnimator().start();
                } else {
                    getFocusAnimator().reverse();
                }
                View.OnFocusChangeListener listener = this.userFocusListener;
                if (listener != null) {
                    listener.onFocusChange(view, hasFocus);
                }
            };
            // Goes to super because the override below would only store the handler as the user
            // listener once focusChangeListener is set.
            super.setOnFocusChangeListener(this.focusChangeListener);
        }
    }

    /**
     * Lazy like the focus animator. LabelTextWatcher starts it when text appears and reverses it
     * when the field empties.
     */
    final ValueAnimator getLabelAnimator() {
        if (this.labelAnimator == null) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            this.labelAnimator = ofFloat;
            ofFloat.setDuration(300);
            this.labelAnimator.addUpdateListener(new LabelAnimatorUpdateListener(this));
        }
        return this.labelAnimator;
    }

    private void updatePrimaryColor(int color) {
        this.primaryColor = color;
        this.primaryColorStateList = new ColorStateList(new int[][]{new int[]{16842910}, EMPTY_STATE_SET}, new int[]{color, color});
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        // The listener sees every pre-IME key event but cannot change the returned result.
        boolean handled = super.onKeyPreIme(keyCode, keyEvent);
        PdfEditTextListener listener = this.pdfEditTextListener;
        if (listener != null) {
            listener.onKeyPreIme(keyEvent);
        }
        return handled;
    }

    public void setErrorColor(int color) {
        this.errorColor = color;
        postInvalidate();
    }

    public void setFloatingHintColor(int color) {
        this.floatingHintColor = color;
        postInvalidate();
    }

    public void setHintColor(int color) {
        updateHintColor(color);
        setHintTextColor(this.hintColorStateList);
        postInvalidate();
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        // Before init has installed the internal handler, or in edit mode, the listener is set
        // directly. After that it is stored and called by the handler once the focus animation has
        // been updated.
        if (this.focusChangeListener == null) {
            super.setOnFocusChangeListener(onFocusChangeListener);
        } else {
            this.userFocusListener = onFocusChangeListener;
        }
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // Stores the requested padding and applies it with the extras added. getPaddingBottom
        // therefore returns the larger value, which onDraw uses to place the underline.
        this.paddingTop = top;
        this.paddingBottom = bottom;
        this.paddingLeft = left;
        this.paddingRight = right;
        super.setPadding(left, top + this.topPaddingExtra, right, bottom + this.bottomPaddingExtra);
    }

    public void setPdfEditTextListener(PdfEditTextListener listener) {
        this.pdfEditTextListener = listener;
    }

    public void setPrimaryColor(int color) {
        updatePrimaryColor(color);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineHeight;
        int scrollY = getScrollY();
        // getPaddingBottom includes bottomPaddingExtra (twice labelOffset), so the line sits
        // labelOffset below the text area. Example: height 100, scrollY 0, caller bottom padding
        // 0, labelOffset 8 gives 100 - 16 + 8 = 92.
        int lineY = getHeight() + scrollY - getPaddingBottom() + this.labelOffset;
        // An error draws an errorColor line with thickness argument 2, an enabled and focused
        // field draws a primary line with 2, and any other state draws a primary line with 1.
        if (this.hasError) {
            this.underlinePaint.setColor(this.errorColor);
            lineHeight = qq.a(getContext(), 2);
        } else if (!isEnabled() || !hasFocus()) {
            this.underlinePaint.setColor(this.primaryColor);
            lineHeight = qq.a(getContext(), 1);
        } else {
            this.underlinePaint.setColor(this.primaryColor);
            lineHeight = qq.a(getContext(), 2);
        }
        canvas.drawRect((float) getScrollX(), (float) lineY, (float) (getScrollX() + getWidth()), (float) (lineHeight + lineY), this.underlinePaint);
        if (!TextUtils.isEmpty(this.labelText)) {
            this.labelPaint.setTextSize((float) this.labelTextSize);
            // Both branches evaluate between one color and itself, so the label color is
            // errorColor or floatingHintColor whatever the progress; the alpha set below does the
            // fading.
            if (this.hasError) {
                TextPaint textPaint = this.labelPaint;
                ArgbEvaluator evaluator = this.argbEvaluator;
                float progress = this.animationProgress;
                float enabledFactor = 1.0f;
                if (!isEnabled()) {
                    enabledFactor = 0.0f;
                }
                int color = this.errorColor;
                textPaint.setColor(((Integer) evaluator.evaluate(progress * enabledFactor, Integer.valueOf(color), Integer.valueOf(color))).intValue());
            } else {
                TextPaint textPaint = this.labelPaint;
                ArgbEvaluator evaluator = this.argbEvaluator;
                float progress = this.animationProgress;
                float enabledFactor = 1.0f;
                if (!isEnabled()) {
                    enabledFactor = 0.0f;
                }
                int color = this.floatingHintColor;
                textPaint.setColor(((Integer) evaluator.evaluate(progress * enabledFactor, Integer.valueOf(color), Integer.valueOf(color))).intValue());
            }
            // The baseline rises by labelOffset as labelFraction goes from 0 to 1. Example:
            // paddingTop 0, labelTextSize 12, labelOffset 8 gives 20 at fraction 0 and 12 at
            // fraction 1.
            int labelY = (int) (((float) ((this.paddingTop + this.labelTextSize) + this.labelOffset)) - (((float) this.labelOffset) * this.labelFraction) + getScrollY());
            // Alpha is labelFraction × 255 × (0.26 + 0.74 × animationProgress), with the progress
            // term dropped when disabled. Example: raised and focused gives 255; raised but
            // unfocused or disabled gives 66.
            this.labelPaint.setAlpha((int) (((this.labelFraction * 255.0f) * ((0.74f * this.animationProgress * (isEnabled() ? 1.0f : 0.0f)) + 0.26f))));
            canvas.drawText(this.labelText, (float) getScrollX(), (float) labelY, this.labelPaint);
        }
        // The text is drawn last, on top of the underline and label.
        super.onDraw(canvas);
    }

    private void readPadding(Context context, AttributeSet attributeSet) {
        // The first attribute is a fallback for the four sides that follow. A side missing from
        // the set takes that value, or 0 if the fallback is missing too.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, new int[]{16842965, 16842966, 16842967, 16842968, 16842969});
        int dimensionPixelSize = attributes.getDimensionPixelSize(0, 0);
        this.paddingLeft = attributes.getDimensionPixelSize(1, dimensionPixelSize);
        this.paddingTop = attributes.getDimensionPixelSize(2, dimensionPixelSize);
        this.paddingRight = attributes.getDimensionPixelSize(3, dimensionPixelSize);
        this.paddingBottom = attributes.getDimensionPixelSize(4, dimensionPixelSize);
        // Recycled after reading, as TypedArray requires.
        attributes.recycle();
    }

    /**
     * Receives every pre-IME key event, plus a text-change call when an edit clears an error.
     */
    public interface PdfEditTextListener {
        void onKeyPreIme(KeyEvent keyEvent);

        void onTextChanged();
    }
}
