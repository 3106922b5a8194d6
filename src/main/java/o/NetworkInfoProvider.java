/*
 * Shows a live preview of an annotation overlay text inside a padded FrameLayout holding one
 * multi-line TextView. updateText copies the orchestrator's text, color, alpha, size, fill color
 * and font onto that TextView. When repetition is on, it first concatenates the text until it
 * passes a character budget derived from the view's size. bindController hands the fragment and
 * the shared matrix to qk.a, refreshes the preview and subscribes to settings changes, and each
 * change reruns updateText; unbindController unsubscribes. The text size goes through wp.a with
 * that same matrix, so the size applied depends on the matrix state left by bindController.
 */
package o;

import android.content.Context;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.qk;
import com.pspdfkit.internal.qq;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.wp;

/**
 * Inspector view that previews the overlay text of a {@link ConsentAwareFileOrchestrator},
 * repeating the text to fill the view when repetition is enabled.
 */
public final class NetworkInfoProvider extends FrameLayout implements InspectorPanel,
        CreationModeSettings.OnSettingsChangeListener {
    @NonNull
    private final ConsentAwareFileOrchestrator orchestrator;

    @NonNull
    private final TextView textView;

    @NonNull
    private final Matrix matrix = new Matrix();

    @SuppressWarnings("ConstantConditions")
    public NetworkInfoProvider(@NonNull Context context, @NonNull ConsentAwareFileOrchestrator orchestrator) {
        super(context);
        ik.a(orchestrator, "annotationCreationController");

        this.orchestrator = orchestrator;

        pk s = pk.a(context);

        int leftRightPadding = s.b();
        int topBottomPadding = s.g();
        setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);

        textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setSingleLine(false);
        textView.setTypeface(uf.t().a().I_().typeface);
        // The fixed height also feeds the character budget that updateText computes when repeating
        // the text.
        textView.setHeight(s.d());
        addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        qq.a(this, this::updateText);
    }

    private void updateText() {
        // The emptiness check is what lets the loop below end, since appending an empty string
        // would never grow the builder.
        if (orchestrator.getRepeatOverlayText() && !TextUtils.isEmpty(orchestrator.getOverlayText())) {
            StringBuilder stringBuilder = new StringBuilder();
            float aspectRatio = (float) textView.getWidth() / textView.getTextSize();
            // The budget is five times (width / text size) times (height / text size). For
            // example, 500 px wide, 100 px high and 50 px text gives 5 × 10 × 2 = 100, so a
            // 3-character text is appended 34 times to reach 102. Before layout the width is 0,
            // the budget is 0 and the text is added once.
            int maxCharacters = (int) (5.0f * aspectRatio * ((float) textView.getHeight() / textView.getTextSize()));
            while (stringBuilder.length() <= maxCharacters) {
                stringBuilder.append(orchestrator.getOverlayText());
            }
            textView.setText(stringBuilder.toString());
        } else {
            textView.setText(orchestrator.getOverlayText());
        }
        textView.setTextColor(orchestrator.getColor());
        textView.setAlpha(orchestrator.getAlpha());
        float textSize = wp.a(orchestrator.getTextSize(), matrix);
        // COMPLEX_UNIT_PX applies the converted value as raw pixels, with no further density
        // scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setBackgroundColor(orchestrator.getFillColor());
        // Replaces the default typeface set in the constructor with the orchestrator's chosen
        // font.
        textView.setTypeface(orchestrator.getFont().typeface);
    }

    @Override
    public void bindController(@NonNull InspectorController controller) {
        qk.a(orchestrator.getFragment(), matrix);
        updateText();

        // Paired with the removal in unbindController; without that removal this view would keep
        // being updated after unbinding.
        orchestrator.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
    }

    @Override
    public void unbindController() {
        orchestrator.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onAnnotationCreationModeSettingsChange(@NonNull ConsentAwareFileOrchestrator controller) {
        updateText();
    }

    @Override
    public int getSuggestedHeight() {
        // Returns 0 until the view has been measured.
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        return 0;
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        return 0;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isViewStateRestorationEnabled() {
        return false;
    }
}
