/*
 * Hosts a full-screen media display. onCreate first runs five cached consistency checks through
 * reflection, then inflates the layout and reads the media URI and the video flag from the
 * launching intent. onStart builds a gallery view or a web view, puts it under the root layout, or
 * finishes the activity when the URI kind is not handled. Each check keeps a state array and a
 * timestamp in static fields of classes returned by ClassTable.lookup, reuses the array while the
 * timestamp is recent, and otherwise recomputes both. Every member name used by reflection is
 * rebuilt at run time by the three private decode helpers from the static tables below. The child
 * view reports back through MediaViewListener: onMediaLoaded hides the progress bar and
 * onFinishRequested closes the activity.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pspdfkit.media.MediaUri;
import com.pspdfkit.utils.PdfLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MediaViewListener so that the gallery or web view created in onStart can call back
 * into this activity once it has loaded or when it wants the screen closed.
 */
public class MediaActivity extends Activity implements MediaViewListener {

    /**
     * Table read by decodeIdentifier: each byte after the first character is a running delta, and
     * the starting index comes from that method's offset argument.
     */
    public static final byte[] identifierData = {};

    /**
     * Seed constants are assigned once in the static initializer. Of these, only nameSeed is read
     * in the code shown, masked with fixed bit patterns to form decodeName offsets.
     */
    public static final int identifierSeed;

    /**
     * Delta table for decodeName. onCreate also reads single entries at fixed indexes (9, 11, 15,
     * 30, 62, 63, 66, 102, 106) and feeds them back as decodeName arguments, so editing this array
     * changes every reflective name at once.
     */
    public static final byte[] nameData;

    public static final int nameSeed;

    /**
     * Delta table for decodeKeyString. Entries 7, 25, 32 and 35 also serve as the size, offset and
     * first-character keys passed to that method, so the table describes its own slicing.
     */
    private static byte[] keyBytes;

    public static final int keySeed;

    /**
     * Chooses the branch in decodeString. The static initializer sets it to true and nothing shown
     * changes it, so only the byte-source branch runs in this class.
     */
    private static boolean useForwardDecode;

    /**
     * Holds the masked lookup table for decodeString. Each char is XORed with the low 16 bits of a
     * fixed long before use, and the stored array itself is never modified.
     */
    private static char[] charTable;

    /**
     * Used only when useForwardDecode is false: it picks the char-source branch over the
     * int-source branch in decodeString.
     */
    private static boolean reverseCharSource;

    /**
     * Combined with the same long mask as charTable to produce the value that decodeString
     * subtracts from every looked-up char.
     */
    private static int tableKey;

    /**
     * The single media view built by onStart. It stays null until the first successful onStart and
     * is reset in onDestroy, so a later onStart on the same instance does not build a second view.
     */
    private View currentView;

    private RelativeLayout rootLayout;

    private ProgressBar loadingProgress;

    /**
     * Parcelable read from the intent in onCreate. onStart dereferences it without a null check,
     * so launching without this extra fails in onStart.
     */
    private MediaUri mediaUri;

    /**
     * Gates YouTube URIs. When false, onStart finishes instead of loading the video into the web
     * view.
     */
    private boolean videoPlaybackEnabled;

    static {
        // The assignment order here does not matter, because no static field reads another during
        // initialization. The decode helpers only run later, from onCreate.
        identifierSeed = 192;
        nameData = new byte[]{};
        nameSeed = 117;
        keyBytes = new byte[]{};
        keySeed = 133;
        useForwardDecode = true;
        charTable = new char[]{};
        reverseCharSource = true;
        tableKey = -1125217396;
    }

    /**
     * Callback from the media view; it closes the activity.
     */
    @Override
    public final void onFinishRequested() {
        finish();
    }

    /**
     * Runs the checks before super.onCreate, so the layout is inflated only if no check throws. A
     * mismatch in any check ends in an exception, and every Throwable is rethrown unchanged
     * through sneakyThrow.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        try {
            // The class name and method name decoded here are reused by every check. The named
            // static method is invoked without arguments, and its Long result is the current value
            // that stored timestamps are compared against.
            byte[] clockClassBytes = {};
            Object[] clockClassOut = new Object[1];
            decodeString(clockClassBytes, 127, null, null, clockClassOut);
            String clockClassName = (String) clockClassOut[0];
            byte[] clockMethodBytes = {};
            // Color.rgb(0, 0, 0) returns 0xFF000000, which is -16777216 as an int, so the shift
            // works out to -16777089 + 16777216 = 127, the same shift used for the class name.
            int clockMethodShift = -16777089 - Color.rgb(0, 0, 0);
            Object[] clockMethodOut = new Object[1];
            decodeString(clockMethodBytes, clockMethodShift, null, null, clockMethodOut);
            String clockMethodName = (String) clockMethodOut[0];
            // Each check below reads a cached pair of values, recomputes and stores it when the
            // stored timestamp is unset or expired, and reacts when the two values differ.
            byte stampOffset;
            // Array layout shared by all five checks: element 0 is an int[1] holding the actual
            // value, and element 1 is an int[1] holding the expected value.
            Object[] firstState;
            // Control flow uses labeled blocks. Breaking out of the refresh block recomputes the
            // state, breaking out of the load block skips the recompute, and the comparison after
            // the load block runs in both cases.
            loadFirst: {
                refreshFirst: {
                    try {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        // The lookup arguments are built from platform calls that return fixed
                        // results for these inputs. For example, uptimeMillis is positive, so its
                        // sign gives 6330; complexToFraction(0, 0, 0) is 0, giving 3; and
                        // makeMeasureSpec(0, 0) is 0, giving 63. The read here and the write
                        // further down therefore address the same holder class.
                        Class holder = (Class) ClassTable.lookup((char) ((uptimeMillis < 0L ? -1
                                : uptimeMillis == 0L ? 0 : 1) + 6329),
                                3 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                63 - View.MeasureSpec.makeMeasureSpec(0, 0));
                        byte stampFirst = (byte) -nameData[62];
                        byte stampSize = (byte) -nameData[106];
                        // stampOffset is assigned only here but is read again when the first and
                        // fourth checks store or read timestamps. Moving this assignment would
                        // leave those names undecodable.
                        stampOffset = (byte) 83;
                        long savedTime = holder.getField(decodeName(stampFirst, stampSize, stampOffset)).getLong(null);
                        // A stored value of -1 marks the timestamp as never set, so the state must
                        // be computed.
                        if (savedTime == -1L) {
                            break refreshFirst;
                        }
                        // The cache expires once the stored time plus 2018 is below the current
                        // value. For example, with a stored 10000, a current value of 12019 forces
                        // a refresh, while 12018 reuses the cached array.
                        if (savedTime + 2018L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                .invoke(null)).longValue()) {
                            break refreshFirst;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while reading the timestamp is replaced by a
                        // RuntimeException without a message or cause.
                        throw new RuntimeException();
                    }
                    float length = PointF.length(0.0F, 0.0F);
                    Class holder = (Class) ClassTable.lookup((char) (6330
                            - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                            3 - (ViewConfiguration.getScrollBarSize() >> 8), Color.blue(0) + 63);
                    byte[] data = nameData;
                    byte stateFirst = (byte) data[9];
                    byte stateSize = (byte) data[63];
                    // The state field name is decoded with offset (stateSize | 0x1c), and the
                    // refresh path below uses the same expression, so cached reads and writes
                    // match.
                    firstState = (Object[]) holder.getField(decodeName(stateFirst, stateSize, (byte) (stateSize | 0x1c)))
                            .get(null);
                    break loadFirst;
                }
                Object checker;
                try {
                    float length = PointF.length(0.0F, 0.0F);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    // Creates an instance of the looked-up class through its no-argument
                    // constructor. The catch below unwraps InvocationTargetException so that the
                    // constructor's own exception propagates.
                    checker = ((Class) ClassTable.lookup((char) (50165
                            - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 7,
                            130 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).getDeclaredConstructor(null)
                            .newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int expected;
                try {
                    Object[] args = {checker};
                    // Passes the new instance to a static method whose single parameter type also
                    // comes from ClassTable.lookup. The returned Integer becomes the expected
                    // value for this check.
                    expected = (Integer) ((Class) ClassTable.lookup((char) (6329
                            - ExpandableListView.getPackedPositionChild(0L)), 3 - TextUtils.getOffsetBefore("", 0),
                            Color.argb(0, 0, 0, 0) + 63))
                            .getMethod(decodeName((byte) nameData[11], (byte) nameData[30], (byte) (nameSeed & 0x1d8)),
                            (Class) ClassTable.lookup((char) ((ViewConfiguration.getLongPressTimeout()
                            >> 16) + 32695), KeyEvent.normalizeMetaState(0) + 24, 66 - View.resolveSize(0, 0)))
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // On refresh the actual value is always 0, so this check passes only when the
                // reflective call returned 0.
                firstState = new Object[]{new int[1], new int[1]};
                ((int[]) firstState[0])[0] = 0;
                ((int[]) firstState[1])[0] = expected;
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                long otherPackedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                Class holder = (Class) ClassTable.lookup((char) ((packedPosition < 0L ? -1
                        : packedPosition == 0L ? 0 : 1) + 6331),
                        2 - (otherPackedPosition < 0L ? -1 : otherPackedPosition == 0L ? 0 : 1),
                        TextUtils.indexOf("", "") + 63);
                byte[] data = nameData;
                byte stateFirst = (byte) data[9];
                byte stateSize = (byte) data[63];
                // Stores the fresh state array before the timestamp. The next cached read needs
                // both fields set, because an unset timestamp of -1 would force another refresh.
                holder.getField(decodeName(stateFirst, stateSize, (byte) (stateSize | 0x1c))).set(null, firstState);
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long time = now;
                Class timeHolder = (Class) ClassTable.lookup((char) (6330 - View.getDefaultSize(0, 0)),
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 3, Drawable.resolveOpacity(0, 0) + 63);
                byte[] timeData = nameData;
                // Records the refresh time under the same decoded name that the expiry test reads,
                // which restarts the 2018 window.
                timeHolder.getField(decodeName((byte) -timeData[62], (byte) -timeData[106], stampOffset)).set(null, time);
            }
            int firstExpected = ((int[]) firstState[1])[0];
            int firstActual = ((int[]) firstState[0])[0];
            if (firstActual != firstExpected) {
                // The IntegrityMismatch instance is created and immediately dropped, so only its
                // constructor's effect, if any, takes place.
                new IntegrityMismatch(firstActual, firstExpected, 4096);
                // (n - 1) * n is always even, even after int overflow, so the divisor is 0. A
                // mismatch therefore throws ArithmeticException before Toast.makeText runs.
                Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show();
            }
            byte keyFirst;
            byte keySize;
            secondCheck: {
                Object[] secondState;
                loadSecond: {
                    refreshSecond: {
                        try {
                            char id = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class holder = (Class) ClassTable.lookup(id,
                                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 15,
                                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 90);
                            // keyFirst and keySize are set here and reused by the fourth and fifth
                            // checks to decode method and field names. These checks must keep
                            // their order.
                            keyFirst = (byte) 54;
                            keySize = (byte) 28;
                            // The timestamp field name for this check uses the negated
                            // nameData[102] as its offset, which differs from the first check.
                            // Each check therefore has its own expiry clock.
                            long savedTime = holder.getField(decodeName(keyFirst, keySize, (byte) -nameData[102]))
                                    .getLong(null);
                            if (savedTime == -1L) {
                                break refreshSecond;
                            }
                            // Same expiry rule as the first check, with a window of 1953.
                            if (savedTime + 1953L < ((Long) Class.forName(clockClassName)
                                    .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break refreshSecond;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class holder = (Class) ClassTable.lookup((char) ((packedPosition < 0L
                                ? -1 : packedPosition == 0L ? 0 : 1) + 1),
                                (byte) KeyEvent.getModifierMetaStateMask() + 17,
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 90);
                        byte[] data = nameData;
                        byte stateFirst = (byte) data[9];
                        byte stateSize = (byte) data[63];
                        secondState = (Object[]) holder.getField(decodeName(stateFirst, stateSize,
                                (byte) (stateSize | 0x1c))).get(null);
                        break loadSecond;
                    }
                    // The remaining checks need an application Context. If the activity has no
                    // base context yet, a Context is obtained from a static no-argument method
                    // named by decodeString.
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        byte[] contextClassBytes = {};
                        int contextClassShift = View.MeasureSpec.getMode(0) + 127;
                        Object[] contextClassOut = new Object[1];
                        decodeString(contextClassBytes, contextClassShift, null, null, contextClassOut);
                        Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                        byte[] contextMethodBytes = {};
                        int contextMethodShift = TextUtils.lastIndexOf("", '0') + 128;
                        Object[] contextMethodOut = new Object[1];
                        decodeString(contextMethodBytes, contextMethodShift, null, null, contextMethodOut);
                        baseContext = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null,
                                (Object[]) null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    // Without any Context the whole second check is skipped, leaving no cached
                    // state and no stored timestamp.
                    if (baseContext == null) {
                        break secondCheck;
                    }
                    int seed;
                    try {
                        Object[] args = {this};
                        // The helper class and method names come from keyBytes through
                        // decodeKeyString, with keyBytes[25] serving both as size key and
                        // first-character key. The method takes this activity as an Object and
                        // returns an int seed.
                        byte classKey = (byte) keyBytes[25];
                        byte classFirst = (byte) keyBytes[25];
                        Object[] classOut = new Object[1];
                        decodeKeyString(classKey, (byte) (classKey | 0x25), classFirst, classOut);
                        Class<?> helperClass = Class.forName((String) classOut[0]);
                        byte methodKey = (byte) keyBytes[25];
                        byte methodOffset = (byte) keyBytes[35];
                        byte methodFirst = (byte) keyBytes[7];
                        Object[] methodOut = new Object[1];
                        decodeKeyString(methodKey, methodOffset, methodFirst, methodOut);
                        // The same seed computation is repeated in the second, third, fourth and
                        // fifth checks, each time from the current activity instance.
                        seed = ((Integer) helperClass.getMethod((String) methodOut[0], Object.class).invoke(null, args))
                                .intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = new Object[2];
                        args[1] = seed;
                        args[0] = baseContext;
                        // The static method takes (Context, int) and returns the state array
                        // directly. Its name is decoded with the same arguments as this check's
                        // timestamp field.
                        secondState = (Object[]) ((Class) ClassTable.lookup((char) (ViewConfiguration.getTouchSlop()
                                >> 8), AndroidCharacter.getMirror('0') - 32,
                                90 - (ViewConfiguration.getWindowTouchSlop() >> 8)))
                                .getMethod(decodeName(keyFirst, keySize, (byte) -nameData[102]), Context.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class holder = (Class) ClassTable.lookup((char) (complexToFloat > 0.0F ? 1
                            : complexToFloat == 0.0F ? 0 : -1), Color.rgb(0, 0, 0) + 16777232,
                            KeyEvent.keyCodeFromString("") + 90);
                    byte[] data = nameData;
                    byte stateFirst = (byte) data[9];
                    byte stateSize = (byte) data[63];
                    // The state array and the timestamp live in classes found through separate
                    // lookup calls whose arguments work out to the same values, for example
                    // Color.rgb(0, 0, 0) + 16777232 = 16.
                    holder.getField(decodeName(stateFirst, stateSize, (byte) (stateSize | 0x1c))).set(null, secondState);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long time = now;
                    ((Class) ClassTable.lookup((char) (TextUtils.indexOf("", '0', 0, 0) + 1),
                            16 - (android.os.Process.myTid() >> 22), 90 - TextUtils.getOffsetBefore("", 0)))
                            .getField(decodeName(keyFirst, keySize, (byte) -nameData[102])).set(null, time);
                }
                int secondExpected = ((int[]) secondState[1])[0];
                int secondActual = ((int[]) secondState[0])[0];
                if (secondActual != secondExpected) {
                    new IntegrityMismatch(secondActual, secondExpected, 512);
                    // Sized by the actual value and then indexed at (n * (n - 1)) % 2 - 1, which
                    // is always -1. A mismatch therefore throws ArrayIndexOutOfBoundsException, or
                    // NegativeArraySizeException when the actual value is negative.
                    int[] values = new int[secondActual];
                    int lastIndex = secondActual - 1;
                    values[lastIndex] = 1;
                    Toast.makeText(null, values[secondActual * lastIndex % 2 - 1], 1).show();
                }
            }
            thirdCheck: {
                Object[] thirdState;
                loadThird: {
                    refreshThird: {
                        try {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            // The third check stores its timestamp under a name built from
                            // nameData[66] - 1, nameData[15] and nameSeed & 0xbf, separate from
                            // the other checks.
                            long savedTime = ((Class) ClassTable.lookup((char) ((elapsedCpuTime < 0L ? -1
                                    : elapsedCpuTime == 0L ? 0 : 1) - 1), 16 - Drawable.resolveOpacity(0, 0),
                                    90 - (android.os.Process.myTid() >> 22)))
                                    .getField(decodeName((byte) (nameData[66] - 1), (byte) nameData[15],
                                    (byte) (nameSeed & 0xbf)))
                                    .getLong(null);
                            if (savedTime == -1L) {
                                break refreshThird;
                            }
                            // Same expiry rule, with a window of 1930.
                            if (savedTime + 1930L < ((Long) Class.forName(clockClassName)
                                    .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break refreshThird;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // The cached state here is read from a field whose name matches the static
                        // method called by the first check. Field names and method names share the
                        // same decode inputs.
                        Class holder = (Class) ClassTable.lookup((char) View.getDefaultSize(0, 0),
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 16,
                                (ViewConfiguration.getFadingEdgeLength() >> 16) + 90);
                        byte[] data = nameData;
                        thirdState = (Object[]) holder.getField(decodeName((byte) data[11], (byte) data[30],
                                (byte) (nameSeed & 0x1d8))).get(null);
                        break loadThird;
                    }
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        byte[] contextClassBytes = {};
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        // The elapsed CPU time is positive, so the shift is 127. On the next
                        // lines, currentThreadTimeMillis is above -1, so 1 + 126 also gives 127.
                        int contextClassShift = 128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                        Object[] contextClassOut = new Object[1];
                        decodeString(contextClassBytes, contextClassShift, null, null, contextClassOut);
                        Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                        byte[] contextMethodBytes = {};
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int contextMethodShift = (currentThreadTimeMillis < -1L ? -1
                                : currentThreadTimeMillis == -1L ? 0 : 1) + 126;
                        Object[] contextMethodOut = new Object[1];
                        decodeString(contextMethodBytes, contextMethodShift, null, null, contextMethodOut);
                        baseContext = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null,
                                (Object[]) null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break thirdCheck;
                    }
                    int seed;
                    try {
                        Object[] args = {this};
                        byte classKey = (byte) keyBytes[25];
                        byte classFirst = (byte) keyBytes[25];
                        Object[] classOut = new Object[1];
                        decodeKeyString(classKey, (byte) (classKey | 0x25), classFirst, classOut);
                        Class<?> helperClass = Class.forName((String) classOut[0]);
                        byte methodKey = (byte) keyBytes[25];
                        byte methodOffset = (byte) keyBytes[35];
                        byte methodFirst = (byte) keyBytes[7];
                        Object[] methodOut = new Object[1];
                        decodeKeyString(methodKey, methodOffset, methodFirst, methodOut);
                        seed = ((Integer) helperClass.getMethod((String) methodOut[0], Object.class).invoke(null, args))
                                .intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = new Object[2];
                        args[1] = seed;
                        args[0] = baseContext;
                        // getPackedPositionChild(0L) returns -1 for a group position, so the
                        // lookup id is 0, matching the other lookups in this check.
                        char id = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        thirdState = (Object[]) ((Class) ClassTable.lookup(id,
                                16
                                - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                90 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                                .getMethod(decodeName((byte) nameData[11], (byte) nameData[30], (byte) (nameSeed & 0x1d8)),
                                Context.class, int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holder = (Class) ClassTable.lookup((char) (MotionEvent.axisFromString("") + 1),
                            16 - (ViewConfiguration.getPressedStateDuration() >> 16), 89 - TextUtils.indexOf("", '0'));
                    byte[] data = nameData;
                    holder.getField(decodeName((byte) data[11], (byte) data[30], (byte) (nameSeed & 0x1d8)))
                            .set(null, thirdState);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long time = now;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char timeId = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    int timeIndex = 16 - TextUtils.getOffsetBefore("", 0);
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class timeHolder = (Class) ClassTable.lookup(timeId, timeIndex,
                            91 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                    byte[] timeData = nameData;
                    timeHolder.getField(decodeName((byte) (timeData[66] - 1), (byte) timeData[15],
                            (byte) (nameSeed & 0xbf))).set(null, time);
                }
                int thirdExpected = ((int[]) thirdState[1])[0];
                int thirdActual = ((int[]) thirdState[0])[0];
                if (thirdActual != thirdExpected) {
                    new IntegrityMismatch(thirdActual, thirdExpected, 4);
                    // Unlike the second check, this one fails with an explicit RuntimeException
                    // whose message is the actual value.
                    throw new RuntimeException(String.valueOf(thirdActual));
                }
            }
            Object[] fourthState;
            loadFourth: {
                refreshFourth: {
                    try {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        long savedTime = ((Class) ClassTable.lookup((char) ((elapsedCpuTime < 0L ? -1
                                : elapsedCpuTime == 0L ? 0 : 1) - 1), View.resolveSizeAndState(0, 0, 0) + 16,
                                90 - View.getDefaultSize(0, 0)))
                                .getField(decodeName((byte) -nameData[62], (byte) -nameData[106], stampOffset))
                                .getLong(null);
                        if (savedTime == -1L) {
                            break refreshFourth;
                        }
                        // The fourth check reuses the first check's timestamp field name, held in
                        // stampOffset, but looks up a different holder, with a window of 2048.
                        if (savedTime + 2048L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                .invoke(null)).longValue()) {
                            break refreshFourth;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holder = (Class) ClassTable.lookup((char) ExpandableListView.getPackedPositionGroup(0L),
                            16 - (ViewConfiguration.getFadingEdgeLength() >> 16), 138 - AndroidCharacter.getMirror('0'));
                    byte stateFirst = (byte) nameData[9];
                    byte stateSize = (byte) stateFirst;
                    // Here the state field name is decoded with nameData[9] as first, size and
                    // offset alike, unlike the other checks.
                    fourthState = (Object[]) holder.getField(decodeName(stateFirst, stateSize, (byte) stateSize)).get(null);
                    break loadFourth;
                }
                int seed;
                try {
                    Object[] args = {this};
                    byte classKey = (byte) keyBytes[25];
                    byte classFirst = (byte) keyBytes[25];
                    Object[] classOut = new Object[1];
                    decodeKeyString(classKey, (byte) (classKey | 0x25), classFirst, classOut);
                    Class<?> helperClass = Class.forName((String) classOut[0]);
                    byte methodKey = (byte) keyBytes[25];
                    byte methodOffset = (byte) keyBytes[35];
                    byte methodFirst = (byte) keyBytes[7];
                    Object[] methodOut = new Object[1];
                    decodeKeyString(methodKey, methodOffset, methodFirst, methodOut);
                    seed = ((Integer) helperClass.getMethod((String) methodOut[0], Object.class).invoke(null, args))
                            .intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = {seed};
                    // This check needs no Context: the static method takes only the int seed and
                    // returns the state array.
                    fourthState = (Object[]) ((Class) ClassTable.lookup((char) (-1
                            - ExpandableListView.getPackedPositionChild(0L)), TextUtils.getCapsMode("", 0, 0) + 16,
                            View.getDefaultSize(0, 0) + 90))
                            .getMethod(decodeName(keyFirst, keySize, (byte) -nameData[102]), int.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holder = (Class) ClassTable.lookup((char) (ViewConfiguration.getLongPressTimeout()
                        >> 16), 16 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                        90 - (ViewConfiguration.getLongPressTimeout() >> 16));
                byte stateFirst = (byte) nameData[9];
                byte stateSize = (byte) stateFirst;
                holder.getField(decodeName(stateFirst, stateSize, (byte) stateSize)).set(null, fourthState);
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long time = now;
                Class timeHolder = (Class) ClassTable.lookup((char) KeyEvent.keyCodeFromString(""),
                        ImageFormat.getBitsPerPixel(0) + 17, (ViewConfiguration.getEdgeSlop() >> 16) + 90);
                byte[] timeData = nameData;
                timeHolder.getField(decodeName((byte) -timeData[62], (byte) -timeData[106], stampOffset)).set(null, time);
            }
            int fourthExpected = ((int[]) fourthState[1])[0];
            int fourthActual = ((int[]) fourthState[0])[0];
            if (fourthActual != fourthExpected) {
                // The state array is expected to hold a String as a third element, which the
                // earlier checks never read.
                new ArrayList<>().add((String) fourthState[2]);
                // Unboxing the null Integer throws NullPointerException, so a mismatch never
                // reaches Toast.
                Toast.makeText(null, fourthActual + ((Integer) null).intValue(), 1).show();
            }
            fifthCheck: {
                Object[] fifthState;
                loadFifth: {
                    refreshFifth: {
                        try {
                            char id = (char) (64499 - TextUtils.lastIndexOf("", '0', 0));
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            float minVolume = AudioTrack.getMinVolume();
                            // The fifth check keeps its timestamp under the name the first check
                            // uses to call its static method, and uses the lookup values 64499, 24
                            // and 106 computed from these platform calls.
                            long savedTime = ((Class) ClassTable.lookup(id,
                                    25 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                    106 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
                                    .getField(decodeName((byte) nameData[11], (byte) nameData[30],
                                    (byte) (nameSeed & 0x1d8))).getLong(null);
                            if (savedTime == -1L) {
                                break refreshFifth;
                            }
                            // Same expiry rule, with a window of 1966.
                            if (savedTime + 1966L < ((Long) Class.forName(clockClassName)
                                    .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break refreshFifth;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // The cached state is read from a field named like the second check's
                        // timestamp field, decoded from keyFirst and keySize.
                        fifthState = (Object[]) ((Class) ClassTable.lookup((char) (64499
                                - MotionEvent.axisFromString("")), TextUtils.indexOf("", '0') + 25,
                                105 - TextUtils.lastIndexOf("", '0', 0)))
                                .getField(decodeName(keyFirst, keySize, (byte) -nameData[102]))
                                .get(null);
                        break loadFifth;
                    }
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        byte[] contextClassBytes = {};
                        int contextClassShift = 127 - View.MeasureSpec.getMode(0);
                        Object[] contextClassOut = new Object[1];
                        decodeString(contextClassBytes, contextClassShift, null, null, contextClassOut);
                        Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                        byte[] contextMethodBytes = {};
                        int contextMethodShift = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 127;
                        Object[] contextMethodOut = new Object[1];
                        decodeString(contextMethodBytes, contextMethodShift, null, null, contextMethodOut);
                        baseContext = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null,
                                (Object[]) null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break fifthCheck;
                    }
                    int seed;
                    try {
                        Object[] args = {this};
                        byte classKey = (byte) keyBytes[25];
                        byte classFirst = (byte) keyBytes[25];
                        Object[] classOut = new Object[1];
                        decodeKeyString(classKey, (byte) (classKey | 0x25), classFirst, classOut);
                        Class<?> helperClass = Class.forName((String) classOut[0]);
                        byte methodKey = (byte) keyBytes[25];
                        byte methodOffset = (byte) keyBytes[35];
                        byte methodFirst = (byte) keyBytes[7];
                        Object[] methodOut = new Object[1];
                        decodeKeyString(methodKey, methodOffset, methodFirst, methodOut);
                        seed = ((Integer) helperClass.getMethod((String) methodOut[0], Object.class).invoke(null, args))
                                .intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = new Object[3];
                        // The third argument is the constant 4. It is passed together with the
                        // Context and the seed to a three-parameter static method.
                        args[2] = 4;
                        args[1] = seed;
                        args[0] = baseContext;
                        byte classFirst = (byte) 0;
                        byte classOffset = (byte) (classFirst - 1);
                        // The class name is decoded with first 0, offset -1 and size key 0. In
                        // decodeIdentifier this gives a length of 42 - 0 * 37 = 42 and a first
                        // character of 99.
                        Class<?> stateClass = Class.forName(decodeIdentifier(classFirst, classOffset,
                                (byte) (classOffset + 1)));
                        byte methodFirst = (byte) 1;
                        // With first 1 and size key 1, decodeIdentifier produces 42 - 37 = 5
                        // characters starting from 1 * 20 + 99 = 119.
                        String methodName = decodeIdentifier(methodFirst, (byte) 40, methodFirst);
                        Class[] parameterTypes = new Class[3];
                        byte typeKey = (byte) keyBytes[7];
                        byte typeOffset = (byte) keyBytes[25];
                        byte typeFirst = (byte) keyBytes[32];
                        Object[] typeOut = new Object[1];
                        // The first parameter type is resolved by name from keyBytes rather than
                        // being written as Context.class, so it must be a type that accepts the
                        // application Context passed in args[0].
                        decodeKeyString(typeKey, typeOffset, typeFirst, typeOut);
                        parameterTypes[0] = Class.forName((String) typeOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthState = (Object[]) stateClass.getMethod(methodName, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((Class) ClassTable.lookup((char) (android.os.Process.getGidForName("") + 64501),
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 24,
                            (KeyEvent.getMaxKeyCode() >> 16) + 106))
                            .getField(decodeName(keyFirst, keySize, (byte) -nameData[102]))
                            .set(null, fifthState);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long time = now;
                    char timeId = (char) (android.os.Process.getGidForName("") + 64501);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Class timeHolder = (Class) ClassTable.lookup(timeId,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 23,
                            105 - TextUtils.lastIndexOf("", '0', 0, 0));
                    byte[] timeData = nameData;
                    timeHolder.getField(decodeName((byte) timeData[11], (byte) timeData[30], (byte) (nameSeed & 0x1d8)))
                            .set(null, time);
                }
                int fifthExpected = ((int[]) fifthState[1])[0];
                int fifthActual = ((int[]) fifthState[0])[0];
                if (fifthActual != fifthExpected) {
                    // On mismatch, two static methods on a looked-up class each receive the state
                    // array, and their results are collected. The list is then dropped and the
                    // null unboxing throws NullPointerException.
                    List list = new ArrayList<>();
                    Object firstResult;
                    try {
                        Object[] args = {fifthState};
                        char id = (char) (-1 - TextUtils.indexOf("", '0', 0));
                        int length = 36 - TextUtils.getTrimmedLength("");
                        long uptimeMillis = SystemClock.uptimeMillis();
                        firstResult = ((Class) ClassTable.lookup(id, length,
                                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1145))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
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
                        Object[] args = {fifthState};
                        secondResult = ((Class) ClassTable.lookup((char) (ViewConfiguration.getScrollBarFadeDuration()
                                >> 16), 36 - Gravity.getAbsoluteGravity(0, 0),
                                1146 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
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
            }
            // Normal activity setup starts only after every check that ran has matched.
            super.onCreate(bundle);
            setContentView(2131624276);
            // The media URI extra may be absent, in which case mediaUri stays null until onStart
            // dereferences it.
            this.mediaUri = (MediaUri) getIntent().getParcelableExtra("");
            // When the extra is missing the flag defaults to false, which makes onStart finish for
            // YouTube URIs.
            this.videoPlaybackEnabled = getIntent().getBooleanExtra("PSPDFKit.VideoPlaybackEnabled", false);
            this.rootLayout = (RelativeLayout) findViewById(com.samsara.beyond23.R.id.pspdf__media_dialog_root);
            this.loadingProgress = (ProgressBar) findViewById(com.samsara.beyond23.R.id.pspdf__loading_progress);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void onDestroy() {
        // Only the web view needs an explicit destroy; the gallery view is just released with the
        // reference.
        View view = this.currentView;
        if (view instanceof MediaWebView) {
            ((MediaWebView) view).destroy();
        }
        // Clearing the reference keeps the destroyed view from being reused.
        this.currentView = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A view already built by an earlier onStart is kept, so returning from the background
        // does not reload the media.
        if (this.currentView != null) {
            return;
        }
        // Chooses the view from the URI kind. Any kind other than GALLERY, VIDEO_YOUTUBE or WEB
        // finishes the activity without adding a view.
        switch (this.mediaUri.RemoteActionCompatParcelizer) {
            case GALLERY:
                {
                    MediaGalleryView galleryView = new MediaGalleryView(this);
                    galleryView.setMediaViewListener(this);
                    // The gallery receives the URI's string field, the same field the web branch
                    // uses as its URL.
                    galleryView.loadGallery(this.mediaUri.AudioAttributesCompatParcelizer);
                    this.currentView = galleryView;
                    break;
                }
            case VIDEO_YOUTUBE:
                // When playback is enabled, control falls through into the WEB case with no break,
                // so YouTube links open in the same web view.
                if (!this.videoPlaybackEnabled) {
                    finish();
                    return;
                }
                // Allowed videos are shown in the web view.
            case WEB:
                try {
                    MediaWebView webView = new MediaWebView(this);
                    final String str = this.mediaUri.AudioAttributesCompatParcelizer;
                    webView.loadUrl(!str.startsWith("http://") && !str.startsWith("https://")
                            ? new StringBuilder().append("http://").append(str).toString() : str);
                    webView.setMediaViewListener(this);
                    this.currentView = webView;
                } catch (Throwable th) {
                    // WebView construction can throw on devices without a usable WebView. The
                    // error is logged and the activity closes instead of crashing.
                    PdfLog.w("PSPDFKit.ActionResolver", th, "Can't initialize WebView for media display.");
                    finish();
                    return;
                }
                break;
            default:
                finish();
                return;
        }
        View view = this.currentView;
        if (view != null) {
            // -1 is MATCH_PARENT for both width and height.
            view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            // Index 0 places the media view behind the root layout's existing children, so the
            // loading progress bar stays drawn on top until onMediaLoaded hides it.
            this.rootLayout.addView(this.currentView, 0);
        }
    }

    @Override
    public final void onMediaLoaded() {
        // 8 is View.GONE, which removes the progress bar from layout as well as hiding it.
        this.loadingProgress.setVisibility(8);
    }

    /**
     * Rebuilds a string by reading the source from last element to first and mapping each value
     * through the unmasked table. The byte source adds the shift, while the char and int sources
     * subtract it. The result is returned in out[0] because the method has no return value.
     */
    private static void decodeString(byte[] byteSource, int shift, char[] charSource, int[] intSource, Object[] out) {
        // DecodeState only carries the loop length and index for the branch that runs.
        DecodeState state = new DecodeState();
        char[] table = charTable;
        if (table != null) {
            int length = table.length;
            char[] unmasked = new char[length];
            for (int index = 0; index < length; index++) {
                // The long mask is truncated to its low 16 bits by the char cast, so each table
                // entry is XORed with 0x8a8a.
                unmasked[index] = (char) (int) (table[index] ^ 0x2151ec62bcee8a8aL);
            }
            table = unmasked;
        }
        // The int cast keeps the low 32 bits of the XOR, and that value is subtracted from every
        // looked-up char.
        int key = (int) (0x2151ec62bcee8a8aL ^ tableKey);
        if (useForwardDecode) {
            state.length = byteSource.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                // Position i of the result comes from source element length - 1 - i. For a
                // three-byte source {a, b, c}, the output is table[c + shift] - key, then table[b
                // + shift] - key, then table[a + shift] - key, with each difference cast to char.
                result[state.index] = (char) (table[byteSource[state.length - 1 - state.index] + shift] - key);
                state.index++;
            }
            out[0] = new String(result);
            return;
        }
        if (reverseCharSource) {
            state.length = charSource.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (table[charSource[state.length - 1 - state.index] - shift] - key);
                state.index++;
            }
            out[0] = new String(result);
            return;
        }
        state.length = intSource.length;
        char[] result = new char[state.length];
        state.index = 0;
        while (state.index < state.length) {
            result[state.index] = (char) (table[intSource[state.length - 1 - state.index] - shift] - key);
            state.index++;
        }
        out[0] = new String(result);
    }

    /**
     * Builds a string of 33 - sizeKey bytes. The first byte is first + 65, and each later byte is
     * the previous one minus the next nameData entry plus 2. Reading starts at index 87 -
     * offsetKey, because the index is incremented before the first read.
     */
    private static String decodeName(short first, short sizeKey, int offsetKey) {
        int index = 86 - offsetKey;
        // The size key must stay at or below 33: a larger key gives a negative length and
        // NegativeArraySizeException, and a key of exactly 33 leaves an empty array whose first
        // write fails.
        int length = 33 - sizeKey;
        byte[] data = nameData;
        // For example, with first 5 the string starts with byte 70. If the next table entry is 4,
        // the second byte is 70 - 4 + 2 = 68.
        int value = first + 65;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value = index + -value + 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            bytes[position] = (byte) value;
            if (position == last) {
                // The two-argument String(byte[], int) constructor puts 0 in the high byte of
                // every char, so each byte becomes a char from 0 to 255 after masking to 8 bits.
                return new String(bytes, 0);
            }
            position++;
            // The byte cast on the next write keeps only the low 8 bits, so the running value may
            // leave the byte range without affecting later characters.
            value = value + -data[index] + 2;
        }
    }

    /**
     * Works like decodeName over identifierData. The length is 42 - sizeKey * 37, the first byte
     * is first * 20 + 99, and each later byte is the previous one minus the next table entry plus
     * 3.
     */
    private static String decodeIdentifier(byte first, short offsetKey, short sizeKey) {
        // The index is incremented after each write and before the next read, so the first delta
        // comes from offsetKey + 5.
        int index = offsetKey + 4;
        byte[] data = identifierData;
        // Only size keys 0 and 1 give a usable length here (42 and 5). A size key of 2 already
        // yields -32.
        int length = 42 - sizeKey * 37;
        int value = first * 20 + 99;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value = last + -index + 3;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            index++;
            if (position == last) {
                return new String(bytes, 0);
            }
            position++;
            value = value + -data[index] + 3;
        }
    }

    /**
     * Builds a string of sizeKey * 7 + 16 bytes. The first byte is 106 - firstKey, and each later
     * byte adds the next keyBytes entry minus 4. Reading starts at offsetKey + 4.
     */
    private static void decodeKeyString(byte sizeKey, int offsetKey, int firstKey, Object[] out) {
        // A negative size key can make the length zero or negative, for example -3 gives -5, so
        // callers pass table entries that keep it positive.
        int length = sizeKey * 7 + 16;
        byte[] data = keyBytes;
        int value = 106 - firstKey;
        int index = offsetKey + 4;
        byte[] bytes = new byte[length];
        int position;
        if (data == null) {
            position = 0;
            value = index++ + length - 4;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            // The length check comes before the next read, so exactly length - 1 table entries are
            // consumed. For length 16 starting at index 10, entries 10 through 24 are read.
            if (next == length) {
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = data[index];
            index++;
            position = next;
            // For example, a first byte of 100 followed by an entry of 9 gives a second byte of
            // 100 + 9 - 4 = 105.
            value = value + delta - 4;
        }
    }

    /**
     * Lifecycle and context overrides below only delegate to Activity. onCreate relies on
     * getBaseContext being callable before super.onCreate.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public Context getBaseContext() {
        return super.getBaseContext();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rethrows any Throwable without declaring it. T is inferred as RuntimeException at the call
     * site, and the cast is erased at run time, so checked exceptions pass through unchanged. The
     * method never returns normally, and callers write throw before the call only to satisfy the
     * compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
