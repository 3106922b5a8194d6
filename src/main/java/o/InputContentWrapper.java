/*
 * Holds a content URI, a ClipDescription and a link URI behind one API on every Android level. The
 * Impl is chosen by SDK level: from API 25 (N_MR1) it is Api25Impl, which backs everything with a
 * platform InputContentInfo; below that it is BaseImpl. Each public method forwards unchanged to
 * that Impl.
 */
package o;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentWrapper {
    /**
     * Chosen once at construction and never replaced.
     */
    private final Impl impl;

    /**
     * Forwards each Impl call to the platform object it holds. It is either built here from the
     * three values or taken as an existing object through wrap.
     */
    static final class Api25Impl implements Impl {
        final InputContentInfo inputContentInfo;

        /**
         * inputContentInfo must be an InputContentInfo, or the cast throws.
         */
        Api25Impl(Object inputContentInfo) {
            this.inputContentInfo = (InputContentInfo) inputContentInfo;
        }

        Api25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        @Override
        public final Uri getContentUri() {
            return this.inputContentInfo.getContentUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return this.inputContentInfo.getDescription();
        }

        @Override
        public final Uri getLinkUri() {
            return this.inputContentInfo.getLinkUri();
        }

        @Override
        public final Object getInputContentInfo() {
            return this.inputContentInfo;
        }

        @Override
        public final void requestPermission() {
            this.inputContentInfo.requestPermission();
        }
    }

    /**
     * Stores the three values as given, with no null checks. getInputContentInfo yields null and
     * requestPermission does nothing.
     */
    static final class BaseImpl implements Impl {
        private final Uri contentUri;
        private final ClipDescription description;
        private final Uri linkUri;

        BaseImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public final Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public final Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        public final Object getInputContentInfo() {
            return null;
        }

        @Override
        public final void requestPermission() {
        }
    }

    interface Impl {
        Uri getContentUri();

        ClipDescription getDescription();

        Object getInputContentInfo();

        Uri getLinkUri();

        void requestPermission();
    }

    /**
     * Only wrap uses this, to reuse an existing platform object instead of building a new one.
     */
    private InputContentWrapper(Impl impl) {
        this.impl = impl;
    }

    /**
     * Returns null for null input and on any level below 25, even for a non-null inputContentInfo.
     */
    public static InputContentWrapper wrap(Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 ? null : new InputContentWrapper(new Api25Impl(inputContentInfo));
    }

    /**
     * Picks the Impl by SDK level, so on API 24 or lower the values live only in a BaseImpl.
     */
    public InputContentWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.impl = new Api25Impl(contentUri, description, linkUri);
        } else {
            this.impl = new BaseImpl(contentUri, description, linkUri);
        }
    }

    public final Uri getContentUri() {
        return this.impl.getContentUri();
    }

    public final ClipDescription getDescription() {
        return this.impl.getDescription();
    }

    public final Uri getLinkUri() {
        return this.impl.getLinkUri();
    }

    /**
     * Returns the platform object on API 25 and up, so it can be passed back to platform calls; it
     * is null when BaseImpl is in use.
     */
    public final Object getInputContentInfo() {
        return this.impl.getInputContentInfo();
    }

    public final void requestPermission() {
        this.impl.requestPermission();
    }
}
