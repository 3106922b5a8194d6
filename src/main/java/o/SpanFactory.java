/*
 * Returns a new StrikethroughSpan on every call and ignores config and props.
 */
package o;

import android.text.style.StrikethroughSpan;

final class SpanFactory implements SpanCreator {
    @Override // app.SpanCreator
    public final Object createSpan(RenderConfig config, RenderProps props) {
        return new StrikethroughSpan();
    }
}
