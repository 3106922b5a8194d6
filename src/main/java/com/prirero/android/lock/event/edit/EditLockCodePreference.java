/*
 * A preference that opens a lock-code editing dialog and serves as the view for an
 * EventLockPasswordPresenter, passing dismiss, error and clear requests on to one
 * EditLockCodeDialog. Before it shows a field error, showFieldError runs a guarded check. The
 * check keeps a cached Object[] result and a long stamp in static fields of a class found through
 * ClassResolver. It rebuilds the result by reflection once the stamp is stale. If the two int
 * values in the result differ, it throws instead of showing the error. Class, method and field
 * names used by reflection are rebuilt at runtime by the private decoders below.
 */
package com.prirero.android.lock.event.edit;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.preference.DialogPreference;

import com.prirero.android.lock.data.LockFieldType;
import com.samsara.beyond23.R;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import shared.DecodeCursor;
import o.EventLockContract;
import o.EventLockManager;
import o.EventLockPasswordPresenter;

public class EditLockCodePreference extends DialogPreference implements EventLockContract.View {
    /**
     * Byte table read by decodeMemberName. Its seed constant supplies the method-name arguments in
     * showFieldError.
     */
    public static final byte[] MEMBER_NAMES = {};
    public static final int MEMBER_NAMES_SEED;
    /**
     * Byte table read by decodeFieldName. Index 14 feeds the seed bytes for every static field
     * lookup in showFieldError.
     */
    public static final byte[] FIELD_NAMES;
    public static final int FIELD_NAMES_SEED;
    private static byte[] typeNames;
    public static final int TYPE_NAMES_SEED;
    /**
     * Key words for decodeInto. Each is XORed with a long constant and truncated back to a char
     * before use.
     */
    private static char charA, charB, charC, charD;

    static {
        MEMBER_NAMES_SEED = 239;
        FIELD_NAMES = new byte[]{};
        FIELD_NAMES_SEED = 75;
        typeNames = new byte[]{};
        TYPE_NAMES_SEED = 121;
        charA = '\ueacf';
        charB = '\ubaf8';
        charC = '\u7d18';
        charD = '\udd80';
    }

    /**
     * Builds the dialog and its argument Bundle here, so the key and both flags are copied at
     * construction time. Neither flag has an initializer, so both are copied as false. Later calls
     * to onDigitKeyboardShown or onAppLockAlertShown change only these fields, not the Bundle
     * already set on the dialog.
     */
    public EditLockCodePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDialogLayoutResource(R.layout.edit_lock_code_dialog);

        setPositiveButtonText(getContext().getString(android.R.string.ok));
        setNegativeButtonText(getContext().getString(android.R.string.cancel));
        // Null clears any message, so the layout's own views provide the dialog body.
        setDialogMessage(null);

        dialog = new EditLockCodeDialog();

        Bundle args = new Bundle();

        args.putString("key", getKey());
        args.putBoolean("showDigitKeyboard", showDigitKeyboard);
        args.putBoolean("showAppLockAlert", showAppLockAlert);

        dialog.setArguments(args);
    }

    public EditLockCodeDialog dialog;

    /**
     * This field initializer runs after super() returns and before the constructor body, so the
     * presenter receives this preference before the dialog exists.
     */
    EventLockContract.Presenter fieldHandler = new EventLockPasswordPresenter(EventLockManager.INSTANCE, this);

    private boolean showDigitKeyboard;
    private boolean showAppLockAlert;

    /**
     * Each of these view callbacks delegates to the dialog built in the constructor, which is
     * never null after construction.
     */
    @Override
    public final void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public final void onDigitKeyboardShown() {
        showDigitKeyboard = true;
    }

    @Override
    public final void showFieldError(LockFieldType fieldType, String value) {
        // The outer try lets any checked Throwable from the reflective calls escape through
        // sneakyThrow, since the interface method declares none.
        try {
            if (FIELD_NAMES.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the view goes on
            Object[] lockState;
            // Two labeled blocks steer the flow. Leaving reload goes to the rebuild path, while
            // leaving loaded skips it and goes straight to the comparison.
            loaded: {
                reload: {
                    // Use the cached state unless its stamp is unset or more than 1899 behind the current one
                    try {
                        // The arguments are fixed offsets plus library calls that yield 0 here.
                        // For example, getScrollBarSize() >> 8 is 0 for any bar size under 256,
                        // giving 64500.
                        Class holder = (Class) ClassResolver.resolve((char) (64500
                                - (ViewConfiguration.getScrollBarSize() >> 8)),
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 24, Color.blue(0) + 106);
                        byte seed = (byte) FIELD_NAMES[14];
                        // Reads a static long by reflection. A value of -1 marks a stamp that was
                        // never written.
                        long storedStamp = holder.getField(decodeFieldName(seed, (byte) (seed - 1), (byte) -FIELD_NAMES[14])).getLong(null);
                        if (storedStamp == -1L) {
                            break reload;
                        }
                        float maxVolume = AudioTrack.getMaxVolume();
                        int classNameLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 21;
                        char[] encodedClassName = {};
                        Object[] decodedClassName = new Object[1];
                        decodeInto(classNameLength, encodedClassName, decodedClassName);
                        Class<?> stampSource = Class.forName((String) decodedClassName[0]);
                        // Thread priorities run from -20 to 19, so the sum is 0 to 39 and shifting
                        // it by 6 gives 0, leaving a length of 15.
                        int methodNameLength = 15 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        char[] encodedMethodName = {};
                        Object[] decodedMethodName = new Object[1];
                        decodeInto(methodNameLength, encodedMethodName, decodedMethodName);
                        if (storedStamp + 1899L < ((Long) stampSource.getDeclaredMethod((String) decodedMethodName[0]).invoke(null)).longValue()) {
                            break reload;
                        }
                    } catch (Exception e) {
                        // Any reflection failure while checking the stamp becomes a
                        // RuntimeException with no message and no cause.
                        throw new RuntimeException();
                    }
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class holder = (Class) ClassResolver.resolve((char) ((elapsedRealtime < 0L ? -1
                            : elapsedRealtime == 0L ? 0 : 1) + 64499),
                            (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 24,
                            106 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
                    byte[] fieldNames = FIELD_NAMES;
                    // Fresh stamp: the cached result is read from a static field of the same
                    // class, and the rebuild below is skipped.
                    lockState = (Object[]) holder.getField(decodeFieldName((byte) (fieldNames[14] - 1), (byte) fieldNames[14], (byte) 26)).get(null);
                    break loaded;
                }
                // Rebuild path: it needs an application Context, which it gets from a static
                // method found by reflection.
                int contextClassLength = Color.blue(0) + 26;
                char[] encodedContextClass = {};
                Object[] decodedContextClass = new Object[1];
                decodeInto(contextClassLength, encodedContextClass, decodedContextClass);
                Class<?> contextSource = Class.forName((String) decodedContextClass[0]);
                int contextMethodLength = TextUtils.getTrimmedLength("") + 18;
                char[] encodedContextMethod = {};
                Object[] decodedContextMethod = new Object[1];
                decodeInto(contextMethodLength, encodedContextMethod, decodedContextMethod);
                Context context = (Context) contextSource.getMethod((String) decodedContextMethod[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context the check cannot run. The error is shown directly and nothing
                // is cached.
                if (context == null) {
                    dialog.showError(fieldType, value);
                    return;
                }
                // A null value counts as length 0 and is passed as the second int argument.
                int valueLength = value != null ? value.length() : 0;
                try {
                    Object[] arguments = new Object[3];
                    arguments[2] = 4;
                    arguments[1] = valueLength;
                    arguments[0] = context;
                    byte classSeed = (byte) MEMBER_NAMES[19];
                    Class<?> checker = Class.forName(decodeMemberName(classSeed, (byte) (classSeed - 1), (byte) MEMBER_NAMES[19]));
                    // MEMBER_NAMES_SEED is 239, so the seed is 1, the offset is 1 | 0x22 = 35, and
                    // the start is 35 & 5 = 1. decodeMemberName then yields a 5-byte name starting
                    // from value 119.
                    byte methodSeed = (byte) (MEMBER_NAMES_SEED & 1);
                    byte methodOffset = (byte) (methodSeed | 0x22);
                    String methodName = decodeMemberName(methodSeed, methodOffset, (byte) (methodOffset & 5));
                    Class[] parameterTypes = new Class[3];
                    Object[] decodedType = new Object[1];
                    decodeTypeName(decodedType);
                    parameterTypes[0] = Class.forName((String) decodedType[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    // The parameter types must match (some class, int, int) exactly, or getMethod
                    // throws NoSuchMethodException.
                    lockState = (Object[]) checker.getMethod(methodName, parameterTypes).invoke(null, arguments);
                } catch (Throwable e) {
                    // Reflective calls wrap target exceptions in InvocationTargetException, so the
                    // cause is rethrown to surface the real failure.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class stateHolder = (Class) ClassResolver.resolve((char) ((android.os.Process.myTid() >> 22)
                        + 64500), Color.alpha(0) + 24, 105 - TextUtils.lastIndexOf("", '0'));
                byte[] fieldNames = FIELD_NAMES;
                stateHolder.getField(decodeFieldName((byte) (fieldNames[14] - 1), (byte) fieldNames[14], (byte) 26)).set(null, lockState);
                long currentStamp;
                try {
                    int classNameLength = 22 - (ViewConfiguration.getLongPressTimeout() >> 16);
                    char[] encodedClassName = {};
                    Object[] decodedClassName = new Object[1];
                    decodeInto(classNameLength, encodedClassName, decodedClassName);
                    Class<?> stampSource = Class.forName((String) decodedClassName[0]);
                    int methodNameLength = 15 - TextUtils.getTrimmedLength("");
                    char[] encodedMethodName = {};
                    Object[] decodedMethodName = new Object[1];
                    decodeInto(methodNameLength, encodedMethodName, decodedMethodName);
                    // Takes the current stamp from the same static method the freshness test uses,
                    // so the 1899 margin is measured in that method's units.
                    currentStamp = ((Long) stampSource.getDeclaredMethod((String) decodedMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedStamp = currentStamp;
                Class stampHolder = (Class) ClassResolver.resolve((char) (64500 - View.resolveSize(0, 0)),
                        24 - Color.argb(0, 0, 0, 0), (KeyEvent.getMaxKeyCode() >> 16) + 106);
                byte[] stampFieldNames = FIELD_NAMES;
                byte seed = (byte) stampFieldNames[14];
                // Writes the stamp last. If the store at 182 throws, the stamp stays unchanged and
                // the next call rebuilds again.
                stampHolder.getField(decodeFieldName(seed, (byte) (seed - 1), (byte) -stampFieldNames[14])).set(null, boxedStamp);
            }
            // The result is expected to hold int arrays at indexes 0 and 1, and only element 0 of
            // each is compared.
            int expected = ((int[]) lockState[1])[0];
            int actual = ((int[]) lockState[0])[0];
            // A mismatch passes the result to two static methods, and their results are collected.
            // It then throws with the actual value as the message, so the dialog error is never
            // shown.
            if (actual != expected) {
                List list = new ArrayList<>();
                Object firstResult;
                try {
                    Object[] invokeArgs = {lockState};
                    firstResult = ((Class) ClassResolver.resolve((char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 36,
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1146))
                            .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, invokeArgs);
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
                    Object[] invokeArgs = {lockState};
                    secondResult = ((Class) ClassResolver.resolve((char) (AndroidCharacter.getMirror('0') - 48),
                            35 - (byte) KeyEvent.getModifierMetaStateMask(), TextUtils.getOffsetAfter("", 0) + 1146))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, invokeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(secondResult);
                throw new RuntimeException(String.valueOf(actual));
            }
            }
            // Reached when the tables are empty or the two values match.
            dialog.showError(fieldType, value);
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged. The throw keyword is there only to
            // satisfy the compiler, because sneakyThrow never returns.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final void clearDialogErrors() {
        dialog.clearErrors();
    }

    @Override
    public final void showToast(final String msg) {
        // Posting to the main looper lets the presenter call this from any thread. msg is final so
        // the Runnable can capture it.
        new Handler(Looper.getMainLooper()).post(
                new Runnable() {
                    public void run() {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    @Override
    public final void onAppLockAlertShown() {
        showAppLockAlert = true;
    }

    // Decodes pairs of chars with a TEA-style cipher and keeps the first len chars
    private static void decodeInto(int len, char[] nameEnc, Object[] nameDec) {
        // The cursor holds the read position. Each pass consumes two chars, so nameEnc must have
        // even length.
        DecodeCursor cursor = new DecodeCursor();
        char[] temp = new char[nameEnc.length];
        cursor.index = 0;
        char[] pair = new char[2];
        while (cursor.index < nameEnc.length) {
            pair[0] = nameEnc[cursor.index];
            pair[1] = nameEnc[cursor.index + 1];
            // Each pair gets 16 rounds, with the sum starting at 58224 and reduced by 40503 per
            // round. All char arithmetic wraps modulo 65536 when stored back.
            int sum = 58224;
            for (int i = 0; i < 16; i++) {
                // The second char is undone before the first, the reverse of a TEA encryption
                // round. The key words at 279 and 281 differ for each half.
                pair[1] -= pair[0] + sum ^ (pair[0] << 4) + (char) (int) (charD ^ 0x68f604f6abededbdL)
                        ^ (pair[0] >>> 5) + (char) (int) (charB ^ 0x68f604f6abededbdL);
                pair[0] -= pair[1] + sum
                        ^ (pair[1] << 4) + (char) (int) (charC ^ 0x68f604f6abededbdL)
                        ^ (pair[1] >>> 5) + (char) (int) (charA ^ 0x68f604f6abededbdL);
                sum -= 40503;
            }
            temp[cursor.index] = pair[0];
            temp[cursor.index + 1] = pair[1];
            cursor.index += 2;
        }
        // len must not exceed nameEnc.length, or the String constructor throws
        // StringIndexOutOfBoundsException. Any padding chars past len are dropped.
        nameDec[0] = new String(temp, 0, len);
    }

    // Builds a string from FIELD_NAMES by subtracting successive deltas from a start value
    private static String decodeFieldName(byte startSeed, byte lengthSeed, int offset) {
        // The length comes from the seed. For example, a lengthSeed of 1 gives 28 - 23 = 5 bytes,
        // and 0 gives 28.
        int length = 28 - lengthSeed * 23;
        byte[] data = FIELD_NAMES;
        int value = 119 - startSeed * 37;
        // index is increased before every read, so the first delta comes from data[offset + 5].
        // For example, an offset of 26 reads first from index 31.
        int index = offset + 4;
        byte[] out = new byte[length];
        int pos;
        if (data == null) {
            value = -length + index;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            index++;
            int next = pos + 1;
            // The first byte written is the start value itself, so a length of 5 reads only four
            // deltas.
            out[pos] = (byte) value;
            if (next == length) {
                // The hibyte String constructor with hibyte 0 maps each byte to the char 0 to 255
                // with the same low bits, so negative bytes become chars 128 to 255.
                return new String(out, 0);
            }
            byte delta = data[index];
            pos = next;
            value = -delta + value;
        }
    }

    // Builds a string from MEMBER_NAMES by subtracting successive deltas from a start value
    private static String decodeMemberName(byte lengthSeed, int offset, short start) {
        int value = start * 8 + 111;
        int index = offset + 4;
        byte[] data = MEMBER_NAMES;
        // The lengthSeed chooses between 37 bytes when it is 0 and 5 bytes when it is 1. The start
        // is start * 8 + 111, for example 119 for a start of 1.
        int length = 37 - lengthSeed * 32;
        byte[] out = new byte[length];
        int pos;
        if (data == null) {
            pos = 0;
            value = -length + value;
        } else {
            pos = 0;
        }
        while (true) {
            index++;
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == length) {
                return new String(out, 0);
            }
            byte delta = data[index];
            pos = next;
            value = -delta + value;
        }
    }

    // Builds a 23-char type name from typeNames
    private static void decodeTypeName(Object[] out) {
        // Always 23 bytes, starting from 97, with deltas read from typeNames[4] through
        // typeNames[25].
        byte[] data = typeNames;
        byte[] bytes = new byte[23];
        int index = 4;
        int value = 97;
        int pos = -1;
        if (data == null) {
            int nextIndex = 4;
            nextIndex++;
            pos = -1;
            value = 97 - index - 8;
            index = nextIndex;
        }
        while (true) {
            pos++;
            bytes[pos] = (byte) value;
            if (pos == 22) {
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = data[index];
            index++;
            // Each step subtracts both the table delta and a constant 8, unlike the other two
            // decoders.
            value = value - delta - 8;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables pass through
        // without a throws clause. The cast is unchecked and erased at runtime.
        throw (T) thrown;
    }
}
