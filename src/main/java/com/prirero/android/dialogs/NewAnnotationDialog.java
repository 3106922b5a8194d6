/*
 * Shows a titled dialog with a scrolling text field for annotation text, takes the title, hint and
 * initial text from the fragment arguments, and passes the typed text to a NewAnnotationListener
 * when OK is pressed. onCreateDialog reads the arguments, builds the field and hands it to
 * getDialogBuilder, which subclasses override to change the buttons. The same builder step
 * attaches a text watcher. When its tables hold data, the watcher's afterTextChanged runs a
 * reflective check on each edit. Class, method and field names come from the watcher's decoders,
 * and a result and a timestamp are cached in static fields of a resolved class.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import common.DialogBuilder;
import common.InputEditText;
import o.CipherState;
import o.ClassResolver;
import o.ServiceLocator;

// custom DialogFragment for inputting annotation data
public class NewAnnotationDialog extends DialogFragment {
    /**
     * Bundle keys that callers use with setArguments; a missing key yields null for that value.
     */
    public static final String ANNOTATION_TITLE_ARG = "ANNOTATION_TITLE_ARG";
    public static final String ANNOTATION_HINT_ARG = "ANNOTATION_HINT_ARG";
    public static final String ANNOTATION_TEXT_ARG = "ANNOTATION_TEXT_ARG";

    public interface NewAnnotationListener {
        void onNewAnnotation(String text);
    }

    /**
     * Stays null until setNewAnnotationListener is called; while null, OK only closes the dialog.
     */
    private NewAnnotationListener annotationDialogListener;

    public void setNewAnnotationListener(NewAnnotationListener annotationDialogListener) {
        this.annotationDialogListener = annotationDialogListener;
    }

    /**
     * These are assigned in onCreateDialog before getDialogBuilder runs, which reads the title
     * when building the dialog.
     */
    private String annotationTitleArg;
    private String annotationHintArg;
    private String annotationTextArg;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments must return a Bundle, so the fragment needs arguments set before it is
        // shown.
        annotationTitleArg = getArguments().getString(ANNOTATION_TITLE_ARG);
        annotationHintArg  = getArguments().getString(ANNOTATION_HINT_ARG);
        annotationTextArg  = getArguments().getString(ANNOTATION_TEXT_ARG);

        final InputEditText editText = new InputEditText(getActivity(), null);
        editText.setHint(annotationHintArg);
        editText.setText(annotationTextArg);
        // Subclasses change the buttons by overriding getDialogBuilder; this method only supplies
        // the prepared text field.
        return getDialogBuilder(editText).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * The field passed in is also read later by the OK handler, so the same instance must end up
     * inside the dialog's view.
     */
    protected DialogBuilder getDialogBuilder(final InputEditText editText) {
        // wrap EditText in a ScrollView for scrolling long description
        ScrollView scrollView = new ScrollView(getActivity());
        // Filling the parent lets the scroll view take the dialog's content area, so long text
        // scrolls instead of stretching the dialog.
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        scrollView.addView(editText);

        // Only afterTextChanged does work; it runs after each change to the field's text.
        editText.addTextChangedListener(new TextWatcher() {
            public static final byte[] secondaryNameData = {};
            public static final int secondaryNameKey;
            public static final byte[] primaryNameData;
            public static final int primaryNameKey;
            private static byte[] tertiaryNameData;
            public static final int tertiaryNameKey;
            // Holds the masked key words that decryptString unmasks on every call; the rounds read
            // entries 0 to 17, so at least 18 words are needed.
            private static int[] cipherKey;

            static {
                // Fixed inputs for the decoders; for example, tertiaryNameKey 41 gives a class
                // offset of 41 - 5 = 36 and a method seed of 41 & 0x1e = 8 below.
                secondaryNameKey = 123;
                primaryNameData = new byte[]{};
                primaryNameKey = 251;
                tertiaryNameData = new byte[]{};
                tertiaryNameKey = 41;
                cipherKey = new int[]{};
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // decrypts a name stored as pairs of 32-bit words with a 16-round Feistel cipher
            private static void decryptString(int length, int[] data, Object[] out) {
                // Writes its result into out[0] rather than returning it. The caller must ask for
                // no more characters than twice data.length.
                CipherState state = new CipherState();
                char[] block = new char[4];
                char[] chars = new char[data.length << 1];
                int[] key = cipherKey;
                if (key != null) {
                    int keyLength = key.length;
                    int[] unmaskedKey = new int[keyLength];
                    for (int k = 0; k < keyLength; k++) {
                        // The int cast keeps only the low 32 bits of the XOR, so only the
                        // constant's low word changes each key word.
                        unmaskedKey[k] = (int) (key[k] ^ 0xc66bfa984940004L);
                    }
                    key = unmaskedKey;
                }
                // permuteKey is applied to these round keys twice per block, once before the
                // rounds and once after the output characters are formed.
                int[] roundKeys = (int[]) key.clone();
                state.index = 0;
                while (state.index < data.length) {
                    // Each int is split into its high and low 16 bits; for 0x00012345 the block
                    // gets 0x0001 and 0x2345.
                    block[0] = (char) (data[state.index] >> 16);
                    block[1] = (char) data[state.index];
                    block[2] = (char) (data[state.index + 1] >> 16);
                    block[3] = (char) data[state.index + 1];
                    // Because char is unsigned, shifting and adding rebuilds the original int, so
                    // 0x0001 and 0x2345 give back 0x00012345.
                    state.left = (block[0] << 16) + block[1];
                    state.right = (block[2] << 16) + block[3];
                    CipherState.permuteKey(roundKeys);
                    for (int round = 0; round < 16; round++) {
                        state.left ^= roundKeys[round];
                        state.right = CipherState.roundFunction(state.left)
                                ^ state.right;
                        int swap = state.left;
                        state.left = state.right;
                        state.right = swap;
                    }
                    // Swaps the halves back after the last round, so the final round's swap is
                    // cancelled before whitening.
                    int swap = state.left;
                    state.left = state.right;
                    state.right = swap;
                    // The two extra key words are XORed in after the rounds, index 16 into the
                    // right half and index 17 into the left.
                    state.right ^= roundKeys[16];
                    state.left ^= roundKeys[17];
                    int finalLeft = state.left;
                    int finalRight = state.right;
                    block[0] = (char) (state.left >>> 16);
                    block[1] = (char) state.left;
                    block[2] = (char) (state.right >>> 16);
                    block[3] = (char) state.right;
                    CipherState.permuteKey(roundKeys);
                    // Pair number p fills chars 2p to 2p+3; for state.index 2 that is chars 4 to
                    // 7, then the index moves to the next pair.
                    chars[state.index << 1] = block[0];
                    chars[(state.index << 1) + 1] = block[1];
                    chars[(state.index << 1) + 2] = block[2];
                    chars[(state.index << 1) + 3] = block[3];
                    state.index += 2;
                }
                // Characters beyond length are dropped, which trims the padding from the last
                // four-char block.
                out[0] = new String(chars, 0, length);
            }

            private static String decodePrimary(short offsetKey, byte lengthKey, short seedKey) {
                // Derives the start index, first byte and length from the keys. Keys 1, 1 and 2
                // give index 31, first byte 119 - 74 = 45 and length 28 - 23 = 5. Each later byte
                // adds the next table byte to the running value.
                int index = offsetKey * 27 + 4;
                int value = 119 - seedKey * 37;
                byte[] data = primaryNameData;
                int length = 28 - lengthKey * 23;
                byte[] bytes = new byte[length];
                int last = length - 1;
                int position;
                if (data == null) {
                    int nextIndex = index;
                    nextIndex++;
                    position = 0;
                    value = index + value;
                    index = nextIndex;
                } else {
                    position = 0;
                }
                while (true) {
                    // The cast keeps the low 8 bits, so the running sum may wrap around.
                    bytes[position] = (byte) value;
                    if (position == last) {
                        // The String(bytes, hibyte) constructor with hibyte 0 maps each byte to a
                        // char from 0 to 255 by its unsigned value.
                        return new String(bytes, 0);
                    }
                    position++;
                    byte delta = data[index];
                    index++;
                    value = delta + value;
                }
            }

            private static String decodeSecondary(byte lengthKey, byte offsetKey, short seedKey) {
                // With lengthKey 0, offsetKey 1 and seedKey 0, reading starts at index 4, the
                // first byte is 65 and the length is 31. Each next byte is the previous one plus
                // the table byte minus 3.
                int index = 70 - offsetKey * 66;
                byte[] data = secondaryNameData;
                int value = seedKey * 42 + 65;
                int length = lengthKey * 36 + 31;
                byte[] bytes = new byte[length];
                int position;
                if (data == null) {
                    int nextIndex = index;
                    nextIndex++;
                    position = 0;
                    value = value + index - 3;
                    index = nextIndex;
                } else {
                    position = 0;
                }
                while (true) {
                    int nextPosition = position + 1;
                    bytes[position] = (byte) value;
                    // The loop stops after writing the last byte, so no table byte is read past
                    // the one the final byte needs.
                    if (nextPosition == length) {
                        return new String(bytes, 0);
                    }
                    byte delta = data[index];
                    index++;
                    position = nextPosition;
                    value = value + delta - 3;
                }
            }

            private static void decodeTertiary(int offset, short seed, byte lengthKey, Object[] out) {
                // For the method name below (offset 21, seed 8), reading starts at index 25 and
                // the first byte is 105. The length is 23 - 7 × lengthKey.
                int index = offset + 4;
                int value = seed + 97;
                int length = 23 - lengthKey * 7;
                byte[] data = tertiaryNameData;
                byte[] bytes = new byte[length];
                int last = length - 1;
                int position;
                if (data == null) {
                    value = index - last - 4;
                    position = 0;
                } else {
                    position = 0;
                }
                while (true) {
                    bytes[position] = (byte) value;
                    // The index grows before the end check, so the first table byte used is
                    // data[offset + 5], and each next byte is the previous one minus that table
                    // byte minus 4.
                    index++;
                    if (position == last) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    position++;
                    value = value - data[index] - 4;
                }
            }

            // integrity check on every edit: reuses a cached result while it is fresh,
            // otherwise recomputes and caches it; throws when the result's values disagree
            @Override
            public final void afterTextChanged(Editable editable) {
                if (primaryNameData.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
                // Every failure below, including the mismatch exception and any unwrapped cause,
                // reaches the catch at the end and is rethrown unchanged through sneakyThrow, even
                // if it is a checked exception.
                try {
                    Object[] checkResult;
                    // "break recompute" leaves the cache-check block and falls into the recompute
                    // path. "break resultReady" skips the recompute path and goes straight to the
                    // comparison with the cached result.
                    resultReady: {
                        recompute: {
                            try {
                                Class cacheClass = (Class) ClassResolver.resolve((char) (TextUtils.getCapsMode("",
                                        0, 0) + 64500), View.resolveSize(0, 0) + 24,
                                        MotionEvent.axisFromString("") + 107);
                                // The timestamp field's name comes from the triple (data[14]+1,
                                // same, -data[14]), the same one used when the timestamp is
                                // written after recomputing, so the read and the write hit one
                                // static field.
                                byte fieldKey = (byte) (primaryNameData[14] + 1);
                                long cachedAt = cacheClass.getField(decodePrimary(fieldKey, (byte) fieldKey,
                                        (byte) -primaryNameData[14])).getLong(null);
                                // -1 means no result has been cached yet, so the check is
                                // recomputed.
                                if (cachedAt == -1L) {
                                    break recompute;
                                }
                                long threadTime = SystemClock.currentThreadTimeMillis();
                                // The length is 24, 23 or 22 as the thread time is below, equal to
                                // or above -1; for any thread time of 0 or more it is 22, matching
                                // the write site.
                                int clockClassLength = 23
                                        - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                                int[] clockClassData = {};
                                Object[] clockClassOut = new Object[1];
                                decryptString(clockClassLength, clockClassData, clockClassOut);
                                Class<?> clockClass = Class.forName((String) clockClassOut[0]);
                                // The key repeat delay is far below 65536, so the shift gives 0
                                // and the length is 15, as at the write site.
                                int clockMethodLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 15;
                                int[] clockMethodData = {};
                                Object[] clockMethodOut = new Object[1];
                                decryptString(clockMethodLength, clockMethodData, clockMethodOut);
                                // A cached result is reused for 1855 clock units. With cachedAt
                                // 10000, a clock value of 11855 keeps the cache, while 11856
                                // forces a recompute.
                                if (cachedAt + 1855L < ((Long) clockClass.getDeclaredMethod((String) clockMethodOut[0])
                                        .invoke(null)).longValue()) {
                                    break recompute;
                                }
                            } catch (Exception e) {
                                // Any reflective failure while reading the cache becomes a
                                // RuntimeException without a message or cause.
                                throw new RuntimeException();
                            }
                            // Fresh-cache path: the cached Object[] is read from the field named
                            // by (-data[14], same, -data[14]-1), the triple used when the result
                            // is stored.
                            char cacheKey = (char) (View.MeasureSpec.getMode(0) + 64500);
                            long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class cacheClass = (Class) ClassResolver.resolve(cacheKey,
                                    (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1) + 23,
                                    (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 105);
                            byte fieldKey = (byte) -primaryNameData[14];
                            byte fieldKeyCopy = (byte) fieldKey;
                            checkResult = (Object[]) cacheClass.getField(decodePrimary(fieldKey, fieldKeyCopy,
                                    (byte) (fieldKeyCopy - 1))).get(null);
                            break resultReady;
                        }
                        // Recompute path. The maximum key code is far below 65536, so the length
                        // is 26.
                        int contextClassLength = 26 - (KeyEvent.getMaxKeyCode() >> 16);
                        int[] contextClassData = {};
                        Object[] contextClassOut = new Object[1];
                        decryptString(contextClassLength, contextClassData, contextClassOut);
                        Class<?> contextHolderClass = Class.forName((String) contextClassOut[0]);
                        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                        int contextMethodLength = 19 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1);
                        int[] contextMethodData = {};
                        Object[] contextMethodOut = new Object[1];
                        decryptString(contextMethodLength, contextMethodData, contextMethodOut);
                        // A static method with no parameters is invoked, and its return value is
                        // taken as the Context.
                        Context context = (Context) contextHolderClass.getMethod((String) contextMethodOut[0])
                                .invoke(null, (Object[]) null);
                        // The application context is used when one is available. Without any
                        // context the method returns, and the check is neither run nor cached.
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        if (context == null) {
                            return;
                        }
                        int identityValue;
                        try {
                            // The watcher instance itself is the single argument whose integer
                            // value is computed.
                            Object[] identityArgs = {this};
                            byte classOffset = (byte) (tertiaryNameKey - 5);
                            byte classSeed = (byte) tertiaryNameData[1];
                            byte classLengthKey = (byte) tertiaryNameData[9];
                            Object[] classOut = new Object[1];
                            decodeTertiary(classOffset, classSeed, classLengthKey, classOut);
                            Class<?> identityClass = Class.forName((String) classOut[0]);
                            byte methodSeed = (byte) (tertiaryNameKey & 0x1e);
                            byte methodLengthKey = (byte) tertiaryNameData[9];
                            Object[] methodOut = new Object[1];
                            decodeTertiary(21, methodSeed, methodLengthKey, methodOut);
                            identityValue = (Integer) identityClass.getMethod((String) methodOut[0], Object.class)
                                    .invoke(null, identityArgs);
                        } catch (Throwable e) {
                            // Method.invoke wraps the target's exception in an
                            // InvocationTargetException, so rethrowing the cause surfaces the real
                            // failure. Any other caught throwable that has a cause is also
                            // replaced by that cause.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            // The arguments are filled in the order of parameterTypes below: the
                            // context, the identity value, and the constant 4 for the second int.
                            Object[] checkArgs = new Object[3];
                            checkArgs[2] = 4;
                            checkArgs[1] = identityValue;
                            checkArgs[0] = context;
                            // Each decodeSecondary call uses one table byte for all three of its
                            // keys.
                            byte classKey = (byte) secondaryNameData[15];
                            byte classKeyCopy = (byte) classKey;
                            Class<?> checkClass = Class.forName(decodeSecondary(classKey, classKeyCopy,
                                    (byte) classKeyCopy));
                            byte methodKey = (byte) secondaryNameData[7];
                            byte methodKeyCopy = (byte) methodKey;
                            String checkMethodName = decodeSecondary(methodKey, methodKeyCopy, (byte) methodKeyCopy);
                            Class[] parameterTypes = new Class[3];
                            byte contextTypeOffset = (byte) tertiaryNameData[7];
                            byte contextTypeSeed = (byte) tertiaryNameData[25];
                            Object[] contextTypeOut = new Object[1];
                            // The seed byte also serves as the length key here.
                            decodeTertiary(contextTypeOffset, contextTypeSeed, (byte) contextTypeSeed, contextTypeOut);
                            parameterTypes[0] = Class.forName((String) contextTypeOut[0]);
                            parameterTypes[1] = int.class;
                            parameterTypes[2] = int.class;
                            // The static method must return an Object[] whose first two entries
                            // are int arrays, which the comparison below requires.
                            checkResult = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes)
                                    .invoke(null, checkArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        float zeroComplex = TypedValue.complexToFloat(0);
                        Class cacheClass = (Class) ClassResolver.resolve((char) ((zeroComplex > 0.0F ? 1
                                : zeroComplex == 0.0F ? 0 : -1) + 64500),
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 24,
                                106 - (ViewConfiguration.getScrollBarSize() >> 8));
                        byte fieldKey = (byte) -primaryNameData[14];
                        byte fieldKeyCopy = (byte) fieldKey;
                        // The result is stored before the timestamp. If a step after this fails,
                        // the old timestamp stays, and the freshness test decides what the next
                        // edit does.
                        cacheClass.getField(decodePrimary(fieldKey, fieldKeyCopy, (byte) (fieldKeyCopy - 1)))
                                .set(null, checkResult);
                        long checkedAt;
                        try {
                            // View.resolveSize(0, 0) with an unspecified measure spec returns 0,
                            // so this length is 22, as at the read site.
                            int clockClassLength = 22 - View.resolveSize(0, 0);
                            int[] clockClassData = {};
                            Object[] clockClassOut = new Object[1];
                            decryptString(clockClassLength, clockClassData, clockClassOut);
                            Class<?> clockClass = Class.forName((String) clockClassOut[0]);
                            float zeroLength = PointF.length(0.0F, 0.0F);
                            int clockMethodLength = 15 - (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1);
                            int[] clockMethodData = {};
                            Object[] clockMethodOut = new Object[1];
                            decryptString(clockMethodLength, clockMethodData, clockMethodOut);
                            checkedAt = ((Long) clockClass.getDeclaredMethod((String) clockMethodOut[0])
                                    .invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Field.set takes an Object, so the time is boxed before it is stored.
                        Long checkedAtValue = checkedAt;
                        Class timestampClass = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getKeyRepeatTimeout()
                                >> 16) + 64500), 24 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                View.resolveSize(0, 0) + 106);
                        byte[] fieldData = primaryNameData;
                        byte timestampKey = (byte) (fieldData[14] + 1);
                        // Writes the timestamp with the same key triple used to read it at the
                        // start of the check.
                        timestampClass.getField(decodePrimary(timestampKey, (byte) timestampKey, (byte) -fieldData[14]))
                                .set(null, checkedAtValue);
                    }
                    // Only the first element of each int array is compared; a different shape
                    // causes a ClassCastException or an index exception, which the outer catch
                    // rethrows.
                    int expected = ((int[]) checkResult[1])[0];
                    int actual = ((int[]) checkResult[0])[0];
                    if (actual != expected) {
                        // On a mismatch, the whole result array is passed to one static method on
                        // each of two resolved classes before the exception is thrown.
                        List reports = new ArrayList<>();
                        Object firstReport;
                        try {
                            Object[] reportArgs = {checkResult};
                            char reporterKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                            int reporterOffset = 35 - TextUtils.lastIndexOf("", '0', 0, 0);
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            // The method names are looked up exactly as written and must exist as
                            // public static methods taking Object[].
                            firstReport = ((Class) ClassResolver.resolve(reporterKey, reporterOffset,
                                    (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 1145))
                                    .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, reportArgs);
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
                            Object[] reportArgs = {checkResult};
                            long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                            long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            long groupPositionAgain = ExpandableListView.getPackedPositionForGroup(0);
                            secondReport = ((Class) ClassResolver.resolve((char) (groupPosition < 0L
                                    ? -1 : groupPosition == 0L ? 0 : 1),
                                    37 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
                                    1146 - (groupPositionAgain < 0L ? -1 : groupPositionAgain == 0L ? 0 : 1)))
                                    .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        reports.add(secondReport);
                        // The exception message is the actual value, so an actual value of 7 gives
                        // the message "7".
                        throw new RuntimeException(String.valueOf(actual));
                    }
                } catch (Throwable thrown) {
                    // sneakyThrow never returns; writing throw here only satisfies the compiler.
                    throw sneakyThrow(thrown);
                }
                }
            }

            // T is inferred as RuntimeException at the call site, and the cast is unchecked after
            // erasure, so the original throwable, checked or not, propagates unchanged without a
            // throws clause.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });

        // The OK handler reads the field when it is clicked, and the text is passed to the
        // listener only if one was set.
        return new DialogBuilder(getActivity())
                .setTitle(annotationTitleArg)
                .setView(scrollView)
                .setPositiveButton(ServiceLocator.translations().translate("general.ok"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (null != annotationDialogListener) {
                                    annotationDialogListener.onNewAnnotation(editText.getText().toString());
                                }
                            }
                        }
                )
                .setNegativeButton(ServiceLocator.translations().translate("general.cancel"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                );
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, clearing the dialog's dismiss message means that tearing down
        // the old dialog during a configuration change does not dismiss the fragment itself.
        if(getDialog()!=null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
