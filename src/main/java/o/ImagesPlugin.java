/*
 * Loads markdown images asynchronously into TextViews. During configuration it registers
 * ImageSpanFactory for image nodes and installs ImagesLoader as the loader. After text is set,
 * write(TextView) connects each image span's async drawable to the view. ImagesLoader schedules
 * one request per async drawable through the RequestHandler and the executor, and it tracks the
 * requests that are still running in pending. DrawableTarget receives each result and swaps the
 * drawable into the async drawable.
 */
package o;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.TextView;

import com.samsara.beyond23.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImagesPlugin extends setFinishedLoadingOnce {

    /**
     * One loader serves every span this plugin creates, so its pending map covers all of them.
     */
    private final ImagesLoader loader;

    /**
     * Strategy for turning an async drawable into a request and for cancelling a scheduled one;
     * ContextDrawableLoader is one implementation.
     */
    public interface RequestHandler {
        setUseDefaultMargins createRequest(ActionEvent$Connectivity$Companion companion);

        void cancel(OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1 disposable);
    }

    public ImagesPlugin(ImagesPlugin.RequestHandler handler, markFragmentsCreated executor) {
        this.loader = new ImagesLoader(handler, executor);
    }

    @Override
    public final void read(getStatFile$dd_sdk_android_release.write write) {
        // Nodes of type getLocalTracerFactory$dd_sdk_android_release get their spans from
        // ImageSpanFactory.
        write.read(getLocalTracerFactory$dd_sdk_android_release.class, new ImageSpanFactory());
    }

    @Override
    public final void RemoteActionCompatParcelizer(notifyListeners.RemoteActionCompatParcelizer builder) {
        builder.read = this.loader;
    }

    @Override
    public final void read(TextView textView, Spanned spanned) {
        ActionEvent$Dd.write(textView);
    }

    @Override
    public final void write(TextView textView) {
        // The hash of the text stored in a view tag lets a repeat call with unchanged text skip
        // all work; a first call or new text proceeds.
        Number number = (Integer) textView.getTag(R.id.markwon_drawables_scheduler_last_text_hashcode);
        int hashCode = textView.getText().hashCode();
        if (number == null || number.intValue() != hashCode) {
            textView.setTag(R.id.markwon_drawables_scheduler_last_text_hashcode, Integer.valueOf(hashCode));
            ActionEvent$Dd$Companion[] spans = ActionEvent$Dd.IconCompatParcelizer(textView);
            if (spans != null && spans.length > 0) {
                // The attach-state listener is added only once per view, tracked by its own tag,
                // so repeated text changes do not stack listeners.
                if (textView.getTag(R.id.markwon_drawables_scheduler) == null) {
                    ActionEvent$Dd$5 listener = new ActionEvent$Dd$5(textView);
                    textView.addOnAttachStateChangeListener(listener);
                    textView.setTag(R.id.markwon_drawables_scheduler, listener);
                }
                // One invalidator is shared by every span handled in this pass.
                ActionEvent$Dd.write invalidator = new ActionEvent$Dd.write(textView);
                for (ActionEvent$Dd$Companion span : spans) {
                    ActionEvent$Connectivity$Companion asyncDrawable = span.IconCompatParcelizer;
                    // Each async drawable gets a callback built from the view, the shared
                    // invalidator and its current bounds.
                    asyncDrawable.IconCompatParcelizer(new ActionEvent$Dd.read(textView, invalidator, asyncDrawable.getBounds()));
                }
            }
        }
    }

    /**
     * RemoteActionCompatParcelizer starts a request and IconCompatParcelizer cancels it; both use
     * the async drawable as the key into pending.
     */
    static final class ImagesLoader extends ActionEvent$Crash$Companion {

        private final ImagesPlugin.RequestHandler handler;
        private final markFragmentsCreated executor;
        /**
         * Holds only requests still running, so an async drawable with no entry has finished, been
         * cancelled or never started.
         */
        final Map<ActionEvent$Connectivity$Companion, OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1> pending = new HashMap(2);

        ImagesLoader(ImagesPlugin.RequestHandler handler, markFragmentsCreated executor) {
            this.handler = handler;
            this.executor = executor;
        }

        /**
         * Delivers one request's results into its async drawable; the loaded flag is shared with
         * the scheduling call to tell whether a result arrived before the request was recorded.
         */
        final class DrawableTarget implements LifecycleController$$ExternalSyntheticLambda0 {

            /**
             * Reaches the enclosing loader's pending map.
             */
            private ImagesLoader owner = ImagesLoader.this;
            private final AtomicBoolean loaded;
            private final ActionEvent$Connectivity$Companion asyncDrawable;

            DrawableTarget(ActionEvent$Connectivity$Companion asyncDrawable, AtomicBoolean loaded, byte b) {
                this(asyncDrawable, loaded);
            }

            private DrawableTarget(ActionEvent$Connectivity$Companion asyncDrawable, AtomicBoolean loaded) {
                this.asyncDrawable = asyncDrawable;
                this.loaded = loaded;
            }

            @Override
            public final void write(Drawable drawable) {
                // Proceeds if the request was still pending, or if it finished synchronously
                // before being recorded (loaded still false); after a cancel, loaded is true and
                // no entry exists, so the result is dropped. Setting loaded tells the scheduler
                // not to record the request.
                if (owner.pending.remove(this.asyncDrawable) != null || !this.loaded.get()) {
                    this.loaded.set(true);
                    // An async drawable with no callback has no host to draw it, so the result is
                    // not installed.
                    if (this.asyncDrawable.getCallback() != null) {
                        PlaybackStateCompat$CustomAction.read.IconCompatParcelizer(drawable);
                        ActionEvent$Connectivity$Companion companion = this.asyncDrawable;
                        companion.AudioAttributesImplApi26Parcelizer = false;
                        if (companion.IconCompatParcelizer != null) {
                            // Detaches the previous drawable from its callback before it is
                            // replaced.
                            companion.IconCompatParcelizer.setCallback(null);
                        }
                        companion.IconCompatParcelizer = drawable;
                        companion.write();
                    }
                }
            }

            @Override
            public final void read(Drawable drawable) {
                // Unlike the other two, this leaves pending and the loaded flag alone, so the
                // request stays tracked and can still complete or be cancelled.
                if (drawable != null && (this.asyncDrawable.getCallback() != null)) {
                    PlaybackStateCompat$CustomAction.read.IconCompatParcelizer(drawable);
                    ActionEvent$Connectivity$Companion companion = this.asyncDrawable;
                    companion.AudioAttributesImplApi26Parcelizer = false;
                    if (companion.IconCompatParcelizer != null) {
                        companion.IconCompatParcelizer.setCallback(null);
                    }
                    companion.IconCompatParcelizer = drawable;
                    companion.write();
                }
            }

            @Override
            public final void AudioAttributesCompatParcelizer(Drawable drawable) {
                // Installs only if the request was still pending and removes it; results for
                // cancelled or finished requests are ignored.
                if ((owner.pending.remove(this.asyncDrawable) != null) && drawable != null && (this.asyncDrawable.getCallback() != null)) {
                    PlaybackStateCompat$CustomAction.read.IconCompatParcelizer(drawable);
                    ActionEvent$Connectivity$Companion companion = this.asyncDrawable;
                    companion.AudioAttributesImplApi26Parcelizer = false;
                    if (companion.IconCompatParcelizer != null) {
                        companion.IconCompatParcelizer.setCallback(null);
                    }
                    companion.IconCompatParcelizer = drawable;
                    companion.write();
                }
            }
        }

        @Override
        public final Drawable AudioAttributesCompatParcelizer() {
            return null;
        }

        @Override
        public final void RemoteActionCompatParcelizer(ActionEvent$Connectivity$Companion companion) {
            AtomicBoolean loaded = new AtomicBoolean(false);
            DrawableTarget target = new DrawableTarget(companion, loaded, (byte) 0);
            // Starts from the handler's request, sets the DrawableTarget as its target and clears
            // three other builder fields.
            setUseDefaultMargins.read builder = setUseDefaultMargins.MediaBrowserCompat$ItemReceiver(this.handler.createRequest(companion));
            builder.MediaDescriptionCompat = target;
            builder.MediaBrowserCompat$ItemReceiver = null;
            builder.MediaBrowserCompat$SearchResultReceiver = null;
            builder.RatingCompat = null;
            setUseDefaultMargins request = builder.write();
            // The executor may deliver the result inside this call, which is why the loaded flag
            // is checked afterwards.
            OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1 disposable = this.executor.RemoteActionCompatParcelizer(request);
            // only keep track of requests that did not already finish synchronously
            if (!loaded.get()) {
                loaded.set(true);
                this.pending.put(companion, disposable);
            }
        }

        @Override
        public final void IconCompatParcelizer(ActionEvent$Connectivity$Companion companion) {
            // Removing the entry first means a later result finds none, so write and
            // AudioAttributesCompatParcelizer discard it.
            OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1 disposable = this.pending.remove(companion);
            if (disposable != null) {
                this.handler.cancel(disposable);
            }
        }
    }
}
