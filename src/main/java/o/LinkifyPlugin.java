/*
 * Adds automatic links to plain text in rendered markdown. When the registry configures the
 * MemoryVitalReader$Companion plugin, a LinkifyListener is added to that plugin's listener list.
 * Each text run passed to the listener is copied and scanned with Linkify, or with
 * setParentCompositionContext.read in the alternative variant. Every URLSpan found becomes a link
 * span from the registered factory, set on the shared output at offsets shifted by the run's
 * start.
 */
package o;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import io.noties.markwon.core.CoreProps;

public final class LinkifyPlugin extends setFinishedLoadingOnce {

    final int mask;
    final boolean useAlternative;

    public LinkifyPlugin(int linkMask, boolean alternative) {
        this.mask = 7;
        this.useAlternative = false;
    }

    /**
     * Finds links in one text run and sets matching link spans on the visitor's output.
     */
    static class LinkifyListener implements MemoryVitalReader$Companion.write {

        private final int mask;

        LinkifyListener(int mask) {
            this.mask = mask;
        }

        /**
         * Overridable so that AlternativeLinkifyListener can use another link finder; returns
         * whether any links were added.
         */
        protected boolean addLinks(Spannable spannable, int mask) {
            return Linkify.addLinks(spannable, mask);
        }

        @Override
        public final void RemoteActionCompatParcelizer(getLastSample visitor, String text, int start) {
            // If no factory is registered for getTraceOrigin$dd_sdk_android_release, the text is
            // left without links.
            NoOpVitalMonitor spanFactory = visitor.read().AudioAttributesCompatParcelizer.read(getTraceOrigin$dd_sdk_android_release.class);
            if (spanFactory != null) {
                // Links are found on a copy whose offsets are relative to the run, so start must
                // be added to place them in the output.
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                if (addLinks(builder, this.mask)) {
                    URLSpan[] spans = (URLSpan[]) builder.getSpans(0, builder.length(), URLSpan.class);
                    if (spans != null && spans.length > 0) {
                        getStatusFile$dd_sdk_android_release props = visitor.MediaBrowserCompat$CustomActionResultReceiver();
                        SpannableBuilder output = visitor.write();
                        for (URLSpan span : spans) {
                            // The visitor's props object is reused for every span, with the
                            // destination overwritten before the factory reads it.
                            props.AudioAttributesCompatParcelizer(CoreProps.IconCompatParcelizer, span.getURL());
                            // Example: a URL at 4..20 in a run starting at 100 is set on output
                            // range 104..120.
                            SpannableBuilder.IconCompatParcelizer(output, spanFactory.IconCompatParcelizer(visitor.read(), props), builder.getSpanStart(span) + start, builder.getSpanEnd(span) + start);
                        }
                    }
                }
            }
        }
    }

    static final class AlternativeLinkifyListener extends LinkifyListener {
        AlternativeLinkifyListener(int mask) {
            super(mask);
        }

        @Override
        protected final boolean addLinks(Spannable spannable, int mask) {
            return setParentCompositionContext.read(spannable, mask);
        }
    }

    @Override
    public final void AudioAttributesCompatParcelizer(access$getSTAT_FILE$cp.read registry) {
        // Captured for the anonymous callback, which reads the mask and mode only when the text
        // plugin is configured.
        LinkifyPlugin plugin = this;
        registry.RemoteActionCompatParcelizer(MemoryVitalReader$Companion.class, new access$getSTAT_FILE$cp.AudioAttributesCompatParcelizer() {
            @Override
            public final void read(access$getSTAT_FILE$cp configured) {
                MemoryVitalReader$Companion textPlugin = (MemoryVitalReader$Companion) configured;
                LinkifyListener listener;
                if (plugin.useAlternative) {
                    listener = new AlternativeLinkifyListener(plugin.mask);
                } else {
                    listener = new LinkifyListener(plugin.mask);
                }
                textPlugin.read.add(listener);
            }
        });
    }
}
