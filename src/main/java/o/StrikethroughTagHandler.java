/*
 * Renders s and del tags as struck-through text. The static check runs once per class load and
 * decides whether handle asks the configured span factory for the span or builds a plain
 * StrikethroughSpan. Either way the span is set over the tag's start to end range in the visitor's
 * builder.
 */
package o;

import android.text.style.StrikethroughSpan;

import java.util.Arrays;
import java.util.Collection;

public final class StrikethroughTagHandler extends TagHandler {
   private static final boolean sessionPresent;

   // Uses the registered span factory only when the session class is available.
   static {
      boolean present = false;
      try {
         Class.forName("o.TelemetryDebugEvent$Session");
         present = true;
      } catch (Throwable ignored) {}
      sessionPresent = present;
   }

   @Override
   public final void handle(SpanVisitor visitor, HtmlRenderer renderer, HtmlTag tag) {
      // Children are visited before the span is set, so nested content is already in the builder
      // when its range is covered.
      if(tag.read()) {
         visitChildren(visitor, renderer, tag.write());
      }

      SpannableBuilder builder = visitor.write();
      Object span;
      if(sessionPresent) {
         SpanConfiguration configuration = visitor.read();
         NoOpVitalMonitor factory = configuration.spanFactories.read(TelemetryDebugEvent$Session.class);
         if(factory == null) {
            span = null;
         } else {
            span = factory.createSpans(configuration, visitor.renderProps());
         }
      } else {
         StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
         span = strikethroughSpan;
      }

      SpannableBuilder.setSpans(builder, span, tag.start(), tag.end());
   }

   @Override
   public final Collection<String> supportedTags() {
      return Arrays.asList(new String[]{"s", "del"});
   }
}
