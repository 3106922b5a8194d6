/*
 * Shows a small notification as a fragment that slides up, bounces its image and leaves after a
 * downward fling, a tap, ten seconds, a pause or a state save. onAttach builds the shared Handler,
 * the timeout runnable, the show runnable and a GestureDetector. onCreateView inflates and styles
 * the view and schedules the timeout, and onResume posts the show runnable after 500 ms. Before
 * its normal creation, onCreate runs five cached value checks by reflection, each keyed by a
 * stored timestamp. Every dismissal path checks and then sets the dismissed flag, which onCreate
 * clears again.
 */
package o;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MiniInAppNotification;
import com.mixpanel.android.mpmetrics.UpdateDisplayState;

import java.util.ArrayList;
import java.util.List;

/**
 * notificationState is read in onAttach, so the creator must assign it before attaching; if it is
 * null the fragment dismisses itself at once. scale is dereferenced only after a tap has started
 * an activity for the notification's link.
 */
public final class CachePolicy extends Fragment {

    public static final int keySeedA;
    /**
     * Step table for decodeNameShort; single entries also serve as offset, start or length
     * arguments throughout onCreate.
     */
    public static final byte[] stringTable;
    /**
     * Combined with the masks 0x18, 0x30 and 0x28 by bitwise OR to form decodeNameShort arguments
     * in onCreate.
     */
    public static final int keySeedB;

    static {
        // Every final static key is assigned in this block; keyOffset, nameBytes and the four char
        // keys are declared at the end of the class.
        keySeedA = 119;
        stringTable = new byte[] {
        };
        keySeedB = 6;

        nameBytes = new byte[] {
        };
        keyOffset = 36;
        // Inside decodeString's rounds each char key is XORed with a 64-bit constant and narrowed
        // back to char.
        xorKeyA = '\uE6F7';
        xorKeyB = '\u1815';
        xorKeyC = '\uF1B2';
        xorKeyD = '\u24AF';
    }
    /**
     * Captured in onAttach; the anonymous listeners reach it through the fragment alias and check
     * it for null before removing the fragment.
     */
    private Activity activity;
    /**
     * Built in onAttach and fed only by TouchAnimator.onTouch, which becomes the root view's touch
     * listener once the view is shown.
     */
    private GestureDetector gestureDetector;
    /**
     * Its RemoteActionCompatParcelizer member is cast to MiniInAppNotification when the view is
     * built and on a tap.
     */
    UpdateDisplayState.DisplayState.InAppNotificationState notificationState;
    /**
     * Posted 10 seconds after the view is created; each dismissal path removes it from the
     * handler.
     */
    private Runnable autoDismissRunnable;
    /**
     * Created in onAttach with the no-argument constructor, so it posts to the looper of the
     * thread that attached the fragment.
     */
    private Handler handler;
    /**
     * Passed to UpdateDisplayState.RemoteActionCompatParcelizer when the fragment leaves.
     */
    int notificationId;
    Scale scale;
    /**
     * Holds a TouchAnimator, which makes the root view visible and starts the entrance animations;
     * onResume posts it after 500 ms.
     */
    private Runnable hideRunnable;
    /**
     * Null until onCreateView inflates it, and it stays null when notificationState is null, so
     * onCreateView then returns null.
     */
    private View rootView;
    /**
     * Guards every removal so a second exit path does nothing; set to true after each removal.
     */
    private boolean dismissed;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The handler has to exist before the early dismiss below, because dismiss calls
        // removeCallbacks on it.
        handler = new Handler();
        // With no notification there is nothing to show, so the fragment removes itself before it
        // builds any runnable or listener.
        if (notificationState == null) {
            dismiss();
            return;
        }
        // Final alias through which the anonymous classes read and write this fragment's private
        // fields.
        final CachePolicy fragment = this;
        autoDismissRunnable = new Runnable() {

            @Override
            public final void run() {
                // Skips the work if the fragment has already gone through a fling, a tap, pause or
                // save, so the remove transaction and the update call are not repeated.
                if (fragment.activity != null && !fragment.dismissed) {
                    // Both pending runnables are cancelled first, so the show runnable cannot make
                    // a removed view visible.
                    fragment.handler.removeCallbacks(fragment.autoDismissRunnable);
                    fragment.handler.removeCallbacks(fragment.hideRunnable);
                    // setCustomAnimations(0, slide_down) gives no enter animation and a slide-down
                    // exit for the removal.
                    fragment.activity.getFragmentManager().beginTransaction().setCustomAnimations(0, com.samsara.beyond23.R.animator.com_mixpanel_android_slide_down).remove(fragment).commit();
                    UpdateDisplayState.RemoteActionCompatParcelizer(fragment.notificationId);
                    fragment.dismissed = true;
                }
            }

        };
        // Posted once as a Runnable; when it runs it registers itself as the view's touch
        // listener, so touches reach the gesture detector only after the view is visible.
        final class TouchAnimator
                implements Runnable, View.OnTouchListener {

            @Override
            public final void run() {
                // 0 is View.VISIBLE; the view stays invisible until this runnable runs after
                // onResume.
                owner.rootView.setVisibility(0);
                owner.rootView.setOnTouchListener(this);
                ImageView imageview = (ImageView) owner.rootView.findViewById(com.samsara.beyond23.R.id.com_mixpanel_android_notification_image);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 65 dp becomes pixels; at density 2.0 f
                // is 130 px. The same value drives the slide distance and the scale pivot.
                float f = TypedValue.applyDimension(1, 65F, owner.activity.getResources().getDisplayMetrics());
                // Moves the whole view from f pixels below its place up to its place over 200 ms,
                // slowing as it arrives.
                Animation animation = new TranslateAnimation(0.0F, 0.0F, f, 0.0F);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setDuration(200L);
                owner.rootView.startAnimation(animation);
                // Grows the image from zero to full size about the point (f/2, f/2) in absolute
                // pixels. The 200 ms start offset begins it as the slide ends, and it runs for 400
                // ms with BounceInterpolator.
                Object obj = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, f / 2.0F, f / 2.0F);
                ((Animation) (obj)).setInterpolator(new BounceInterpolator());
                ((Animation) (obj)).setDuration(400L);
                ((Animation) (obj)).setStartOffset(200L);
                imageview.startAnimation(((Animation) (obj)));
            }

            @Override
            public final boolean onTouch(View view, MotionEvent motionevent) {
                // Returning the detector's result matters because onDown always returns true, so
                // the view keeps receiving the rest of each gesture.
                return owner.gestureDetector.onTouchEvent(motionevent);
            }

            private CachePolicy owner;

            TouchAnimator(CachePolicy policy) {
                owner = policy;
            }
        }

        hideRunnable = new TouchAnimator(this);
        gestureDetector = new GestureDetector(activity, new GestureDetector.OnGestureListener() {

            @Override
            public final boolean onDown(MotionEvent motionevent) {
                // True here keeps the touch stream coming; if the down event went unconsumed,
                // later move and up events would not arrive and neither fling nor tap would fire.
                return true;
            }

            @Override
            public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
                // f1 is the vertical velocity and positive means downward; upward or sideways
                // flings are consumed but leave the fragment in place.
                if (f1 > 0.0F) {
                    if (fragment.activity != null && !fragment.dismissed) {
                        fragment.handler.removeCallbacks(fragment.autoDismissRunnable);
                        fragment.handler.removeCallbacks(fragment.hideRunnable);
                        fragment.activity.getFragmentManager().beginTransaction().setCustomAnimations(0, com.samsara.beyond23.R.animator.com_mixpanel_android_slide_down).remove(fragment).commit();
                        UpdateDisplayState.RemoteActionCompatParcelizer(fragment.notificationId);
                        fragment.dismissed = true;
                    }
                }
                return true;
            }

            @Override
            public final void onLongPress(MotionEvent motionevent) {
            }

            @Override
            public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
                // Scrolls are not consumed; only flings and taps act.
                return false;
            }

            @Override
            public final void onShowPress(MotionEvent motionevent) {
            }

            @Override
            public final boolean onSingleTapUp(MotionEvent motionevent) {
                // A tap opens the notification's link when it has one, and then dismisses the
                // fragment in every case but an unparsable link.
                MiniInAppNotification notification = (MiniInAppNotification) fragment.notificationState.RemoteActionCompatParcelizer;
                String s = notification.AudioAttributesImplBaseParcelizer;
                Intent intent;
                // A null or empty link skips straight to dismissal without tracking.
                if (s != null && s.length() > 0) {
                    Uri uri;
                    try {
                        uri = Uri.parse(s);
                    } catch (IllegalArgumentException illegalargumentexception) {
                        NotificationLog.logInvalidUri();
                        return true;
                    }
                    try {
                        // The campaign open is tracked only after startActivity returns. If no
                        // activity handles the VIEW intent, nothing is tracked, but the fragment
                        // is still dismissed below.
                        intent = new Intent("android.intent.action.VIEW", uri);
                        fragment.activity.startActivity(intent);
                        fragment.scale.tracker.trackNotification("$campaign_open", notification);
                    } catch (ActivityNotFoundException activitynotfoundexception) {
                        NotificationLog.logActivityNotFound();
                    }
                }
                // The same guarded removal as the timeout and fling paths, reached whether or not
                // a link was opened.
                if (fragment.activity != null && !fragment.dismissed) {
                    fragment.handler.removeCallbacks(fragment.autoDismissRunnable);
                    fragment.handler.removeCallbacks(fragment.hideRunnable);
                    fragment.activity.getFragmentManager().beginTransaction().setCustomAnimations(0, com.samsara.beyond23.R.animator.com_mixpanel_android_slide_down).remove(fragment).commit();
                    UpdateDisplayState.RemoteActionCompatParcelizer(fragment.notificationId);
                    fragment.dismissed = true;
                }
                return true;
            }

        });
    }

    // Each check reuses a cached value pair until its stored timestamp has expired, then
    // recomputes and stores it again; a mismatching pair is reported.
    @Override
    public final void onCreate(Bundle bundle) {
        // Reflection and the unwrapped causes below throw checked throwables; the outer catch
        // passes each one on unchanged through rethrowUnchecked.
        try {
            // Process IDs on Linux stay below 2^22, so the shift yields 0 and the length is 22.
            // decodeString returns the clock class name in classNameOut[0], and each check later
            // reads its current time value from that class.
            int classNameLength = 22 - (android.os.Process.myPid() >> 22);
            char[] classNameChars = {};
            Object[] classNameOut = new Object[1];
            decodeString(classNameLength, classNameChars, classNameOut);
            String clockClass = (String) classNameOut[0];
            // complexToFraction(0, 0, 0) is 0, so the sign term is 0 and the method name length is
            // 15.
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int methodNameLength = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 15;
            char[] methodNameChars = {};
            Object[] methodNameOut = new Object[1];
            decodeString(methodNameLength, methodNameChars, methodNameOut);
            String clockMethod = (String) methodNameOut[0];
            byte stampOffset;
            Object[] firstPair;
            // Each check follows the same shape: read a stored stamp, reuse the cached pair while
            // it is fresh, otherwise compute and store a new pair and a new stamp, then compare
            // the pair's two values.
            firstDone: {
                firstRefresh: {
                    try {
                        // indexOf on an empty string returns -1, so the key is 6330 and the length
                        // 2 - (-1) = 3; every resolve call in this check works out to (6330, 3,
                        // 63).
                        Class holderClass = (Class) ClassResolver.resolve((char) (TextUtils.indexOf("", '0', 0)
                                + 6331), 2 - TextUtils.lastIndexOf("", '0'), 63 - Color.alpha(0));
                        // Kept outside the try because the refresh path below and the fourth check
                        // use the same stamp field name.
                        stampOffset = (byte) 83;
                        long stamp = holderClass.getField(decodeNameShort(stampOffset, (byte) stringTable[29], (byte) stringTable[106])).getLong(null);
                        // -1 marks a stamp that has never been stored, which forces a refresh.
                        if (stamp == -1L) {
                            break firstRefresh;
                        }
                        // A stamp counts as stale once stamp + 1969 falls below the current clock
                        // value. With stamp 10000, a clock of 12000 gives 11969 < 12000 and
                        // refreshes, while 11000 reuses the cache.
                        if (stamp + 1969L < ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception e) {
                        // Any reflection failure while checking freshness becomes a bare
                        // RuntimeException without its cause.
                        throw new RuntimeException();
                    }
                    // getCapsMode on an empty string is 0 and getMaxVolume is 1.0, so this
                    // resolves (6330, 4 - 1, 63), the same class as the stamp holder.
                    char resolveKey = (char) (TextUtils.getCapsMode("", 0, 0) + 6330);
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class holderClass = (Class) ClassResolver.resolve(resolveKey,
                            4 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            63 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                    int seed = keySeedB;
                    // Fresh-cache path: the pair comes straight from a static field and no new
                    // value is computed.
                    firstPair = (Object[]) holderClass.getField(decodeNameShort((byte) (seed | 0x18), (byte) (seed | 0x30), (byte) -stringTable[63])).get(null);
                    break firstDone;
                }
                // Refresh path: a no-argument constructor builds a checker object, and a static
                // method takes it and returns the value stored as expected.
                Object checker;
                try {
                    char resolveKey = (char) (50164 - TextUtils.indexOf("", '0', 0));
                    int resolveLength = 8 - (ViewConfiguration.getLongPressTimeout() >> 16);
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    checker = ((Class) ClassResolver.resolve(resolveKey, resolveLength,
                            129 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflective calls wrap the callee's exception as the cause, so the cause is
                    // thrown when present and the original failure surfaces rather than the
                    // wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checkValue;
                try {
                    Object[] checkArgs = {checker};
                    char resolveKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 6331);
                    int resolveLength = 3 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    float minVolume = AudioTrack.getMinVolume();
                    checkValue = (Integer) ((Class) ClassResolver.resolve(resolveKey, resolveLength,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 63))
                            .getMethod(decodeNameShort((byte) 80, (byte) 37, (byte) stringTable[29]),
                            (Class) ClassResolver.resolve((char) (32695
                            - TextUtils.getTrimmedLength("")), View.resolveSize(0, 0) + 24,
                            66 - (ViewConfiguration.getDoubleTapTimeout() >> 16))).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Layout shared by every pair: element 0 is a one-element int array with the
                // actual value, element 1 one with the expected value. Here the actual value is 0.
                firstPair = new Object[]{new int[1], new int[1]};
                ((int[]) firstPair[0])[0] = 0;
                ((int[]) firstPair[1])[0] = checkValue;
                Class holderClass = (Class) ClassResolver.resolve((char) (6329 - MotionEvent.axisFromString("")),
                        2 - android.os.Process.getGidForName(""), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 63);
                int seed = keySeedB;
                // The new pair goes into the field the fresh-cache path reads, and the clock value
                // then becomes the new stamp for the next freshness test.
                holderClass.getField(decodeNameShort((byte) (seed | 0x18), (byte) (seed | 0x30), (byte) -stringTable[63])).set(null, firstPair);
                long now;
                try {
                    now = ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stampValue = now;
                char stampResolveKey = (char) (6330 - Gravity.getAbsoluteGravity(0, 0));
                int stampLength = 3 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                float stampFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Class stampClass = (Class) ClassResolver.resolve(stampResolveKey, stampLength,
                        (stampFraction > 0.0F ? 1 : stampFraction == 0.0F ? 0 : -1) + 63);
                byte[] table = stringTable;
                stampClass.getField(decodeNameShort(stampOffset, (byte) table[29], (byte) table[106])).set(null, stampValue);
            }
            // Reached from both paths, so a reused pair is compared the same way as a new one.
            int firstExpected = ((int[]) firstPair[1])[0];
            int firstActual = ((int[]) firstPair[0])[0];
            if (firstActual != firstExpected) {
                // On a mismatch an IntegrityReport is built from the actual value, the expected
                // value and a per-check constant: 4096 here, then 512 and 4.
                new IntegrityReport(firstActual, firstExpected, 4096);
                Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show();
            }
            secondDone: {
                Object[] secondPair;
                secondHave: {
                    secondRefresh: {
                        try {
                            // Small ViewConfiguration constants shifted right by 8 or 16 give 0
                            // and complexToFloat(0) is 0, so this resolves (0, 16, 90).
                            char resolveKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                            float complexFloat = TypedValue.complexToFloat(0);
                            Class holderClass = (Class) ClassResolver.resolve(resolveKey,
                                    16 - (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1),
                                    90 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                            byte offsetKey = (byte) stringTable[102];
                            byte startKey = (byte) stringTable[9];
                            long stamp = holderClass.getField(decodeNameShort(offsetKey, startKey, (byte) (startKey | 0x1c))).getLong(null);
                            // Same freshness rule as the first check: -1 or stamp + 1969 below the
                            // clock value refreshes the pair.
                            if (stamp == -1L) {
                                break secondRefresh;
                            }
                            if (stamp + 1969L < ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        char resolveKey = (char) TextUtils.indexOf("", "", 0, 0);
                        int resolveLength = 16 - (ViewConfiguration.getPressedStateDuration() >> 16);
                        float minVolume = AudioTrack.getMinVolume();
                        Class holderClass = (Class) ClassResolver.resolve(resolveKey, resolveLength,
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 90);
                        int seed = keySeedB;
                        secondPair = (Object[]) holderClass.getField(decodeNameShort((byte) (seed | 0x18), (byte) (seed | 0x30), (byte) -stringTable[63]))
                                .get(null);
                        break secondHave;
                    }
                    // The tap timeout shifted right by 16 is 0, so the class name length is 26;
                    // the decoded class supplies a static no-argument method that returns a
                    // Context.
                    int contextClassLength = (ViewConfiguration.getTapTimeout() >> 16) + 26;
                    char[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decodeString(contextClassLength, contextClassChars, contextClassOut);
                    Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                    // Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216, so the method name
                    // length is -16777216 + 16777234 = 18.
                    int contextMethodLength = Color.rgb(0, 0, 0) + 16777234;
                    char[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeString(contextMethodLength, contextMethodChars, contextMethodOut);
                    Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        // The application context is used in place of the returned one when there
                        // is one.
                        context = context.getApplicationContext();
                    }
                    // Without any Context the second check is skipped entirely, with no stamp, no
                    // pair and no comparison, and the third check runs next.
                    if (context == null) {
                        break secondDone;
                    }
                    // An int key derived from this fragment by a static method taking Object; the
                    // later checks compute it the same way.
                    int fragmentKey;
                    try {
                        Object[] fragmentArgs = {this};
                        byte classBase = (byte) nameBytes[25];
                        byte classOffset = (byte) classBase;
                        Object[] keyClassOut = new Object[1];
                        decodeNameTable(classBase, classOffset, (byte) classOffset, keyClassOut);
                        Class<?> keyClass = Class.forName((String) keyClassOut[0]);
                        byte methodBase = (byte) nameBytes[7];
                        byte methodOffset = (byte) nameBytes[31];
                        byte methodLength = (byte) nameBytes[25];
                        Object[] keyMethodOut = new Object[1];
                        decodeNameTable(methodBase, methodOffset, methodLength, keyMethodOut);
                        fragmentKey = ((Integer) keyClass.getMethod((String) keyMethodOut[0], Object.class).invoke(null, fragmentArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] lookupArgs = new Object[2];
                        // Filled in the order of the target signature (Context, int).
                        lookupArgs[1] = fragmentKey;
                        lookupArgs[0] = context;
                        char resolveKey = (char) KeyEvent.keyCodeFromString("");
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        float minVolume = AudioTrack.getMinVolume();
                        Class holderClass = (Class) ClassResolver.resolve(resolveKey,
                                17 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                90 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                        byte offsetKey = (byte) stringTable[102];
                        byte startKey = (byte) stringTable[9];
                        secondPair = (Object[]) holderClass.getMethod(decodeNameShort(offsetKey, startKey, (byte) (startKey | 0x1c)), Context.class, int.class)
                                .invoke(null, lookupArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Resolves (0, 16, 90), the same class the freshness test read, so the stored
                    // pair is found on the next onCreate.
                    Class holderClass = (Class) ClassResolver.resolve((char) (android.os.Process.myPid() >> 22),
                            (KeyEvent.getMaxKeyCode() >> 16) + 16, 90 - View.resolveSize(0, 0));
                    int seed = keySeedB;
                    holderClass.getField(decodeNameShort((byte) (seed | 0x18), (byte) (seed | 0x30), (byte) -stringTable[63])).set(null, secondPair);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stampValue = now;
                    Class stampClass = (Class) ClassResolver.resolve((char) (ImageFormat.getBitsPerPixel(0) + 1),
                            16 - View.MeasureSpec.getMode(0), (KeyEvent.getMaxKeyCode() >> 16) + 90);
                    byte[] table = stringTable;
                    byte offsetKey = (byte) table[102];
                    byte startKey = (byte) table[9];
                    stampClass.getField(decodeNameShort(offsetKey, startKey, (byte) (startKey | 0x1c))).set(null, stampValue);
                }
                int secondExpected = ((int[]) secondPair[1])[0];
                int secondActual = ((int[]) secondPair[0])[0];
                // The second check's mismatch constant is 512.
                if (secondActual != secondExpected) {
                    new IntegrityReport(secondActual, secondExpected, 512);
                    int[] trap = new int[secondActual];
                    int lastIndex = secondActual - 1;
                    trap[lastIndex] = 1;
                    Toast.makeText(null, trap[secondActual * lastIndex % 2 - 1], 1).show();
                }
            }
            thirdDone: {
                Object[] thirdPair;
                thirdHave: {
                    byte thirdOffset;
                    thirdRefresh: {
                        try {
                            Class holderClass = (Class) ClassResolver.resolve((char) KeyEvent.getDeadChar(0, 0),
                                    16 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                    (ViewConfiguration.getTouchSlop() >> 8) + 90);
                            // The third check keeps its own stamp field name and a shorter window:
                            // stale once stamp + 1861 is below the clock value.
                            thirdOffset = (byte) 53;
                            long stamp = holderClass.getField(decodeNameShort(thirdOffset, (byte) (keySeedB | 0x28), (byte) -stringTable[15])).getLong(null);
                            if (stamp == -1L) {
                                break thirdRefresh;
                            }
                            if (stamp + 1861L < ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        char resolveKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
                        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        // getGlobalActionKeyTimeout is positive, giving length 16, and the low
                        // byte of getModifierMetaStateMask narrows to -1, giving 89 + 1 = 90.
                        thirdPair = (Object[]) ((Class) ClassResolver.resolve(resolveKey,
                                (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 15,
                                89 - (byte) KeyEvent.getModifierMetaStateMask()))
                                .getField(decodeNameShort((byte) 80, (byte) 37, (byte) stringTable[29])).get(null);
                        break thirdHave;
                    }
                    int contextClassLength = 26 - (ViewConfiguration.getEdgeSlop() >> 16);
                    char[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decodeString(contextClassLength, contextClassChars, contextClassOut);
                    Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                    int contextMethodLength = 18 - View.MeasureSpec.getMode(0);
                    char[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeString(contextMethodLength, contextMethodChars, contextMethodOut);
                    Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // As in the second check, no Context means the third check is skipped
                    // entirely.
                    if (context == null) {
                        break thirdDone;
                    }
                    int fragmentKey;
                    try {
                        Object[] fragmentArgs = {this};
                        byte classBase = (byte) nameBytes[25];
                        byte classOffset = (byte) classBase;
                        Object[] keyClassOut = new Object[1];
                        decodeNameTable(classBase, classOffset, (byte) classOffset, keyClassOut);
                        Class<?> keyClass = Class.forName((String) keyClassOut[0]);
                        byte methodBase = (byte) nameBytes[7];
                        byte methodOffset = (byte) nameBytes[31];
                        byte methodLength = (byte) nameBytes[25];
                        Object[] keyMethodOut = new Object[1];
                        decodeNameTable(methodBase, methodOffset, methodLength, keyMethodOut);
                        fragmentKey = ((Integer) keyClass.getMethod((String) keyMethodOut[0], Object.class).invoke(null, fragmentArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    byte offsetKey;
                    byte startKey;
                    try {
                        Object[] lookupArgs = new Object[2];
                        lookupArgs[1] = fragmentKey;
                        lookupArgs[0] = context;
                        Class holderClass = (Class) ClassResolver.resolve((char) (MotionEvent.axisFromString("")
                                + 1), (ViewConfiguration.getPressedStateDuration() >> 16) + 16,
                                90 - KeyEvent.getDeadChar(0, 0));
                        offsetKey = (byte) 80;
                        startKey = (byte) 37;
                        // Takes (Context, int) like the second check's lookup; offsetKey and
                        // startKey stay assigned so the write below uses the same field name.
                        thirdPair = (Object[]) holderClass.getMethod(decodeNameShort(offsetKey, startKey, (byte) stringTable[29]), Context.class, int.class)
                                .invoke(null, lookupArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((Class) ClassResolver.resolve((char) View.MeasureSpec.getMode(0),
                            (ViewConfiguration.getTouchSlop() >> 8) + 16,
                            90 - (ViewConfiguration.getScrollBarSize() >> 8))).getField(decodeNameShort(offsetKey, startKey, (byte) stringTable[29]))
                            .set(null, thirdPair);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stampValue = now;
                    // getElapsedCpuTime is positive while the process runs, so the sign minus 1 is
                    // 0 and the stamp class resolves as (0, 16, 90).
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    ((Class) ClassResolver.resolve((char) ((cpuTime < 0L ? -1
                            : cpuTime == 0L ? 0 : 1) - 1),
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 16, KeyEvent.getDeadChar(0, 0) + 90))
                            .getField(decodeNameShort(thirdOffset, (byte) (keySeedB | 0x28), (byte) -stringTable[15])).set(null, stampValue);
                }
                int thirdExpected = ((int[]) thirdPair[1])[0];
                int thirdActual = ((int[]) thirdPair[0])[0];
                // Unlike the other checks, a third-check mismatch throws a RuntimeException whose
                // message is the actual value; the outer catch passes it on unchanged.
                if (thirdActual != thirdExpected) {
                    new IntegrityReport(thirdActual, thirdExpected, 4);
                    throw new RuntimeException(String.valueOf(thirdActual));
                }
            }
            Object[] fourthPair;
            fourthHave: {
                fourthRefresh: {
                    try {
                        // The stamp field name is decoded from the same arguments as the first
                        // check, but here it is read from the class resolved as (0, 16, 90); the
                        // window is 1970.
                        long stamp = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getTapTimeout()
                                >> 16), 16 - KeyEvent.normalizeMetaState(0), Color.red(0) + 90))
                                .getField(decodeNameShort(stampOffset, (byte) stringTable[29], (byte) stringTable[106])).getLong(null);
                        if (stamp == -1L) {
                            break fourthRefresh;
                        }
                        if (stamp + 1970L < ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getMaximumFlingVelocity()
                            >> 16), AndroidCharacter.getMirror('0') - 32, Color.argb(0, 0, 0, 0) + 90);
                    byte[] table = stringTable;
                    byte offsetKey = (byte) table[9];
                    fourthPair = (Object[]) holderClass.getField(decodeNameShort(offsetKey, (byte) (offsetKey | 0x36), (byte) table[9])).get(null);
                    break fourthHave;
                }
                // The fourth check needs no Context; it runs even when the second and third were
                // skipped.
                int fragmentKey;
                try {
                    Object[] fragmentArgs = {this};
                    byte classBase = (byte) nameBytes[25];
                    byte classOffset = (byte) classBase;
                    Object[] keyClassOut = new Object[1];
                    decodeNameTable(classBase, classOffset, (byte) classOffset, keyClassOut);
                    Class<?> keyClass = Class.forName((String) keyClassOut[0]);
                    byte methodBase = (byte) nameBytes[7];
                    byte methodOffset = (byte) nameBytes[31];
                    byte methodLength = (byte) nameBytes[25];
                    Object[] keyMethodOut = new Object[1];
                    decodeNameTable(methodBase, methodOffset, methodLength, keyMethodOut);
                    fragmentKey = ((Integer) keyClass.getMethod((String) keyMethodOut[0], Object.class).invoke(null, fragmentArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] lookupArgs = {fragmentKey};
                    Class holderClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getPressedStateDuration()
                            >> 16), 15 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (byte) KeyEvent.getModifierMetaStateMask() + 91);
                    byte offsetKey = (byte) stringTable[102];
                    byte startKey = (byte) stringTable[9];
                    // This lookup takes the fragment key alone, with signature (int).
                    fourthPair = (Object[]) holderClass.getMethod(decodeNameShort(offsetKey, startKey, (byte) (startKey | 0x1c)), int.class).invoke(null, lookupArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holderClass = (Class) ClassResolver.resolve((char) (-1 - TextUtils.indexOf("", '0', 0)),
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 16,
                        90 - (android.os.Process.myPid() >> 22));
                byte[] table = stringTable;
                byte offsetKey = (byte) table[9];
                holderClass.getField(decodeNameShort(offsetKey, (byte) (offsetKey | 0x36), (byte) table[9])).set(null, fourthPair);
                long now;
                try {
                    now = ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stampValue = now;
                Class stampClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getScrollBarFadeDuration()
                        >> 16), View.MeasureSpec.getMode(0) + 16, Color.alpha(0) + 90);
                byte[] stampTable = stringTable;
                stampClass.getField(decodeNameShort(stampOffset, (byte) stampTable[29], (byte) stampTable[106])).set(null, stampValue);
            }
            // Fourth-check pairs carry a third element at index 2, cast to String and read only on
            // a mismatch.
            int fourthExpected = ((int[]) fourthPair[1])[0];
            int fourthActual = ((int[]) fourthPair[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthPair[2]);
                Toast.makeText(null, fourthActual + ((Integer) null).intValue(), 1).show();
            }
            Object[] fifthPair;
            fifthHave: {
                byte offsetKey;
                byte startKey;
                fifthRefresh: {
                    try {
                        // resolveOpacity(0, 0) returns 0 for equal opacities, and positive CPU
                        // time gives 107 - 1 = 106, so the fifth check resolves (64500, 24, 106);
                        // its window is 1850.
                        char resolveKey = (char) (Drawable.resolveOpacity(0, 0) + 64500);
                        int resolveLength = 24 - (ViewConfiguration.getScrollBarSize() >> 8);
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        Class holderClass = (Class) ClassResolver.resolve(resolveKey, resolveLength,
                                107 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
                        offsetKey = (byte) 80;
                        startKey = (byte) 37;
                        long stamp = holderClass.getField(decodeNameShort(offsetKey, startKey, (byte) stringTable[29])).getLong(null);
                        if (stamp == -1L) {
                            break fifthRefresh;
                        }
                        if (stamp + 1850L < ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue()) {
                            break fifthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    char resolveKey = (char) (Color.alpha(0) + 64500);
                    long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class holderClass = (Class) ClassResolver.resolve(resolveKey,
                            (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 23,
                            Color.argb(0, 0, 0, 0) + 106);
                    byte[] table = stringTable;
                    byte pairOffsetKey = (byte) table[102];
                    byte pairStartKey = (byte) table[9];
                    fifthPair = (Object[]) holderClass.getField(decodeNameShort(pairOffsetKey, pairStartKey, (byte) (pairStartKey | 0x1c))).get(null);
                    break fifthHave;
                }
                long cpuTime = android.os.Process.getElapsedCpuTime();
                // With positive CPU time the class name length is 25 + 1 = 26, the same length as
                // the earlier Context sources.
                int contextClassLength = (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 25;
                char[] contextClassChars = {};
                Object[] contextClassOut = new Object[1];
                decodeString(contextClassLength, contextClassChars, contextClassOut);
                Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                int contextMethodLength = 17 - ExpandableListView.getPackedPositionChild(0L);
                char[] contextMethodChars = {};
                Object[] contextMethodOut = new Object[1];
                decodeString(contextMethodLength, contextMethodChars, contextMethodOut);
                Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context the fifth check ends onCreate early, with the same base call
                // and flag reset as the normal exit, and no fifth comparison.
                if (context == null) {
                    super.onCreate(bundle);
                    dismissed = false;
                    return;
                }
                int fragmentKey;
                try {
                    Object[] fragmentArgs = {this};
                    byte classBase = (byte) nameBytes[25];
                    byte classOffset = (byte) classBase;
                    Object[] keyClassOut = new Object[1];
                    decodeNameTable(classBase, classOffset, (byte) classOffset, keyClassOut);
                    Class<?> keyClass = Class.forName((String) keyClassOut[0]);
                    byte methodBase = (byte) nameBytes[7];
                    byte methodOffset = (byte) nameBytes[31];
                    byte methodLength = (byte) nameBytes[25];
                    Object[] keyMethodOut = new Object[1];
                    decodeNameTable(methodBase, methodOffset, methodLength, keyMethodOut);
                    fragmentKey = ((Integer) keyClass.getMethod((String) keyMethodOut[0], Object.class).invoke(null, fragmentArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] lookupArgs = new Object[3];
                    // The third argument, 4, fills the second int parameter of the (Context, int,
                    // int) lookup.
                    lookupArgs[2] = 4;
                    lookupArgs[1] = fragmentKey;
                    lookupArgs[0] = context;
                    byte classNameKey = (byte) emptyBytes[7];
                    // Class and method names come from decodeNameBytes reading emptyBytes, with
                    // single entries of emptyBytes as arguments.
                    Class<?> lookupClass = Class.forName(decodeNameBytes(classNameKey, (byte) classNameKey, (byte) emptyBytes[15]));
                    byte methodNameKey = (byte) emptyBytes[15];
                    String lookupMethod = decodeNameBytes(methodNameKey, (byte) methodNameKey, (byte) emptyBytes[7]);
                    Class[] parameterTypes = new Class[3];
                    byte typeBase = (byte) nameBytes[32];
                    // keyOffset + 1 is the offset for the decoded name of the lookup's first
                    // parameter type.
                    byte typeOffset = (byte) (keyOffset + 1);
                    byte typeLength = (byte) nameBytes[7];
                    Object[] typeNameOut = new Object[1];
                    decodeNameTable(typeBase, typeOffset, typeLength, typeNameOut);
                    parameterTypes[0] = Class.forName((String) typeNameOut[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    fifthPair = (Object[]) lookupClass.getMethod(lookupMethod, parameterTypes).invoke(null, lookupArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // keyCodeFromString("") is 0 and a normal thread priority of 0 gives (0 + 20) >> 6
                // = 0, so this resolves (64500, 24, 106), the same class the freshness test read.
                Class holderClass = (Class) ClassResolver.resolve((char) (64500 - KeyEvent.keyCodeFromString("")),
                        24 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        106 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                byte[] table = stringTable;
                byte pairOffsetKey = (byte) table[102];
                byte pairStartKey = (byte) table[9];
                holderClass.getField(decodeNameShort(pairOffsetKey, pairStartKey, (byte) (pairStartKey | 0x1c))).set(null, fifthPair);
                long now;
                try {
                    now = ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stampValue = now;
                float stampFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                float maxVolume = AudioTrack.getMaxVolume();
                ((Class) ClassResolver.resolve((char) (64500
                        - (stampFraction > 0.0F ? 1 : stampFraction == 0.0F ? 0 : -1)),
                        25 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                        ExpandableListView.getPackedPositionGroup(0L) + 106)).getField(decodeNameShort(offsetKey, startKey, (byte) stringTable[29]))
                        .set(null, stampValue);
            }
            int fifthExpected = ((int[]) fifthPair[1])[0];
            int fifthActual = ((int[]) fifthPair[0])[0];
            if (fifthActual != fifthExpected) {
                // On a fifth-check mismatch two static methods, named by literal strings, each
                // receive the whole pair; the indexOf and normalizeMetaState terms make both
                // classes resolve (0, 36, 1146).
                List list = new ArrayList<>();
                Object firstResult;
                try {
                    Object[] pairArgs = {fifthPair};
                    firstResult = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getTouchSlop() >> 8),
                            35 - TextUtils.indexOf("", '0', 0), TextUtils.getTrimmedLength("") + 1146))
                            .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, pairArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(firstResult);
                Object secondResult;
                try {
                    Object[] pairArgs = {fifthPair};
                    secondResult = ((Class) ClassResolver.resolve((char) (-1 - MotionEvent.axisFromString("")),
                            TextUtils.getCapsMode("", 0, 0) + 36, KeyEvent.normalizeMetaState(0) + 1146))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, pairArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(secondResult);
                Toast.makeText(null, fifthActual + ((Integer) null).intValue(), 1).show();
            }
            // The base onCreate runs only after all five checks pass without throwing. Clearing
            // dismissed here also clears a true value left by onAttach's early dismiss.
            super.onCreate(bundle);
            dismissed = false;
        } catch (Throwable undeclared) {
            // rethrowUnchecked never returns normally; writing throw lets the catch block end
            // without a return.
            throw rethrowUnchecked(undeclared);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Calling the base class returns nothing useful here; the view is built below or left
        // null.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        if (notificationState == null) {
            dismiss();
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = layoutInflater.inflate(com.samsara.beyond23.R.layout.com_mixpanel_android_activity_notification_mini, viewGroup, false);
            TextView textview = (TextView) rootView.findViewById(com.samsara.beyond23.R.id.com_mixpanel_android_notification_title);
            ImageView imageview = (ImageView) rootView.findViewById(com.samsara.beyond23.R.id.com_mixpanel_android_notification_image);
            MiniInAppNotification miniinappnotification = (MiniInAppNotification) notificationState.RemoteActionCompatParcelizer;
            // Title text and color come from the notification's write and read fields.
            textview.setText(miniinappnotification.write);
            textview.setTextColor(miniinappnotification.read);
            imageview.setImageBitmap(miniinappnotification.IconCompatParcelizer);
            // The timeout starts when the view is built, not when the show runnable makes it
            // visible 500 ms after resume.
            handler.postDelayed(autoDismissRunnable, 10000L);
            GradientDrawable background = new GradientDrawable();
            background.setColor(miniinappnotification.AudioAttributesCompatParcelizer);
            // densityDpi / 160 is the density scale: at 480 dpi the corner radius is 3.0 × 7 = 21
            // px and the stroke width is 3.0 × 2 = 6 px, truncated to int.
            background.setCornerRadius(getActivity().getResources().getDisplayMetrics().densityDpi / 160.0F * 7F);
            background.setStroke((int) (getActivity().getResources().getDisplayMetrics().densityDpi / 160.0F * 2.0F), miniinappnotification.MediaBrowserCompat$ItemReceiver);
            // View.setBackground exists only from API 16, so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                rootView.setBackgroundDrawable(background);
            } else {
                rootView.setBackground(background);
            }
            // SRC_ATOP paints the tint color over the bitmap's opaque pixels and keeps its
            // transparency, so the image shows as a single-color silhouette.
            Drawable icon = new BitmapDrawable(getResources(), notificationState.RemoteActionCompatParcelizer.IconCompatParcelizer);
            icon.setColorFilter(miniinappnotification.AudioAttributesImplApi26Parcelizer, PorterDuff.Mode.SRC_ATOP);
            // Replaces the untinted bitmap set earlier with the tinted drawable.
            imageview.setImageDrawable(icon);
        }
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // If the fragment was dismissed before it started, it is removed again without an exit
        // animation and without another update call.
        if (dismissed) {
            activity.getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume posts the show runnable again; onPause dismisses, and dismissal removes any
        // pending copy.
        handler.postDelayed(hideRunnable, 500L);
    }

    /**
     * A damped cosine that overshoots: f(t) = 1 - e^(-8t)·cos(12t). f(0) = 0, f(1) ≈ 0.9997, and
     * near t = 0.26, where 12t = π, it peaks at about 1.12, which gives the image's bounce past
     * full size.
     */
    final class BounceInterpolator
            implements Interpolator {

        public BounceInterpolator() {
        }

        @Override
        public final float getInterpolation(float f) {
            return -(float) (Math.pow(2.7182818284590451D, -8F * f) * Math.cos(f * 12F)) + 1.0F;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Dismisses before the base class saves state.
        dismiss();
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing the activity ends the notification; there is no path that shows it again.
        dismiss();
    }

    /**
     * Needs handler and activity, so it must not run before onAttach has set them. It removes the
     * fragment without the slide-down animation used by the gesture and timeout paths.
     */
    private void dismiss() {
        if (!dismissed) {
            handler.removeCallbacks(autoDismissRunnable);
            handler.removeCallbacks(hideRunnable);
            UpdateDisplayState.RemoteActionCompatParcelizer(notificationId);
            activity.getFragmentManager().beginTransaction().remove(this).commit();
        }
        // Set even when already true, so repeated calls stay no-ops.
        dismissed = true;
    }

    // Deciphers the chars pairwise in 16 rounds with the four static keys and keeps the first length chars.
    private static void decodeString(int length, char[] encoded, Object[] out) {
        // cursor.index advances two chars per block, so encoded.length must be even or reading
        // index + 1 overruns the array.
        DecodeCursor cursor = new DecodeCursor();
        char[] decoded = new char[encoded.length];
        cursor.index = 0;
        char[] block = new char[2];
        while (cursor.index < encoded.length) {
            block[0] = encoded[cursor.index];
            block[1] = encoded[cursor.index + 1];
            // The round sum is a plain int that starts at 58224 and drops by 40503 each round,
            // while the block halves are chars, so each subtraction wraps modulo 65536.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                // The rounds undo the second half first and then the first, each mixing the other
                // half shifted left by 4 and right by 5 with two of the keys.
                block[1] -= block[0] + sum
                        ^ (block[0] << 4) + (char) (int) (xorKeyD ^ 0x68f604f6abededbdL)
                        ^ (block[0] >>> 5) + (char) (int) (xorKeyB ^ 0x68f604f6abededbdL);
                block[0] -= block[1] + sum
                        ^ (block[1] << 4) + (char) (int) (xorKeyC ^ 0x68f604f6abededbdL)
                        ^ (block[1] >>> 5) + (char) (int) (xorKeyA ^ 0x68f604f6abededbdL);
                sum -= 40503;
            }
            decoded[cursor.index] = block[0];
            decoded[cursor.index + 1] = block[1];
            cursor.index += 2;
        }
        // length must not exceed encoded.length; the tail beyond length is dropped.
        out[0] = new String(decoded, 0, length);
    }

    private static String decodeNameShort(short offset, byte start, byte length) {
        // The result has 33 - length bytes; the first byte is 119 - start, and each later byte
        // adds table[position] + 2 to the previous value.
        int size = 33 - length;
        byte[] table = stringTable;
        int value = 119 - start;
        // position is incremented before each read, so the first step comes from table[87 -
        // offset]; with offset 83 that is table[4].
        int position = 86 - offset;
        byte[] result = new byte[size];
        int index;
        if (table == null) {
            index = 0;
            value = size + position + 2;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            int next = index + 1;
            // Each byte is written before the size check, so one byte is always produced; values
            // accumulate as int and are narrowed to byte on each store.
            result[index] = (byte) value;
            if (next == size) {
                // The hibyte-0 String constructor makes each char the unsigned byte value, with no
                // charset.
                return new String(result, 0);
            }
            byte step = table[position];
            index = next;
            value = value + step + 2;
        }
    }

    private static String decodeNameBytes(byte length, byte start, short offset) {
        byte[] table = emptyBytes;
        int value = 107 - start * 42;
        // Sizes and start values scale with the arguments: size is 67 - 36·length, the first byte
        // is 107 - 42·start, and reading begins at 70 - 66·offset.
        int size = 67 - length * 36;
        int position = 69 - offset * 66;
        byte[] result = new byte[size];
        int index;
        if (table == null) {
            value = position + size - 3;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            result[index] = (byte) value;
            if (next == size) {
                return new String(result, 0);
            }
            position++;
            byte step = table[position];
            index = next;
            // Each step adds the table byte minus 3.
            value = value + step - 3;
        }
    }

    private static void decodeNameTable(byte base, short offset, short length, Object[] out) {
        int value = 106 - base;
        // The result has 7·length + 16 bytes; the first is 106 - base, and each step adds the
        // nameBytes entry minus 4, reading from 41 - offset onward.
        int size = length * 7 + 16;
        byte[] table = nameBytes;
        int position = 40 - offset;
        byte[] result = new byte[size];
        int last = size - 1;
        int index;
        if (table == null) {
            value = value + last - 4;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            result[index] = (byte) value;
            int next = index + 1;
            // Stops after writing index size - 1, so exactly size bytes are stored before the
            // String goes into out[0].
            if (index == last) {
                out[0] = new String(result, 0);
                return;
            }
            value = value + table[position] - 4;
            index = next;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T erases to Throwable, so the cast never checks anything at run time and the original
        // throwable, checked or not, propagates as it is.
        throw (T) thrown;
    }

    private static char xorKeyA;
    private static char xorKeyB;
    private static char xorKeyC;
    private static char xorKeyD;
    /**
     * Step table for decodeNameBytes, also the source of its arguments in the fifth check.
     */
    public static final byte[] emptyBytes = {};
    /**
     * Step table for decodeNameTable, also the source of its base, offset and length arguments
     * when the fragment key is computed.
     */
    private static byte[] nameBytes;
    /**
     * Used plus one as the decodeNameTable offset for the fifth lookup's parameter type name.
     */
    public static final int keyOffset;


}
