/*
 * A full-screen dialog where the user sets a lock password or PIN by typing it twice, shown over a
 * blurred snapshot of the host activity with an animated lock dial. onCreate first runs a chain of
 * cached checks, entered only when charTable has content. It then applies the full-screen style
 * and creates a SetPasswordPresenter unless one was injected. The presenter is given this fragment
 * and can call the LockView methods to set titles, hints, keyboard type and errors, and to end the
 * dialog. Submitting from the confirm field sends both strings to the presenter, each keystroke
 * spins the dial knob, and dismissal runs a green blink, a slide-out, the activity's onLockSet and
 * then the caller's callback, in that order.
 */
package com.prirero.android.lock.app.set;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.renderscript.RenderScript;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.samsara.beyond23.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.DeviceUtils;
import o.ViewBlurrer;
import o.ClassResolver;
import o.DecoderState;
import shared.IntegrityReport;
import o.LockContract;
import o.LockRepository;
import o.LockScroller;
import o.PasswordEditText;
import o.ServiceLocator;
import o.SetPasswordPresenter;
import o.MainApplication;

/**
 * Expects to be hosted by a PrireRoActivity whose layout has a view with id
 * main_constraint_layout: dismiss casts the host to that type, and initBlurredBackground takes its
 * snapshot from that view.
 */
public class SetLockFragment extends DialogFragment implements LockScroller.LockView {

    /**
     * Key of the toolbar object in the theme's default section; with BACKGROUND_COLOR it forms the
     * path read in onCreateView to get the fallback background color.
     */
    private static final String TOOL_BAR = "tool_bar";
    private static final String BACKGROUND_COLOR = "background_color";
    private static final int BLUR_RADIUS = 25;
    private static final float BLUR_DOWNSCALE_FACTOR = 0.3f;

    /**
     * spinCircle computes nextInt(MAX_RAND) - MIN_RAND, so the number of steps runs from -1 to 8
     * and a spin turns between -36 and 288 degrees before its random sign is applied.
     */
    private static final int MIN_RAND = 1;
    private static final int MAX_RAND = 10;
    /**
     * One step is a tenth of a full turn, so every spin ends on a multiple of 36 degrees away from
     * where the dial started.
     */
    private static final int STEP_DEGREES = 36;

    /**
     * Running end angle of the knob; each spin starts from it and then replaces it with its own
     * target, so the rotation adds up from spin to spin instead of restarting at zero.
     */
    private int fromDegrees = 0;
    /**
     * Set when a spin starts and cleared when it ends; while it is true, spinCircle ignores text
     * changes, so fast typing does not stack rotations on the knob.
     */
    private boolean isSpinning;

    /**
     * All view fields are bound in onCreateView and stay null until then, so every method that
     * touches them needs the view to exist.
     */
    private FrameLayout coordinator;
    private TextView title;
    private TextView subtitle;
    private TextInputLayout passwordTextInputLayout;
    private TextInputLayout passwordConfirmTextInputLayout;
    private PasswordEditText passwordTextInputEditText;
    private PasswordEditText passwordConfirmTextInputEditText;
    private View lockDialBackground;

    private View dial;
    private View knob;
    private View top;
    private View bottom;
    private View circle;
    private View blink;

    /**
     * Fallback background color taken from the theme; initBlurredBackground passes it to
     * Color.parseColor only when blurring throws IllegalArgumentException, so it must be in a
     * format parseColor accepts.
     */
    private String navigationBarColor;

    /**
     * Presenter that gets user input. It comes either from setActionListener, called before
     * onCreate, or from the default built in onCreate; onResume and the editor action both use it
     * without a null check.
     */
    private LockContract.LockPresenter actionListener;

    /**
     * Both fields are read when the fragment is constructed. MainApplication.instance must already
     * be set by then, because it is the context every animation loads with.
     */
    private MainApplication prireRoApplication = MainApplication.instance;
    /**
     * Can be swapped with setThemeHelper; the swap only counts if done before onCreateView reads
     * the theme.
     */
    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    public SetLockFragment() {
    }

    /**
     * Takes no arguments and sets no Bundle, so the presenter supplies all the dialog's text at
     * runtime.
     */
    public static SetLockFragment newInstance() {
        return new SetLockFragment();
    }

    /**
     * The whole body sits in one try so that any Throwable, including checked exceptions rethrown
     * from the reflective calls, leaves through sneakyThrow; a failing check therefore stops
     * onCreate before super.onCreate and before a presenter exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (charTable.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            // Each length here is a base number plus the sign (-1, 0 or 1) of a platform value,
            // found by the nested ternary. The resulting class and method names are used later as
            // a static no-argument method whose long result is the current time for every
            // freshness test.
            int classNameOffset = -16777216 - Color.rgb(0, 0, 0);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int classNameLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 21;
            char classNameKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
            Object[] classNameResult = new Object[1];
            decodeCharString(classNameOffset, classNameLength, classNameKey, classNameResult);
            String decodedClassName = (String) classNameResult[0];
            int methodNameOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 22;
            float complexToFloat = TypedValue.complexToFloat(0);
            int methodNameLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 15;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            char methodNameKey = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 48884);
            Object[] methodNameResult = new Object[1];
            decodeCharString(methodNameOffset, methodNameLength, methodNameKey, methodNameResult);
            String decodedMethodName = (String) methodNameResult[0];

            // Integrity checks: each one reuses its cached state while the stored time is recent,
            // otherwise it recomputes the state and stores it together with the current time.
            Object[] firstState;
            // Labeled blocks replace gotos: breaking recomputeFirst rebuilds the state, while
            // breaking firstStateReady skips the rebuild and goes straight to the comparison with
            // the cached state.
            firstStateReady: {
                recomputeFirst: {
                    try {
                        // Reads the stored timestamp from a static long field of a resolved class.
                        // getLong(null) works only because the field is static.
                        long lastTime = ((Class) ClassResolver.resolve((char) (6330
                                - View.resolveSizeAndState(0, 0, 0)),
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 3,
                                63 - TextUtils.indexOf("", "", 0, 0)))
                                .getField(decodeMemberName((byte) encodedBytes[9], (byte) encodedBytes[29], (byte) -encodedBytes[6])).getLong(null);
                        // -1 marks a state that was never computed, so it forces a rebuild.
                        if (lastTime == -1L) {
                            break recomputeFirst;
                        }
                        // The cached state counts as fresh only if it was stored within 2028 units
                        // of the decoded time source; past that it is rebuilt.
                        if (lastTime + 2028L < ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue()) {
                            break recomputeFirst;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class cacheClass = (Class) ClassResolver.resolve((char) ((zoomControlsTimeout < 0L ? -1
                            : zoomControlsTimeout == 0L ? 0 : 1) + 6329),
                            3 - (ViewConfiguration.getKeyRepeatDelay() >> 16), View.resolveSizeAndState(0, 0, 0) + 63);
                    // maskSeed is 251 (0xFB), so nameLength is 0xFB & 0x1F = 27, nameValue is 54
                    // and the third argument is 52; the rebuild path works these out the same way,
                    // so both paths name the same cache field.
                    byte nameLength = (byte) (maskSeed & 0x1f);
                    byte nameValue = (byte) (nameLength << 1);
                    firstState = (Object[]) cacheClass.getField(decodeMemberName(nameLength, nameValue, (byte) (nameValue - 2))).get(null);
                    break firstStateReady;
                }
                // Rebuild path: make a checker with its no-argument constructor, pass it to a
                // static method for an int, then store the state and the time.
                Object checker;
                try {
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    char checkerKey = (char) (50166 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
                    int checkerLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 8;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    checker = ((Class) ClassResolver.resolve(checkerKey, checkerLength,
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 130))
                            .getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
                } catch (Throwable e) {
                    // Reflection wraps exceptions from the called code in an
                    // InvocationTargetException, so the cause is thrown when there is one, and the
                    // caller sees the real failure rather than the wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checkValue;
                try {
                    Object[] arguments = {checker};
                    double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    float complexToFloatValue = TypedValue.complexToFloat(0);
                    float minVolume = AudioTrack.getMinVolume();
                    checkValue = (Integer) ((Class) ClassResolver.resolve((char) (6330
                            - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1)),
                            (complexToFloatValue > 0.0F ? 1 : complexToFloatValue == 0.0F ? 0 : -1) + 3,
                            63 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
                            .getMethod(decodeMemberName((byte) encodedBytes[34], (byte) 37, (byte) -encodedBytes[63]),
                            (Class) ClassResolver.resolve((char) (32695 - View.resolveSize(0, 0)),
                            24 - (ViewConfiguration.getJumpTapTimeout() >> 16), Color.alpha(0) + 66)).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The state is two one-element int arrays: index 0 holds the result (0 here) and
                // index 1 holds the expected value, so this check passes only when the static
                // method returned 0.
                firstState = new Object[]{new int[1], new int[1]};
                ((int[]) firstState[0])[0] = 0;
                ((int[]) firstState[1])[0] = checkValue;
                char cacheKey = (char) (6330 - Color.alpha(0));
                int cacheLength = 2 - TextUtils.indexOf("", '0', 0);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class cacheClass = (Class) ClassResolver.resolve(cacheKey, cacheLength,
                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 62);
                byte nameLength = (byte) (maskSeed & 0x1f);
                byte nameValue = (byte) (nameLength << 1);
                // The state is written before the timestamp. If writing the state fails, the
                // exception leaves the old timestamp in place, so no new timestamp is ever stored
                // for a state that was not saved.
                cacheClass.getField(decodeMemberName(nameLength, nameValue, (byte) (nameValue - 2))).set(null, firstState);
                long now;
                try {
                    now = ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                float length = PointF.length(0.0F, 0.0F);
                Class timeClass = (Class) ClassResolver.resolve((char) ((length > 0.0F ? 1
                        : length == 0.0F ? 0 : -1) + 6330), 3 - KeyEvent.keyCodeFromString(""),
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 63);
                byte[] bytes = encodedBytes;
                timeClass.getField(decodeMemberName((byte) bytes[9], (byte) bytes[29], (byte) -bytes[6])).set(null, timestamp);
            }
            // The cached and rebuilt paths both meet here, so the comparison is the same whether
            // or not the state was just recomputed.
            int firstCheckValue = ((int[]) firstState[1])[0];
            int firstResultValue = ((int[]) firstState[0])[0];
            if (firstResultValue != firstCheckValue) {
                // The report gets the result, the expected value and the code 4096; the other
                // checks pass 512 or 4, or no report at all, so each check can be told apart.
                new IntegrityReport(firstResultValue, firstCheckValue, 4096);
                Toast.makeText(null, firstResultValue / ((firstResultValue - 1) * firstResultValue % 2), 0).show();
            }

            // Labeled as a whole so that a missing Context can leave the entire check, comparison
            // included, with break secondCheck.
            secondCheck: {
                Object[] secondState;
                secondStateReady: {
                    // Same layout as the first check, but with its own cache and timestamp fields
                    // and a 1917-unit freshness window.
                    recomputeSecond: {
                        try {
                            long lastTime = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getScrollBarSize()
                                    >> 8), Color.green(0) + 16, 90 - KeyEvent.keyCodeFromString("")))
                                    .getField(decodeMemberName((byte) encodedBytes[6], (byte) encodedBytes[9], (byte) -encodedBytes[61])).getLong(null);
                            if (lastTime == -1L) {
                                break recomputeSecond;
                            }
                            if (lastTime + 1917L < ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue()) {
                                break recomputeSecond;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        char cacheKey = (char) Color.argb(0, 0, 0, 0);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class cacheClass = (Class) ClassResolver.resolve(cacheKey,
                                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 15,
                                TextUtils.lastIndexOf("", '0', 0, 0) + 91);
                        byte nameLength = (byte) (maskSeed & 0x1f);
                        byte nameValue = (byte) (nameLength << 1);
                        secondState = (Object[]) cacheClass.getField(decodeMemberName(nameLength, nameValue, (byte) (nameValue - 2))).get(null);
                        break secondStateReady;
                    }
                    // The rebuild needs a Context, which is fetched through a static no-argument
                    // method on a class whose name is decoded here, then turned into its
                    // application context.
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int contextClassOffset = 38 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                    int contextClassLength = 26 - TextUtils.getTrimmedLength("");
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char contextClassKey = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    Object[] contextClassResult = new Object[1];
                    decodeCharString(contextClassOffset, contextClassLength, contextClassKey, contextClassResult);
                    Class<?> contextSource = Class.forName((String) contextClassResult[0]);
                    int contextMethodOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 63;
                    float maxVolume = AudioTrack.getMaxVolume();
                    int contextMethodLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 17;
                    char contextMethodKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                    Object[] contextMethodResult = new Object[1];
                    decodeCharString(contextMethodOffset, contextMethodLength, contextMethodKey, contextMethodResult);
                    Context context = (Context) contextSource.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // With no Context the check cannot be rebuilt, so it is skipped rather than
                    // failed.
                    if (context == null) {
                        break secondCheck;
                    }
                    // A helper method decoded from keyBytes takes this fragment as an Object and
                    // returns an int; that int and the Context are the two arguments of the check
                    // method.
                    int fragmentValue;
                    try {
                        Object[] fragmentArgument = {this};
                        byte helperNameValue = (byte) keyBytes[25];
                        byte helperNameLength = (byte) keyBytes[25];
                        Object[] helperClassResult = new Object[1];
                        decodeByteString(helperNameValue, (byte) (helperNameValue | 0x24), helperNameLength, helperClassResult);
                        Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                        byte helperMethodValue = (byte) keyBytes[7];
                        byte helperMethodLength = (byte) keyBytes[25];
                        Object[] helperMethodResult = new Object[1];
                        decodeByteString(helperMethodValue, (byte) (helperMethodValue | 0x14), helperMethodLength, helperMethodResult);
                        fragmentValue = ((Integer) helperClass.getMethod((String) helperMethodResult[0], Object.class).invoke(null, fragmentArgument)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] arguments = new Object[2];
                        arguments[1] = fragmentValue;
                        arguments[0] = context;
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        // The check method returns the full state array itself, unlike the first
                        // check, which builds the array from a single int.
                        secondState = (Object[]) ((Class) ClassResolver.resolve((char) ((elapsedRealtimeNanos
                                < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1),
                                (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 15,
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 90))
                                .getMethod(decodeMemberName((byte) encodedBytes[6], (byte) encodedBytes[9], (byte) -encodedBytes[61]), Context.class, int.class)
                                .invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char cacheKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    int cacheLength = Gravity.getAbsoluteGravity(0, 0) + 16;
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    Class cacheClass = (Class) ClassResolver.resolve(cacheKey, cacheLength,
                            (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 91);
                    byte nameLength = (byte) (maskSeed & 0x1f);
                    byte nameValue = (byte) (nameLength << 1);
                    // The cache field is named by the same 27/54/52 seeds from maskSeed as in the
                    // fresh path, so a state stored here is the one read back there.
                    cacheClass.getField(decodeMemberName(nameLength, nameValue, (byte) (nameValue - 2))).set(null, secondState);
                    long now;
                    try {
                        now = ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timeClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getJumpTapTimeout()
                            >> 16), Gravity.getAbsoluteGravity(0, 0) + 16,
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 90);
                    byte[] bytes = encodedBytes;
                    timeClass.getField(decodeMemberName((byte) bytes[6], (byte) bytes[9], (byte) -bytes[61])).set(null, timestamp);
                }
                // Index 1 is the expected value and index 0 the result, as in the first check.
                int secondCheckValue = ((int[]) secondState[1])[0];
                int secondResultValue = ((int[]) secondState[0])[0];
                if (secondResultValue != secondCheckValue) {
                    new IntegrityReport(secondResultValue, secondCheckValue, 512);
                    int[] values = new int[secondResultValue];
                    int lastIndex = secondResultValue - 1;
                    values[lastIndex] = 1;
                    Toast.makeText(null, values[secondResultValue * lastIndex % 2 - 1], 1).show();
                }
            }

            // Same flow as the second check, with a 1900-unit window.
            thirdCheck: {
                Object[] thirdState;
                thirdStateReady: {
                    recomputeThird: {
                        try {
                            long lastTime = ((Class) ClassResolver.resolve((char) TextUtils.indexOf("", "", 0),
                                    AndroidCharacter.getMirror('0') - 32,
                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 90))
                                    .getField(decodeMemberName((byte) encodedBytes[107], (byte) -encodedBytes[3], (byte) encodedBytes[106])).getLong(null);
                            if (lastTime == -1L) {
                                break recomputeThird;
                            }
                            if (lastTime + 1900L < ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue()) {
                                break recomputeThird;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        char cacheKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
                        float length = PointF.length(0.0F, 0.0F);
                        Class cacheClass = (Class) ClassResolver.resolve(cacheKey,
                                (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 16, 90 - TextUtils.getTrimmedLength(""));
                        // The fresh path and the rebuild path both name the cache field from
                        // encodedBytes[34], 37 and -encodedBytes[63], so they address one field.
                        byte[] bytes = encodedBytes;
                        thirdState = (Object[]) cacheClass.getField(decodeMemberName((byte) bytes[34], (byte) 37, (byte) -bytes[63])).get(null);
                        break thirdStateReady;
                    }
                    int contextClassOffset = -16777179 - Color.rgb(0, 0, 0);
                    int contextClassLength = (android.os.Process.myTid() >> 22) + 26;
                    char contextClassKey = (char) (Color.rgb(0, 0, 0) + 16777216);
                    Object[] contextClassResult = new Object[1];
                    decodeCharString(contextClassOffset, contextClassLength, contextClassKey, contextClassResult);
                    Class<?> contextSource = Class.forName((String) contextClassResult[0]);
                    float length = PointF.length(0.0F, 0.0F);
                    int contextMethodOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 63;
                    int contextMethodLength = (ViewConfiguration.getTouchSlop() >> 8) + 18;
                    char contextMethodKey = (char) TextUtils.indexOf("", "");
                    Object[] contextMethodResult = new Object[1];
                    decodeCharString(contextMethodOffset, contextMethodLength, contextMethodKey, contextMethodResult);
                    Context context = (Context) contextSource.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int fragmentValue;
                    try {
                        Object[] fragmentArgument = {this};
                        byte helperNameValue = (byte) keyBytes[25];
                        byte helperNameLength = (byte) keyBytes[25];
                        Object[] helperClassResult = new Object[1];
                        decodeByteString(helperNameValue, (byte) (helperNameValue | 0x24), helperNameLength, helperClassResult);
                        Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                        byte helperMethodValue = (byte) keyBytes[7];
                        byte helperMethodLength = (byte) keyBytes[25];
                        Object[] helperMethodResult = new Object[1];
                        decodeByteString(helperMethodValue, (byte) (helperMethodValue | 0x14), helperMethodLength, helperMethodResult);
                        fragmentValue = ((Integer) helperClass.getMethod((String) helperMethodResult[0], Object.class).invoke(null, fragmentArgument)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Set inside the try and used again at the cache write below; Java's definite
                    // assignment holds because the only way past the try is through the
                    // assignment.
                    byte memberNameValue;
                    try {
                        Object[] arguments = new Object[2];
                        arguments[1] = fragmentValue;
                        arguments[0] = context;
                        Class checkClass = (Class) ClassResolver.resolve((char) View.combineMeasuredStates(0,
                                0), 15 - TextUtils.lastIndexOf("", '0', 0), Gravity.getAbsoluteGravity(0, 0) + 90);
                        byte memberNameLength = (byte) encodedBytes[34];
                        memberNameValue = (byte) 37;
                        thirdState = (Object[]) checkClass.getMethod(decodeMemberName(memberNameLength, memberNameValue, (byte) -encodedBytes[63]), Context.class, int.class)
                                .invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class cacheClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getTouchSlop()
                            >> 8), 15 - android.os.Process.getGidForName(""),
                            (ViewConfiguration.getScrollBarSize() >> 8) + 90);
                    byte[] bytes = encodedBytes;
                    cacheClass.getField(decodeMemberName((byte) bytes[34], memberNameValue, (byte) -bytes[63])).set(null, thirdState);
                    long now;
                    try {
                        now = ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timeClass = (Class) ClassResolver.resolve((char) KeyEvent.keyCodeFromString(""),
                            16 - Color.blue(0), 90 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                    byte[] timeBytes = encodedBytes;
                    timeClass.getField(decodeMemberName((byte) timeBytes[107], (byte) -timeBytes[3], (byte) timeBytes[106])).set(null, timestamp);
                }
                int thirdCheckValue = ((int[]) thirdState[1])[0];
                int thirdResultValue = ((int[]) thirdState[0])[0];
                // A mismatch here throws a RuntimeException carrying the result value; the outer
                // catch rethrows it, so onCreate fails instead of going on.
                if (thirdResultValue != thirdCheckValue) {
                    new IntegrityReport(thirdResultValue, thirdCheckValue, 4);
                    throw new RuntimeException(String.valueOf(thirdResultValue));
                }
            }

            // Not labeled as a whole, because this check needs no Context and so has no reason to
            // skip; its window is 1868 units.
            Object[] fourthState;
            fourthStateReady: {
                recomputeFourth: {
                    try {
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        long lastTime = ((Class) ClassResolver.resolve((char) ((packedPosition < 0L
                                ? -1 : packedPosition == 0L ? 0 : 1) + 1), 16 - Color.blue(0),
                                90 - (android.os.Process.myTid() >> 22)))
                                .getField(decodeMemberName((byte) encodedBytes[9], (byte) encodedBytes[29], (byte) -encodedBytes[6])).getLong(null);
                        if (lastTime == -1L) {
                            break recomputeFourth;
                        }
                        if (lastTime + 1868L < ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue()) {
                            break recomputeFourth;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    fourthState = (Object[]) ((Class) ClassResolver.resolve((char) Drawable.resolveOpacity(0,
                            0), -16777200 - Color.rgb(0, 0, 0), 90 - (ViewConfiguration.getScrollBarSize() >> 8)))
                            .getField(decodeMemberName((byte) encodedBytes[106], (byte) 54, (byte) (maskSeed & 0x156))).get(null);
                    break fourthStateReady;
                }
                int fragmentValue;
                try {
                    Object[] fragmentArgument = {this};
                    byte helperNameValue = (byte) keyBytes[25];
                    byte helperNameLength = (byte) keyBytes[25];
                    Object[] helperClassResult = new Object[1];
                    decodeByteString(helperNameValue, (byte) (helperNameValue | 0x24), helperNameLength, helperClassResult);
                    Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                    byte helperMethodValue = (byte) keyBytes[7];
                    byte helperMethodLength = (byte) keyBytes[25];
                    Object[] helperMethodResult = new Object[1];
                    decodeByteString(helperMethodValue, (byte) (helperMethodValue | 0x14), helperMethodLength, helperMethodResult);
                    fragmentValue = ((Integer) helperClass.getMethod((String) helperMethodResult[0], Object.class).invoke(null, fragmentArgument)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The check method here takes only the int from the helper, not a Context.
                try {
                    Object[] arguments = {fragmentValue};
                    fourthState = (Object[]) ((Class) ClassResolver.resolve((char) (-1
                            - TextUtils.lastIndexOf("", '0', 0)), 16 - Color.blue(0),
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 90))
                            .getMethod(decodeMemberName((byte) encodedBytes[6], (byte) encodedBytes[9], (byte) -encodedBytes[61]), int.class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((Class) ClassResolver.resolve((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                        TextUtils.getOffsetBefore("", 0) + 16, View.MeasureSpec.getMode(0) + 90))
                        .getField(decodeMemberName((byte) encodedBytes[106], (byte) 54, (byte) (maskSeed & 0x156))).set(null, fourthState);
                long now;
                try {
                    now = ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                char timeKey = (char) ExpandableListView.getPackedPositionGroup(0L);
                double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class timeClass = (Class) ClassResolver.resolve(timeKey,
                        16 - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1),
                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 90);
                byte[] bytes = encodedBytes;
                timeClass.getField(decodeMemberName((byte) bytes[9], (byte) bytes[29], (byte) -bytes[6])).set(null, timestamp);
            }
            int fourthCheckValue = ((int[]) fourthState[1])[0];
            int fourthResultValue = ((int[]) fourthState[0])[0];
            if (fourthResultValue != fourthCheckValue) {
                new ArrayList<>().add((String) fourthState[2]);
                Toast.makeText(null, fourthResultValue + ((Integer) null).intValue(), 1).show();
            }

            // Same flow as the second check, with a 1978-unit window and a check method that takes
            // three arguments.
            fifthCheck: {
                Object[] fifthState;
                fifthStateReady: {
                    // Set to 37 during the freshness read and used again at the timestamp write,
                    // so any change to one of them must be made in both places.
                    byte memberNameValue;
                    recomputeFifth: {
                        try {
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class cacheClass = (Class) ClassResolver.resolve((char) (64499
                                    - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                                    23 - TextUtils.indexOf("", '0', 0),
                                    106 - (ViewConfiguration.getScrollBarSize() >> 8));
                            byte memberNameLength = (byte) encodedBytes[34];
                            memberNameValue = (byte) 37;
                            long lastTime = cacheClass.getField(decodeMemberName(memberNameLength, memberNameValue, (byte) -encodedBytes[63])).getLong(null);
                            if (lastTime == -1L) {
                                break recomputeFifth;
                            }
                            if (lastTime + 1978L < ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue()) {
                                break recomputeFifth;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class cacheClass = (Class) ClassResolver.resolve((char) (TextUtils.indexOf("", "")
                                + 64500), TextUtils.lastIndexOf("", '0', 0) + 25,
                                TextUtils.getOffsetBefore("", 0) + 106);
                        byte[] bytes = encodedBytes;
                        fifthState = (Object[]) cacheClass.getField(decodeMemberName((byte) bytes[6], (byte) bytes[9], (byte) -bytes[61])).get(null);
                        break fifthStateReady;
                    }
                    int contextClassOffset = 36 - ImageFormat.getBitsPerPixel(0);
                    int contextClassLength = Drawable.resolveOpacity(0, 0) + 26;
                    float minVolume = AudioTrack.getMinVolume();
                    char contextClassKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    Object[] contextClassResult = new Object[1];
                    decodeCharString(contextClassOffset, contextClassLength, contextClassKey, contextClassResult);
                    Class<?> contextSource = Class.forName((String) contextClassResult[0]);
                    int contextMethodOffset = 63 - TextUtils.indexOf("", "");
                    int contextMethodLength = Color.blue(0) + 18;
                    double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char contextMethodKey = (char) (decDegrees > 0.0 ? 1
                            : decDegrees == 0.0 ? 0 : -1);
                    Object[] contextMethodResult = new Object[1];
                    decodeCharString(contextMethodOffset, contextMethodLength, contextMethodKey, contextMethodResult);
                    Context context = (Context) contextSource.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheck;
                    }
                    int fragmentValue;
                    try {
                        Object[] fragmentArgument = {this};
                        byte helperNameValue = (byte) keyBytes[25];
                        byte helperNameLength = (byte) keyBytes[25];
                        Object[] helperClassResult = new Object[1];
                        decodeByteString(helperNameValue, (byte) (helperNameValue | 0x24), helperNameLength, helperClassResult);
                        Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                        byte helperMethodValue = (byte) keyBytes[7];
                        byte helperMethodLength = (byte) keyBytes[25];
                        Object[] helperMethodResult = new Object[1];
                        decodeByteString(helperMethodValue, (byte) (helperMethodValue | 0x14), helperMethodLength, helperMethodResult);
                        fragmentValue = ((Integer) helperClass.getMethod((String) helperMethodResult[0], Object.class).invoke(null, fragmentArgument)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The arguments are the application Context, the helper's int and the constant
                    // 4. The class and method names are decoded from fallbackBytes, and the first
                    // parameter type is decoded from keyBytes.
                    try {
                        Object[] arguments = new Object[3];
                        arguments[2] = 4;
                        arguments[1] = fragmentValue;
                        arguments[0] = context;
                        byte classNameIndex = (byte) fallbackBytes[27];
                        byte classNameSize = (byte) fallbackBytes[15];
                        Class<?> checkClass = Class.forName(decodeName(classNameIndex, classNameSize, (byte) classNameSize));
                        byte methodNameSize = (byte) fallbackBytes[7];
                        String checkMethodName = decodeName((byte) 65, methodNameSize, (byte) methodNameSize);
                        Class[] parameterTypes = new Class[3];
                        byte typeNameValue = (byte) keyBytes[32];
                        byte typeNameIndex = (byte) keyBytes[9];
                        byte typeNameLength = (byte) keyBytes[7];
                        Object[] typeNameResult = new Object[1];
                        decodeByteString(typeNameValue, typeNameIndex, typeNameLength, typeNameResult);
                        parameterTypes[0] = Class.forName((String) typeNameResult[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthState = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char cacheKey = (char) (64500 - (ViewConfiguration.getPressedStateDuration() >> 16));
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    // The sign is taken against -1 rather than 0, so a thread time of 0 gives 1
                    // and the length is 24, matching the 25-plus-lastIndexOf expression of the
                    // fresh path only when both work out the same.
                    Class cacheClass = (Class) ClassResolver.resolve(cacheKey,
                            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 23,
                            Gravity.getAbsoluteGravity(0, 0) + 106);
                    byte[] bytes = encodedBytes;
                    cacheClass.getField(decodeMemberName((byte) bytes[6], (byte) bytes[9], (byte) -bytes[61])).set(null, fifthState);
                    long now;
                    try {
                        now = ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timeClass = (Class) ClassResolver.resolve((char) (64500
                            - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 24,
                            106 - (ViewConfiguration.getPressedStateDuration() >> 16));
                    byte[] timeBytes = encodedBytes;
                    timeClass.getField(decodeMemberName((byte) timeBytes[34], memberNameValue, (byte) -timeBytes[63])).set(null, timestamp);
                }
                int fifthCheckValue = ((int[]) fifthState[1])[0];
                int fifthResultValue = ((int[]) fifthState[0])[0];
                // On a mismatch, the state is passed to two static methods on a resolved class,
                // and each result is kept in a local list.
                if (fifthResultValue != fifthCheckValue) {
                    List reports = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] arguments = {fifthState};
                        char reportKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                        int reportLength = TextUtils.indexOf("", '0', 0, 0) + 37;
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        firstReport = ((Class) ClassResolver.resolve(reportKey, reportLength,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1145))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] arguments = {fifthState};
                        secondReport = ((Class) ClassResolver.resolve((char) View.combineMeasuredStates(0, 0),
                                35 - TextUtils.indexOf("", '0', 0, 0), View.MeasureSpec.getMode(0) + 1146))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(secondReport);
                    Toast.makeText(null, fifthResultValue + ((Integer) null).intValue(), 1).show();
                }
            }
            }

            // Runs only after every entered check has passed or been skipped.
            super.onCreate(savedInstanceState);
            LockRepository lockRepository = ServiceLocator.getLockRepository();
            // The style must be set here in onCreate, because DialogFragment applies it when it
            // builds the dialog, which happens after onCreate.
            setDialogFullScreen();
            // Keeps a presenter injected through setActionListener; only when none was set is the
            // default built on the repository from ServiceLocator.
            if (this.actionListener == null) {
                this.actionListener = new SetPasswordPresenter(lockRepository, this);
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns. The throw keyword is there only so the compiler sees the
            // block end, and the original Throwable leaves unchanged and unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * No frame plus the full-screen theme makes the dialog cover the whole activity, which is why
     * the background is painted with the blurred snapshot.
     */
    private void setDialogFullScreen() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen);
    }

    /**
     * The setup order matters: the listeners need the edit texts bound, the blur needs coordinator
     * and navigationBarColor, and the images need dial and knob.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_lock_new, container, false);

        coordinator = (FrameLayout) view.findViewById(R.id.coordinator);

        title = (TextView) view.findViewById(R.id.lock_title);
        subtitle = (TextView) view.findViewById(R.id.lock_description);

        passwordTextInputLayout = (TextInputLayout) view.findViewById(R.id.passwordTextInputLayout);
        passwordConfirmTextInputLayout = (TextInputLayout) view.findViewById(R.id.passwordConfirmTextInputLayout);
        passwordTextInputEditText = (PasswordEditText) view.findViewById(R.id.password);
        passwordConfirmTextInputEditText = (PasswordEditText) view.findViewById(R.id.password_confirm);

        lockDialBackground = view.findViewById(R.id.dialBackground);
        dial = view.findViewById(R.id.dial);
        knob = view.findViewById(R.id.knob);
        top = view.findViewById(R.id.top);
        bottom = view.findViewById(R.id.bottom);
        circle = view.findViewById(R.id.lockCircle);
        blink = view.findViewById(R.id.blink);

        // Walks the theme's default section along tool_bar and then background_color and keeps the
        // text; a missing key fails here, at view creation.
        navigationBarColor = themeHelper.currentTheme().getDefault()
                .get(TOOL_BAR).get(BACKGROUND_COLOR).asText();

        initListeners();
        initBlurredBackground();
        setLockCircleImages();
        setSoftKeyboardInputMode();

        // With the dialog not cancelable, back presses and outside touches do nothing, so
        // dismiss(callback) is the only way the lock dialog closes.
        setCancelable(false);

        return view;
    }

    /**
     * Creates the shared ViewBlurrer on first use with a RenderScript context from the
     * application, then blurs the host's main layout into the coordinator's background.
     */
    private void initBlurredBackground() {
        MainApplication application = MainApplication.instance;
        if (ViewBlurrer.instance == null) {
            (ViewBlurrer.instance = new ViewBlurrer()).renderScript = RenderScript.create(application);
        }
        try {
            ViewBlurrer blurHelper = ViewBlurrer.instance;
            if (blurHelper == null) {
                throw new RuntimeException("BlurKit not initialized!");
            }
            // Needs an attached activity whose layout has main_constraint_layout; if the blurrer
            // throws IllegalArgumentException, the flat theme color is used instead, and any other
            // exception still propagates.
            Bitmap bitmap = blurHelper.createBlurredBitmap(getActivity().findViewById(R.id.main_constraint_layout));
            coordinator.setBackground(new BitmapDrawable(getResources(), bitmap));
        } catch (IllegalArgumentException e) {
            coordinator.setBackground(
                    new ColorDrawable(Color.parseColor(navigationBarColor)));
        }
    }

    /**
     * Crops both bitmaps to circles so the square images show as a round dial and knob; the knob
     * is the view that spinCircle rotates.
     */
    private void setLockCircleImages() {
        RoundedBitmapDrawable dialDrawable = RoundedBitmapDrawableFactory.create(
                getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dial));
        dialDrawable.setCircular(true);
        dial.setBackgroundDrawable(dialDrawable);

        RoundedBitmapDrawable knobDrawable = RoundedBitmapDrawableFactory.create(
                getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.knob));
        knobDrawable.setCircular(true);
        knob.setBackgroundDrawable(knobDrawable);
    }

    /**
     * Applied to the host activity's window rather than the dialog's. It keeps the soft keyboard
     * hidden at first and pans the content instead of resizing it when the keyboard opens.
     */
    private void setSoftKeyboardInputMode() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Only the confirm field submits. Both raw strings go to the presenter, which decides whether
     * they match and are valid.
     */
    private void initListeners() {
        passwordConfirmTextInputEditText.setOnEditorActionListener((textView, actionId, event) -> {
            // Reacts to a hardware or soft Enter key event, or to the IME Done action, which may
            // come with a null event.
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                String password = passwordTextInputEditText.getText().toString();
                String confirm = passwordConfirmTextInputEditText.getText().toString();
                actionListener.onPasswordSubmitted(password, confirm);
            }
            // Returning false leaves the action unconsumed, so the system's default handling for
            // it still runs.
            return false;
        });

        passwordTextInputEditText.addTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.addTextChangedListener(confirmTextWatcher);
    }

    /**
     * Runs on every resume, so the presenter restarts and the slide-in replays each time the
     * dialog comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        actionListener.start();

        slideInTopWithBottom();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Separate watcher instances for the two fields, kept in fields, so that onDestroyView can
     * remove each from the field it was added to.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            spinCircle();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher confirmTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            spinCircle();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The circle and bottom animations are started from the top animation's start callback, so all
     * three parts slide in together.
     */
    private void slideInTopWithBottom() {
        Animation animation = AnimationUtils.loadAnimation(prireRoApplication, R.anim.slide_in_top);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideInLockCircle();
                slideInBottom();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        top.startAnimation(animation);
    }

    private void slideInLockCircle() {
        Animation animation = AnimationUtils.loadAnimation(prireRoApplication, R.anim.lock_circle_in);
        circle.startAnimation(animation);
    }

    private void slideInBottom() {
        Animation animation = AnimationUtils.loadAnimation(prireRoApplication, R.anim.slide_in_bottom);
        bottom.startAnimation(animation);
    }

    /**
     * The transformation method is set after the input type because setInputType can replace it;
     * setting it last keeps the characters masked, including in the numeric PIN mode.
     */
    private void setKeyboardLayout(LockType lockType) {
        switch (lockType) {
            case PIN:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case PASSWORD:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            // Any other lock type gets the same text password keyboard as PASSWORD.
            default:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * The activity is captured before the animations. If the fragment is detached by the time they
     * end, nothing runs, including callback.onDismissed.
     */
    @Override
    public void dismiss(LockScroller.LockView.Dismissal callback) {
        PrireRoActivity activity = (PrireRoActivity) super.getActivity();
        blinkGreenOneTime(() -> slideOutTopWithBottom(() -> {
            if (activity != null) {
                // The keyboard is hidden while the view still exists, the activity is told the
                // lock is set, and only then is the dialog dismissed and the caller told.
                hideKeyboard();
                activity.onLockSet();
                dismiss();
                callback.onDismissed();
            }
        }));
    }

    /**
     * Tints a circle drawable green on the blink view, plays the animation, then hides the view
     * and runs the callback, so the next step waits until the blink has finished.
     */
    private void blinkGreenOneTime(LockScroller.LockView.Callback callback) {
        blink.setBackground(getResources().getDrawable(R.drawable.circle));
        blink.setBackgroundTintList(ColorStateList.valueOf(0xFF4CD964));
        blink.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(prireRoApplication, R.anim.blink_green);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                blink.setVisibility(View.GONE);
                callback.onDone();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        blink.startAnimation(animation);
    }

    /**
     * Like the slide-in, the circle and bottom start with the top. The three parts are hidden and
     * the callback runs when the top animation ends.
     */
    private void slideOutTopWithBottom(LockScroller.LockView.Callback callback) {
        Animation animation = AnimationUtils.loadAnimation(prireRoApplication, R.anim.slide_out_top);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideOutLockCircle();
                slideOutBottom();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                top.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                circle.setVisibility(View.GONE);
                callback.onDone();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        top.startAnimation(animation);
    }

    private void slideOutLockCircle() {
        Animation animation = AnimationUtils.loadAnimation(prireRoApplication, R.anim.lock_circle_out);
        circle.startAnimation(animation);
    }

    private void slideOutBottom() {
        Animation animation = AnimationUtils.loadAnimation(prireRoApplication, R.anim.slide_out_bottom);
        bottom.startAnimation(animation);
    }

    /**
     * Example: fromDegrees 0, nextInt gives 3 so the steps are 2, and nextBoolean is true, so the
     * knob turns from 0 to 72 degrees and fromDegrees becomes 72. If nextInt gives 1, the step
     * count is 0 and the spin does not move but still blocks other spins for its 500 ms.
     */
    private void spinCircle() {
        if (!isSpinning) {
            int toDegrees;
            Random random = new Random();
            int randomRotate = random.nextInt(MAX_RAND) - MIN_RAND;

            if (random.nextBoolean()) {
                toDegrees = fromDegrees + (STEP_DEGREES * randomRotate);
            } else {
                toDegrees = fromDegrees - (STEP_DEGREES * randomRotate);
            }

            // Pivots at the knob's center, which is 0.5 of its own width and height.
            Animation animation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(500);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            // Fill-after keeps the knob at its end angle; without it the knob would jump back to
            // its layout angle while fromDegrees moved on.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isSpinning = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isSpinning = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Updated before the animation starts, so the next spin begins from this one's target.
            fromDegrees = toDegrees;
            knob.startAnimation(animation);
        }
    }

    /**
     * Any other LockFieldType value sets no error text but still plays the red blink.
     */
    @Override
    public void showError(LockFieldType lockFieldType, String message) {
        switch (lockFieldType) {
            case PASSWORD:
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(message);
                break;
            case CONFIRM_PASSWORD:
                passwordConfirmTextInputLayout.setErrorEnabled(true);
                passwordConfirmTextInputLayout.setError(message);
                break;
        }

        blinkRedThreeTimes();
    }

    /**
     * Shows the blink view, plays the blink_red animation and hides the view at the end; the
     * number of blinks comes from the animation resource.
     */
    private void blinkRedThreeTimes() {
        blink.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(prireRoApplication, R.anim.blink_red);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                blink.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        blink.startAnimation(animation);
    }

    /**
     * Both error states are disabled and their text emptied, so earlier messages do not stay under
     * the fields.
     */
    @Override
    public void clearErrors() {
        passwordTextInputLayout.setErrorEnabled(false);
        passwordTextInputLayout.setError("");
        passwordConfirmTextInputLayout.setErrorEnabled(false);
        passwordConfirmTextInputLayout.setError("");
    }

    /**
     * Needs the fragment's view and activity, so dismiss calls it before dismissing the dialog.
     */
    private void hideKeyboard() {
        DeviceUtils.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only sets the input type for the lock type; nothing shown here opens the soft keyboard.
     */
    @Override
    public void showKeyboard(LockType lockType) {
        setKeyboardLayout(lockType);
    }

    @Override
    public void showTitleText(String text) {
        title.setText(text);
    }

    @Override
    public void showSubtitleText(String text) {
        subtitle.setText(text);
    }

    @Override
    public void showPasswordHint(String hint) {
        passwordTextInputLayout.setHint(hint);
    }

    @Override
    public void showPasswordConfirmHint(String hint) {
        passwordConfirmTextInputLayout.setHint(hint);
    }

    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    /**
     * If called before onCreate, this presenter is kept instead of the default; if called later,
     * it replaces the one used by onResume and by submission.
     */
    public void setActionListener(LockContract.LockPresenter actionListener) {
        this.actionListener = actionListener;
    }

    public View getLockDialBackground() {
        return lockDialBackground;
    }

    public PasswordEditText getPasswordEditText() {
        return passwordTextInputEditText;
    }

    /**
     * onCreateView sets this field again from the layout, so a value set before then is replaced.
     */
    public void setPasswordEditText(PasswordEditText passwordTextInputEditText) {
        this.passwordTextInputEditText = passwordTextInputEditText;
    }

    public PasswordEditText getPasswordConfirmEditText() {
        return passwordConfirmTextInputEditText;
    }

    public void setPasswordConfirmEditText(PasswordEditText passwordConfirmTextInputEditText) {
        this.passwordConfirmTextInputEditText = passwordConfirmTextInputEditText;
    }

    /**
     * The watchers are removed first so that clearing the text does not call spinCircle; the
     * fields are then emptied so they keep no entered password.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        passwordTextInputEditText.removeTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.removeTextChangedListener(confirmTextWatcher);
        passwordTextInputEditText.setText(null);
        passwordConfirmTextInputEditText.setText(null);
    }

    /**
     * Seed mixed into each character by decodeCharString along with the position index.
     */
    private static long keySeed = 779594493598087468l;
    /**
     * Source table for decodeCharString; the guard in onCreate reads its length.
     */
    private static char charTable[] = new char[]{};

    // Decodes length characters of charTable starting at offset into out[0].
    private static void decodeCharString(int offset, int length, char key, Object[] out) {
        // DecoderState holds the loop index, and both passes reset it to 0.
        DecoderState position = new DecoderState();
        // offset + length must not go past charTable's end, or the read throws
        // ArrayIndexOutOfBoundsException.
        long[] encrypted = new long[length];
        position.index = 0;
        while (position.index < length) {
            // Each character is XORed with a fixed constant, with its index times a mix of that
            // constant and keySeed, and with key; the char cast keeps only the low 16 bits.
            encrypted[position.index] = (char) (int) (charTable[position.index + offset]
                    ^ 0x97ef5728efaa8a07L)
                    ^ position.index * (0x97ef5728efaa8a07L ^ keySeed) ^ key;
            position.index++;
        }
        char[] output = new char[length];
        position.index = 0;
        while (position.index < length) {
            output[position.index] = (char) (int) encrypted[position.index];
            position.index++;
        }
        out[0] = new String(output);
    }

    // Decodes a member name from encodedBytes.
    private static String decodeMemberName(int lengthSeed, int valueSeed, byte indexSeed) {
        int value = 119 - valueSeed;
        int source = indexSeed + 4;
        int length = lengthSeed + 4;
        byte[] data = encodedBytes;
        byte[] decoded = new byte[length];
        // The loop writes a byte and then stops at position last, so exactly length bytes are
        // written; lengthSeed must be at least -3 for the array size to be positive.
        int last = length - 1;
        int position;
        if (data == null) {
            position = 0;
            value = value + last + 2;
        } else {
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor sets each char's high byte to 0 and uses the
                // byte's low 8 bits, so the result holds only characters 0 to 255.
                return new String(decoded, 0);
            }
            source++;
            position++;
            // The int sum can go past byte range; the byte cast above keeps only its low 8 bits.
            value = value + data[source] + 2;
        }
    }

    // Decodes a name from fallbackBytes.
    private static String decodeName(byte indexSeed, byte lengthSeed, int valueSeed) {
        int source = indexSeed + 4;
        int length = lengthSeed * 36 + 31;
        byte[] data = fallbackBytes;
        int value = valueSeed * 42 + 65;
        byte[] decoded = new byte[length];
        int position;
        if (data == null) {
            value = source + value - 3;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) value;
            // Position is increased before the length test, so the loop stops after writing
            // exactly length bytes.
            if (++position == length) {
                return new String(decoded, 0);
            }
            source++;
            value = value + data[source] - 3;
        }
    }

    // Decodes a string from keyBytes into out[0].
    private static void decodeByteString(byte valueSeed, int indexSeed, short lengthSeed, Object[] out) {
        int source = indexSeed + 4;
        int length = lengthSeed * 7 + 16;
        int value = 106 - valueSeed;
        byte[] data = keyBytes;
        byte[] decoded = new byte[length];
        int position;
        if (data == null) {
            position = 0;
            value = length + source - 4;
        } else {
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) value;
            // source moves on before the length test, so the next byte is read from indexSeed + 5
            // onward, and the last step reads nothing.
            source++;
            if (++position == length) {
                out[0] = new String(decoded, 0);
                return;
            }
            value = value + data[source] - 4;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final byte[] fallbackBytes = {};
    public static final int maskOffset = 150;
    public static final byte[] encodedBytes = new byte[]{};
    /**
     * Read only through masks: maskSeed & 0x1f is 27 and maskSeed & 0x156 is 82, the seeds that
     * name cache fields in onCreate.
     */
    public static final int maskSeed = 251;
    private static byte[] keyBytes = new byte[]{};
    public static final int fixedValue = 90;
}
