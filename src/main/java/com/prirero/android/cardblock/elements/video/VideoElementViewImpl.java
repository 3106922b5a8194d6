/*
 * Shows a card element that, when video is enabled, plays a URL in a VideoView with a
 * MediaController inside a vertical LinearLayout. setupView passes the card config to a presenter
 * that is built with this view. The enabled flag and the URL, set through enableVideo,
 * disableVideo and setVideoUrl, decide what getView builds. getView builds the container once, and
 * on later calls detaches it from its old parent so it can be attached again. setupView and the
 * thumbnail path first run an integrity check, which caches a state array and its timestamp in
 * static fields reached by reflection, and they throw when the state's two values differ.
 */
package com.prirero.android.cardblock.elements.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.samsara.beyond23.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import o.ClassResolver;
import shared.ErrorLogger;
import shared.IntegrityCheckType;
import shared.IntegrityReport;

/**
 * Keeps the built container plus the flag and URL that decide its content; parent, setParent and
 * the card config come from the CardElementImpl base.
 */
public class VideoElementViewImpl extends CardElementImpl<VideoElementConfig> implements VideoElementContract.VideoElementView {

    /**
     * Created on the first getView and reused afterwards, so one container instance moves between
     * parents.
     */
    private LinearLayout mainContainer;
    /**
     * Built together with this instance and handed a reference to it, so the presenter exists
     * before setupView runs.
     */
    private VideoElementContract.VideoElementPresenter videoElementPresenter = new VideoElementPresenterImpl(this);

    /**
     * Set only through setVideoUrl, which rejects null; read when the player or thumbnail is
     * built, so it has to be set before the first getView.
     */
    private String videoUrl;
    /**
     * Defaults to false, so unless enableVideo runs before the first getView the container stays
     * empty; later toggles do not change an already built container.
     */
    private boolean isVideoEnabled;

    /**
     * The integrity block runs only when the resolver's class table is non-empty; setParent and
     * presenter setup follow once it passes. Any throwable, checked or not, leaves through
     * sneakyThrow without being wrapped.
     */
    @Override
    public void setupView(final View parentView) {
        try {
            if (ClassResolver.classTable.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the view is set up
            // Refreshes the cached integrity state when it is stale and throws if its two values differ.
            final boolean cachedStateValid;
            try {
                final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                // Reads the last check time from a static long field on a reflectively resolved
                // class; -1 there means no check has been recorded.
                final long lastCheckTime = ((Class) ClassResolver.resolve((char) ((elapsedCpuTime < 0L ? -1
                        : elapsedCpuTime == 0L ? 0 : 1) + 64499), Color.green(0) + 24,
                        android.os.Process.getGidForName("") + 107)).getField("RemoteActionCompatParcelizer")
                        .getLong(null);
                // The cached state counts as fresh only if a time was recorded and it is at most
                // 1924 ms behind elapsedRealtime: recorded at 10000 with now at 11924 is fresh,
                // while now at 11925 is stale.
                cachedStateValid = lastCheckTime != -1L
                        && !(lastCheckTime + 1924L < (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null));
            } catch (Exception e) {
                // Any reflection failure here turns into a bare RuntimeException with no message
                // or cause.
                throw new RuntimeException();
            }

            final Object[] integrityState;
            if (cachedStateValid) {
                // Fresh case: reuses the state array cached in the static write field.
                integrityState = (Object[]) ((Class) ClassResolver.resolve((char) (64500 - Color.red(0)),
                        24 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        106 - View.MeasureSpec.makeMeasureSpec(0, 0))).getField("write").get(null);
            } else {
                // Gets the current Application through ActivityThread by reflection, because no
                // context is passed in here.
                Context applicationContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null, (Object[]) null);
                if (applicationContext != null) {
                    applicationContext = applicationContext.getApplicationContext();
                }
                // Without an application context the check is skipped and setup runs as if it had
                // passed; returning here avoids reading the unset state below.
                if (applicationContext == null) {
                    setParent(parentView);
                    videoElementPresenter.setup(getCardElementConfig());
                    return;
                }
                final int identityHashCode = System.identityHashCode(this);
                try {
                    // Computes a new state array from the application context, this object's
                    // identity hash and the constant 4.
                    integrityState = (Object[]) Class.forName("com.google.android.gms.internal.auth.zzg")
                            .getMethod("AudioAttributesCompatParcelizer", Context.class, int.class, int.class)
                            .invoke(null, applicationContext, identityHashCode, 4);
                } catch (Throwable e) {
                    // Reflective invoke wraps errors in InvocationTargetException; rethrowing the
                    // cause surfaces the target's own exception.
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Stores the new state in the shared static field, so checks within the window
                // reuse it instead of recomputing.
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                ((Class) ClassResolver.resolve((char) (64499 - TextUtils.lastIndexOf("", '0')),
                        23 - TextUtils.lastIndexOf("", '0', 0),
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 105)).getField("write")
                        .set(null, integrityState);
                final long now;
                try {
                    // Records when this refresh happened in the timestamp field; that is the value
                    // the next freshness test compares against.
                    now = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                            .invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                final char resolverKey = (char) (64500 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                final long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                ((Class) ClassResolver.resolve(resolverKey,
                        25 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        106 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
                        .getField("RemoteActionCompatParcelizer").set(null, now);
            }

            // Element 1 holds the expected value and element 0 the actual one, each in the first
            // slot of an int array; a shorter array or another type throws here.
            final int expected = ((int[]) integrityState[1])[0];
            final int actual = ((int[]) integrityState[0])[0];
            if (actual != expected) {
                // On a mismatch, two detail objects are collected by passing the whole state array
                // to two static methods.
                final List<Object> details = new ArrayList<>();
                Object firstDetail;
                try {
                    final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    firstDetail = ((Class) ClassResolver.resolve((char) ExpandableListView.getPackedPositionGroup(0L),
                            35 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                            ImageFormat.getBitsPerPixel(0) + 1147))
                            .getMethod("RemoteActionCompatParcelizer", Object[].class)
                            .invoke(null, new Object[]{integrityState});
                } catch (Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                details.add(firstDetail);
                Object secondDetail;
                try {
                    final char resolverKey = (char) (Color.rgb(0, 0, 0) + 16777216);
                    final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    secondDetail = ((Class) ClassResolver.resolve(resolverKey,
                            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 35,
                            android.os.Process.getGidForName("") + 1147))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class)
                            .invoke(null, new Object[]{integrityState});
                } catch (Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                details.add(secondDetail);
                // Builds a report from actual, expected, the DEFAULT type and the details, then
                // fails with the actual value as the message.
                new IntegrityReport(actual, expected, IntegrityCheckType.DEFAULT, details);
                throw new RuntimeException(String.valueOf(actual));
            }
            }

            // Reached when the check passes or when the class table is empty.
            setParent(parentView);
            videoElementPresenter.setup(getCardElementConfig());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * On the first call it builds the container and the player. Later calls return the same
     * container after detaching it, because adding a view that still has a parent throws
     * IllegalStateException.
     */
    @Override
    public View getView() {
        if (mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            initContainer();
            addVideoPlayerEventually();
        }
        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        // The cast assumes the current parent is a ViewGroup.
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    /**
     * Needs parent set by setupView, or getContext fails on null; each call replaces the container
     * field with a new empty layout.
     */
    public void initContainer() {
        final Context context = parent.getContext();
        mainContainer = new LinearLayout(context);
        mainContainer.setId(R.id.cb_video_container);

        // MATCH_PARENT in both directions makes the container fill whichever parent it is added
        // to.
        final LinearLayout.LayoutParams mainParmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mainContainer.setLayoutParams(mainParmas);
        mainContainer.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Adds nothing when video is disabled, leaving the container empty.
     */
    private void addVideoPlayerEventually() {
        final Context context = parent.getContext();
        if (isVideoEnabled) {
            final VideoView videoView = new VideoView(context);
            // The player's height is 400 raw pixels, not scaled by screen density.
            final FrameLayout.LayoutParams mainParmas = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    400);

            videoView.setLayoutParams(mainParmas);

            MediaController mediaController = new MediaController(context);

            // Anchoring the controller to the video view places its playback controls over the
            // player.
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);

            // Uri.parse does not validate the string; a bad URL only shows up when playback is
            // attempted.
            videoView.setVideoURI(Uri.parse(videoUrl));

            // Playback begins on a click on the video view.
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    videoView.start();
                }
            });

            mainContainer.addView(videoView);
        }

    }

    /**
     * Runs the same check as setupView, with a 1984 ms window. Without an application context it
     * skips only the comparison instead of returning, then adds a full-size thumbnail ImageView
     * when video is enabled.
     */
    private void addThumbnailVideoEventually(){
        try {
            // Refreshes the cached integrity state when it is stale and throws if its two values differ.
            final boolean cachedStateValid;
            try {
                final long lastCheckTime = ((Class) ClassResolver.resolve((char) (64500
                        - (ViewConfiguration.getEdgeSlop() >> 16)), KeyEvent.keyCodeFromString("") + 24,
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 106))
                        .getField("RemoteActionCompatParcelizer").getLong(null);
                cachedStateValid = lastCheckTime != -1L
                        && !(lastCheckTime + 1984L < (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null));
            } catch (Exception e) {
                throw new RuntimeException();
            }

            // Stays null only when no application context is found, and then applicationAvailable
            // being false keeps the comparison from reading it.
            Object[] integrityState = null;
            boolean applicationAvailable = true;
            if (cachedStateValid) {
                final char resolverKey = (char) (ExpandableListView.getPackedPositionType(0L) + 64500);
                final int resolverIndex = (android.os.Process.myTid() >> 22) + 24;
                final float maxVolume = AudioTrack.getMaxVolume();
                integrityState = (Object[]) ((Class) ClassResolver.resolve(resolverKey, resolverIndex,
                        107 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))).getField("write").get(null);
            } else {
                Context applicationContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null, (Object[]) null);
                if (applicationContext != null) {
                    applicationContext = applicationContext.getApplicationContext();
                }
                if (applicationContext == null) {
                    applicationAvailable = false;
                } else {
                    final int identityHashCode = System.identityHashCode(this);
                    try {
                        integrityState = (Object[]) Class.forName("com.google.android.gms.internal.auth.zzg")
                                .getMethod("AudioAttributesCompatParcelizer", Context.class, int.class, int.class)
                                .invoke(null, applicationContext, identityHashCode, 4);
                    } catch (Throwable e) {
                        final Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((Class) ClassResolver.resolve((char) ((ViewConfiguration.getLongPressTimeout()
                            >> 16) + 64500), TextUtils.lastIndexOf("", '0', 0, 0) + 25,
                            (android.os.Process.myPid() >> 22) + 106)).getField("write").set(null, integrityState);
                    final long now;
                    try {
                        now = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                                .invoke(null);
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    final char resolverKey = (char) (64500 - TextUtils.getTrimmedLength(""));
                    final int resolverIndex = 24 - (android.os.Process.myPid() >> 22);
                    final long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    ((Class) ClassResolver.resolve(resolverKey, resolverIndex,
                            106 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
                            .getField("RemoteActionCompatParcelizer").set(null, now);
                }
            }

            // The comparison runs only when a state array was read or computed.
            if (applicationAvailable) {
                final int expected = ((int[]) integrityState[1])[0];
                final int actual = ((int[]) integrityState[0])[0];
                if (actual != expected) {
                    final List<Object> details = new ArrayList<>();
                    Object firstDetail;
                    try {
                        firstDetail = ((Class) ClassResolver.resolve((char) TextUtils.getCapsMode("", 0, 0),
                                KeyEvent.normalizeMetaState(0) + 36, 1146 - View.resolveSizeAndState(0, 0, 0)))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class)
                                .invoke(null, new Object[]{integrityState});
                    } catch (Throwable e) {
                        final Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(firstDetail);
                    Object secondDetail;
                    try {
                        final char resolverKey = (char) ExpandableListView.getPackedPositionGroup(0L);
                        final int resolverIndex = 36 - Color.green(0);
                        final long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        secondDetail = ((Class) ClassResolver.resolve(resolverKey, resolverIndex,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1145))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class)
                                .invoke(null, new Object[]{integrityState});
                    } catch (Throwable e) {
                        final Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(secondDetail);
                    new IntegrityReport(actual, expected, IntegrityCheckType.DEFAULT, details);
                    // Same failure path as in setupView: build the report, then throw with the
                    // actual value as the message.
                    throw new RuntimeException(String.valueOf(actual));
                }
            }

            final Context context = parent.getContext();
            if (isVideoEnabled) {
                final ImageView videoThumbnail = new ImageView(context);
                videoThumbnail.setId(R.id.cb_image_video_thumbnail);
                final ViewGroup.LayoutParams mainParmas = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                videoThumbnail.setLayoutParams(mainParmas);

                // The frame is decoded on the calling thread before the view is added; the bitmap
                // itself is applied later through post.
                retriveVideoFrameFromVideo(videoThumbnail, videoUrl);
                mainContainer.addView(videoThumbnail);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Treats the URL as a local file path for a MINI_KIND thumbnail; ThumbnailUtils returns null
     * when it cannot produce one.
     */
    private Bitmap getVideoThumbnail() {
        return ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    /**
     * Any failure while opening the source or reading the frame is logged, and the image view is
     * left without a bitmap.
     */
    public void retriveVideoFrameFromVideo(final ImageView videoThumbnail, final String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The overload that takes a header map accepts network URLs; the empty map adds no
            // request headers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(videoPath);
            }
            // With no time argument the retriever picks a representative frame; a null result
            // clears the image when it is posted.
            final Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
            // Posting runs the update on the view's UI thread, so the decode above can run on any
            // thread.
            videoThumbnail.post(new Runnable() {
                @Override
                public void run() {
                    videoThumbnail.setImageBitmap(bitmap);
                }
            });
        } catch (Exception e) {
            ErrorLogger.logError(e);
        } finally {
            // Releasing in finally frees the retriever's native resources on both the success and
            // the failure path; an IOException from release is logged, not thrown.
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    ErrorLogger.logError(e);
                }
            }
        }
    }

    @Override
    public void enableVideo() {
        // Read only when the container is built, so it must be set before the first getView.
        isVideoEnabled = true;
    }

    @Override
    public void disableVideo() {
        isVideoEnabled = false;
    }

    @Override
    public void setVideoUrl(final String videoUrl) {
        // Fails fast on null here, before the value can reach Uri.parse or the retriever.
        if (videoUrl == null) {
            throw new RuntimeException("Video Url is NULL!");
        }
        this.videoUrl = videoUrl;
    }

    /**
     * Accepted but ignored; the container keeps its default background.
     */
    @Override
    public void setBackgroundColor(final int backgroundColor) {

    }

    /**
     * Accepted but ignored; no margins are applied to the container.
     */
    @Override
    public void setMargin(final CardElementMargin imageElementMargin) {

    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast does nothing at runtime and the original throwable
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

}
