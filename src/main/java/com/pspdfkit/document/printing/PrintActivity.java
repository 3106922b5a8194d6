/*
 * Shows the system print flow for a document handed over through a static map, but first runs five
 * reflective consistency checks inside onCreate. createIntent stores a PrintCommand under a fresh
 * id in pendingCommands and puts that id into the intent. onCreate later removes the command under
 * the same extra key and passes it to PrintLauncher, so both must run in the same process and
 * createIntent must come first. Each check reads a cached Object[] pair and its timestamp from
 * static fields of classes obtained through ClassResolver, recomputes both when the timestamp is
 * -1 or too old, and compares element 0 with element 1. The three private decoders rebuild the
 * class, method and field names for these calls from the static byte arrays and from runtime
 * values such as the package name, string resources and targetSdkVersion.
 */
package com.pspdfkit.document.printing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.print.PrintManager;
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
import android.widget.Toast;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.tk;
import com.pspdfkit.internal.uf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.ClassResolver;
import support.DecodeCursor;
import support.MismatchReport;
import support.PrintCallback;
import support.PrintLauncher;
import support.PrintableDocument;

public class PrintActivity extends Activity {
    /**
     * Carries the three values createIntent receives until onCreate picks them up by id. The
     * fields are final and set once in the constructor. Only document and context are passed to
     * ik.a in createIntent; callback and task reach the map without any call made on them here.
     */
    static final class PrintCommand {
        final PrintableDocument document;
        final PrintCallback callback;
        final PdfProcessorTask task;

        public PrintCommand(PrintableDocument document, PrintCallback callback, PdfProcessorTask task) {
            this.document = document;
            this.callback = callback;
            this.task = task;
        }
    }

    /**
     * Not final: initXorKey assigns it from the static initializer and decodeChars reads it. The
     * JVM finishes class initialization before any static method of this class runs, so
     * decodeChars always sees the assigned value.
     */
    private static int xorKey;
    /**
     * Source for decodeStringFromData, which indexes it upward from 6 - 3 * byteKey + 1. The array
     * must cover every index the callers' arguments reach.
     */
    public static final byte[] dataBytes = {};
    public static final int mode;
    /**
     * Read by decodeStringWithKey and also indexed directly in onCreate to build that method's
     * arguments, so its entries serve both as keys and as data.
     */
    public static final byte[] stringBytes;
    public static final int byteKey;
    /**
     * Source for decodeWithBytes and, like stringBytes, indexed directly in onCreate to build that
     * decoder's arguments. Unlike the other two arrays it is not final.
     */
    private static byte[] encodedBytes;
    /**
     * onCreate passes keyOffset - 1, that is 37, as the first decodeWithBytes argument when naming
     * the class that yields the activity code.
     */
    public static final int keyOffset;
    /**
     * Keyed by the id that createIntent puts into the intent extra. It is a plain HashMap with no
     * synchronization. The only removal in this class happens in onCreate, so a command whose
     * activity never starts stays in the map for the life of the process.
     */
    private static final Map<String, PrintCommand> pendingCommands;

    /**
     * Called once from the static initializer. decodeChars combines this value with a long
     * constant, so changing it changes every string decodeChars produces.
     */
    static void initXorKey() {
        xorKey = -1446996401;
    }

    /**
     * Turns the first length chars of encodedChars into a String placed in result[0]. Each char
     * gets the xorKey parameter added and the low 32 bits of the static xorKey XOR a long constant
     * subtracted, using char arithmetic that wraps at 16 bits. The text is then rotated left by
     * rotate when rotate is positive, and reversed when reverse is true, in that order.
     * encodedChars must hold at least length chars and rotate must not exceed length, or the
     * indexing or System.arraycopy throws.
     */
    private static void decodeChars(int rotate, char[] encodedChars, boolean reverse, int xorKey, int length, Object[] result) {
        DecodeCursor loopVar = new DecodeCursor();
        char[] decodedChars = new char[length];

        // Decode each char with the xorKey
        loopVar.index = 0;
        while (loopVar.index < length) {
            loopVar.current = encodedChars[loopVar.index];
            // The sum is computed as an int and narrowed by the cast, so it wraps past 65535:
            // 65535 + 2 becomes 1.
            decodedChars[loopVar.index] = (char) (loopVar.current + xorKey);
            // The long XOR is cast to int, which keeps only its low 32 bits. The compound
            // assignment then narrows the difference back to char implicitly.
            decodedChars[loopVar.index] -= (int) (PrintActivity.xorKey ^ 0xD0C79462A9C0962CL);
            ++loopVar.index;
        }

        // Rotate the string
        if (rotate > 0) {
            loopVar.shift = rotate;
            // The snapshot is needed because each of the two copies below writes into a range of
            // decodedChars that the other copy still has to read.
            char[] tempArray = new char[length];
            System.arraycopy(decodedChars, 0, tempArray, 0, length);
            // Worked example: "abcde" with rotate 2 puts a and b at indices 3 and 4, and the next
            // line moves c, d and e to indices 0 to 2, giving "cdeab".
            System.arraycopy(tempArray, 0, decodedChars, length - loopVar.shift, loopVar.shift);
            System.arraycopy(tempArray, loopVar.shift, decodedChars, 0, length - loopVar.shift);
        }

        // Reverse the string
        if (reverse) {
            char[] tempArray = new char[length];
            loopVar.index = 0;
            while (loopVar.index < length) {
                // The reversal is built in a fresh array and applied after rotation, so "abcde"
                // with rotate 2 and reverse true ends as "baedc".
                tempArray[loopVar.index] = decodedChars[length - loopVar.index - 1];
                ++loopVar.index;
            }
            decodedChars = tempArray;
        }
        // Callers pass a one-slot array and cast the slot back to String.
        result[0] = new String(decodedChars);
    }

    static {
        mode = 2;
        stringBytes = new byte[]{};
        byteKey = 202;
        encodedBytes = new byte[]{};
        keyOffset = 38;
        // This call must stay in the initializer, because xorKey is not final and decodeChars
        // depends on its value.
        initXorKey();
        pendingCommands = new HashMap<>();
    }

    // Builds a string from dataBytes, starting at an offset derived from the arguments
    private static String decodeStringFromData(int byteKey, int keyOffset, int keyOffset2) {
        // The first byte read is at 6 - 3 * byteKey + 1, because index is incremented before each
        // read. With all three arguments 0, the length is 4 and the first byte is 99.
        // dataBytes[7], [8] and [9] then each change the running value by their amount minus 5.
        int index = 6 - byteKey * 3;
        byte[] dataBytes = PrintActivity.dataBytes;
        int keyValue = keyOffset2 * 15 + 99;
        // The length must be at least 1: keyOffset 0 gives 4, each step of 1 adds 53, and
        // keyOffset -1 gives -49, which makes the allocation throw NegativeArraySizeException.
        int length = keyOffset * 53 + 4;
        byte[] keyValue2 = new byte[length];
        int length2 = length - 1;

        int i;
        if (dataBytes == null) {
            i = 0;
            keyValue = keyValue + index - 5;
        } else {
            i = 0;
        }

        while (true) {
            keyValue2[i] = (byte) keyValue;
            index++;
            if (i == length2) {
                // new String(bytes, 0) is the high-byte constructor, so each char is the unsigned
                // byte value, 0 to 255. The running value is cut to a byte at each store, so it
                // wraps modulo 256.
                return new String(keyValue2, 0);
            }
            i++;
            // There is no bounds check, so arguments that walk past the end of dataBytes throw
            // ArrayIndexOutOfBoundsException.
            keyValue = keyValue + dataBytes[index] - 5;
        }
    }

    // Builds a string from stringBytes, starting at an offset derived from the arguments
    private static String decodeStringWithKey(short encodedStringLength, byte keyLength, int key) {
        // Reads begin at stringBytes[87 - encodedStringLength], because start is incremented
        // before each store. With arguments 80, 28 and 19, the string has 3 chars and the first is
        // 100. stringBytes[7] and [8] then each lower the running value by their amount plus 14.
        int start = 86 - encodedStringLength;
        // Callers pass byte values, so keyLength ranges from -128 to 127 and the length from 159
        // down to -96. A length of 0 fails on the first store, and a negative length fails on
        // allocation.
        int length = 31 - keyLength;
        int char_ = 119 - key;

        byte[] key2 = stringBytes;
        byte[] decodedString = new byte[length];
        int stringLength = length - 1;

        int numAdded;
        if (key2 == null) {
            numAdded = 0;
            char_ = char_ + -stringLength - 14;
        } else {
            numAdded = 0;
        }

        while (true) {
            start++;
            decodedString[numAdded] = (byte) char_;
            if (numAdded == stringLength) {
                // As in decodeStringFromData, each stored byte becomes one char from 0 to 255.
                return new String(decodedString, 0);
            }
            numAdded++;
            char_ = char_ + -key2[start] - 14;
        }
    }

    // Builds a string from encodedBytes, starting at an offset derived from the arguments
    private static void decodeWithBytes(byte stringLengthByte, byte keyLengthByte, short encodedStringLength, Object[] result) {
        // Reading starts at encodedBytes[stringLengthByte + 4] and produces 23 -
        // encodedStringLength chars, the first being keyLengthByte + 97. With 0, 3 and 20 that is
        // 3 chars starting at 100, and encodedBytes[4] and [5] each add their value minus 4.
        int i = stringLengthByte + 4;
        int j = keyLengthByte + 97;
        int k = 23 - encodedStringLength;
        byte[] byteString = encodedBytes;
        byte[] decodedString = new byte[k];
        int lastIndex = k - 1;

        int numAdded;
        if (byteString == null) {
            i++;
            j = j + lastIndex - 4;
            numAdded = 0;
        } else {
            numAdded = 0;
        }

        while (true) {
            decodedString[numAdded] = (byte) j;
            int next = numAdded + 1;
            // The end test comes before the read, so a string of n chars consumes exactly n - 1
            // bytes of encodedBytes.
            if (numAdded == lastIndex) {
                result[0] = new String(decodedString, 0);
                return;
            }
            byte current = byteString[i];
            i++;
            j = j + current - 4;
            numAdded = next;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // All five checks run before super.onCreate, so a failing check ends onCreate before the
        // Activity base class has done its setup. The outer catch sends every throwable, checked
        // or not, back out through sneakyThrow.
        try {
            // The name of the time class is decoded from runtime inputs. The rotation is the
            // package name length minus 3. The offset is 198 minus the sign of
            // AudioTrack.getMinVolume, which is 0.0, so the offset is 198. The length is the third
            // char of a string resource minus 14, and that resource needs at least four chars for
            // substring(0, 4).
            int timeClassRotation = getPackageName().length() - 3;
            char[] timeClassChars = {};
            float minVolume = AudioTrack.getMinVolume();
            int timeClassOffset = 198 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            int timeClassLength = getResources().getString(2132017789).substring(0, 4).codePointAt(2) - 14;
            Object[] timeClassDecoded = new Object[1];
            decodeChars(timeClassRotation, timeClassChars, false, timeClassOffset, timeClassLength, timeClassDecoded);
            String timeClassName = (String) timeClassDecoded[0];
            ApplicationInfo timeMethodRotationInfo;
            // Calls a no-argument method, named by decodeWithBytes, on a class also named by
            // decodeWithBytes, with this activity as the receiver, and casts the result to
            // ApplicationInfo. This whole lookup is repeated wherever onCreate needs
            // targetSdkVersion.
            try {
                byte classKey = (byte) encodedBytes[25];
                byte classKey2 = (byte) classKey;
                Object[] className = new Object[1];
                decodeWithBytes(classKey, classKey2, (byte) classKey2, className);
                Class<?> contextClass = Class.forName((String) className[0]);
                byte methodKey = (byte) (encodedBytes[59] + 1);
                byte methodKey2 = (byte) -encodedBytes[5];
                byte methodKey3 = (byte) encodedBytes[27];
                Object[] methodName = new Object[1];
                decodeWithBytes(methodKey, methodKey2, methodKey3, methodName);
                timeMethodRotationInfo = (ApplicationInfo) contextClass.getMethod((String) methodName[0], null).invoke(this, null);
            } catch (Throwable e) {
                // Method.invoke wraps a thrown exception in InvocationTargetException, so the
                // cause is rethrown when present. A throwable without a cause, such as
                // NoSuchMethodException, is rethrown unchanged.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The rotation is targetSdkVersion minus 31. A lower target gives a negative rotation,
            // which decodeChars skips.
            int timeMethodRotation = timeMethodRotationInfo.targetSdkVersion - 31;
            char[] timeMethodChars = {};
            ApplicationInfo timeMethodOffsetInfo;
            try {
                byte classKey = (byte) encodedBytes[25];
                byte classKey2 = (byte) classKey;
                Object[] className = new Object[1];
                decodeWithBytes(classKey, classKey2, (byte) classKey2, className);
                Class<?> contextClass = Class.forName((String) className[0]);
                byte methodKey = (byte) (encodedBytes[59] + 1);
                byte methodKey2 = (byte) -encodedBytes[5];
                byte methodKey3 = (byte) encodedBytes[27];
                Object[] methodName = new Object[1];
                decodeWithBytes(methodKey, methodKey2, methodKey3, methodName);
                timeMethodOffsetInfo = (ApplicationInfo) contextClass.getMethod((String) methodName[0], null).invoke(this, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The same ApplicationInfo lookup as above; here targetSdkVersion plus 169 becomes the
            // char offset for the method name.
            int timeMethodOffset = timeMethodOffsetInfo.targetSdkVersion + 169;
            // The second char of another string resource, minus 94, sets the method name's length.
            // That resource needs at least five chars.
            int timeMethodLength = getResources().getString(2132017205).substring(0, 5).codePointAt(1) - 94;
            Object[] timeMethodDecoded = new Object[1];
            decodeChars(timeMethodRotation, timeMethodChars, false, timeMethodOffset, timeMethodLength, timeMethodDecoded);
            String timeMethodName = (String) timeMethodDecoded[0];

            // Each check reuses its stored result while the stored timestamp is recent,
            // otherwise it recomputes the result and stores it with a new timestamp
            Object[] firstResult;
            // Leaving firstStored means firstResult already holds a pair taken from the cache.
            // Leaving firstRefresh instead falls through to the recomputation below.
            firstStored: {
                firstRefresh: {
                    try {
                        // Reads the last computation time, a static long, from a class returned by
                        // ClassResolver. A value of -1 forces recomputation.
                        Class holderClass = (Class) ClassResolver.resolve(64 - Color.alpha(0),
                                51 - AndroidCharacter.getMirror('0'),
                                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 15223));
                        byte nameKey = (byte) stringBytes[43];
                        byte nameKey2 = (byte) nameKey;
                        long lastCheck = holderClass.getField(decodeStringWithKey(nameKey, nameKey2, (byte) (nameKey2 | 0x36))).getLong(null);
                        if (lastCheck == -1L) {
                            break firstRefresh;
                        }
                        // The cache is reused only while lastCheck + 1928 is not below the value
                        // returned by the decoded time method. For example, lastCheck 10000 is
                        // still valid at 11928 and is refreshed at 11929.
                        if (lastCheck + 1928L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure in this freshness test becomes a RuntimeException
                        // with no message and no cause.
                        throw new RuntimeException();
                    }
                    // Argument trace: TextUtils.indexOf("", "") is 0, giving 64. Color.rgb(0, 0,
                    // 0) is 0xFF000000, which is -16777216 as an int, giving 3.
                    // TextUtils.indexOf("", '0', 0) is -1, giving the char 15222.
                    Class holderClass = (Class) ClassResolver.resolve(64 - TextUtils.indexOf("", ""),
                            -16777213 - Color.rgb(0, 0, 0), (char) (TextUtils.indexOf("", '0', 0) + 15223));
                    byte[] nameData = stringBytes;
                    // The pair lives in a field named with stringBytes[62] + 1, -stringBytes[65]
                    // and stringBytes[43]. The recomputation writes under the same arguments, so
                    // the two sites must stay paired.
                    firstResult = (Object[]) holderClass.getField(decodeStringWithKey((byte) (nameData[62] + 1), (byte) -nameData[65], (byte) nameData[43])).get(null);
                    break firstStored;
                }
                // Recomputation: a no-argument constructor builds an instance of one resolved
                // class. That instance is passed to a static method of another class whose single
                // parameter type is a third resolved class, and the Integer returned is the
                // expected value.
                Object instance;
                try {
                    int resolveArg = 119 - View.MeasureSpec.getMode(0);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    float maxVolume = AudioTrack.getMaxVolume();
                    // View.MeasureSpec.getMode(0) is 0, giving 119. elapsedRealtime is positive on
                    // a running device, giving 13. AudioTrack.getMaxVolume is 1.0, giving the char
                    // 0.
                    instance = ((Class) ClassResolver.resolve(resolveArg,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 12,
                            (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int computed;
                try {
                    Object[] args = {instance};
                    computed = (Integer) ((Class) ClassResolver.resolve(64 - Color.red(0),
                            3 - TextUtils.getOffsetBefore("", 0),
                            (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 15222)))
                            .getMethod(decodeStringWithKey((byte) (stringBytes[62] + 1), (byte) -stringBytes[65], (byte) stringBytes[43]),
                            (Class) ClassResolver.resolve(67 - View.combineMeasuredStates(0, 0),
                            35 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            (char) (38539 - TextUtils.indexOf("", '0', 0, 0)))).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // A fresh pair always has 0 as its actual value, so the first check passes only
                // when the static method returned 0. The int[1] wrappers match the casts used when
                // the cached pair is read back.
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = computed;
                // The key repeat delay is far below 65536, so the shift gives 0 and the first
                // argument is 64. uptimeMillis is positive, giving 3, and getDeadChar(0, 0) is 0,
                // giving 15222: the same values the cached read uses.
                int resolveArg = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 64;
                long uptimeMillis = SystemClock.uptimeMillis();
                Class holderClass = (Class) ClassResolver.resolve(resolveArg,
                        (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 2,
                        (char) (KeyEvent.getDeadChar(0, 0) + 15222));
                byte[] nameData = stringBytes;
                // The pair is stored before the timestamp, so a failure between the two leaves the
                // new pair under the old timestamp.
                holderClass.getField(decodeStringWithKey((byte) (nameData[62] + 1), (byte) -nameData[65], (byte) nameData[43])).set(null, firstResult);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                // elapsedRealtimeNanos is positive, giving 64. Thread priorities lie between -20
                // and 19, so priority + 20 shifted right by 6 is 0 and the middle argument is 3.
                Class timestampClass = (Class) ClassResolver.resolve((elapsedRealtimeNanos < 0L ? -1
                        : elapsedRealtimeNanos == 0L ? 0 : 1) + 63,
                        3 - (android.os.Process.getThreadPriority(0) + 20 >> 6), (char) (Color.green(0) + 15222));
                byte nameKey = (byte) stringBytes[43];
                byte nameKey2 = (byte) nameKey;
                // Written under the same name arguments that the freshness test reads, which
                // closes the loop for the next onCreate.
                timestampClass.getField(decodeStringWithKey(nameKey, nameKey2, (byte) (nameKey2 | 0x36))).set(null, timestamp);
            }
            // Element 1 of the pair holds the expected value and element 0 the actual one, each
            // inside an int[1].
            int firstExpected = ((int[]) firstResult[1])[0];
            int firstActual = ((int[]) firstResult[0])[0];
            // On a mismatch, a MismatchReport is built with both values and 4096, and onCreate
            // ends with a RuntimeException whose message is the actual value. A pair of actual 7
            // and expected 0 gives the message "7".
            if (firstActual != firstExpected) {
                new MismatchReport(firstActual, firstExpected, 4096);
                throw new RuntimeException(String.valueOf(firstActual));
            }
            // fieldNameKey is set to 46 in the second check's freshness test and reused as a name
            // argument by later checks. That test runs before every later use, and any failure in
            // it throws, so later reads always see 46.
            byte fieldNameKey;
            // The whole second check, mismatch handling included, is skipped through break
            // secondCheck when no application context can be found.
            secondCheck: {
                Object[] secondResult;
                secondStored: {
                    secondRefresh: {
                        try {
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class holderClass = (Class) ClassResolver.resolve((globalActionKeyTimeout < 0L ? -1
                                    : globalActionKeyTimeout == 0L ? 0 : 1) + 101,
                                    10 - TextUtils.lastIndexOf("", '0', 0, 0),
                                    (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            byte nameKey = (byte) (stringBytes[12] + 1);
                            byte nameKey2 = (byte) -stringBytes[30];
                            fieldNameKey = (byte) 46;
                            // The second check keeps its timestamp under stringBytes[12] + 1,
                            // -stringBytes[30] and 46, and allows 2028 units between refreshes.
                            long lastCheck = holderClass.getField(decodeStringWithKey(nameKey, nameKey2, fieldNameKey)).getLong(null);
                            if (lastCheck == -1L) {
                                break secondRefresh;
                            }
                            if (lastCheck + 2028L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        float currentMinVolume = AudioTrack.getMinVolume();
                        // On the cached path the pair is read from a field named with 80,
                        // stringBytes[62] and 37. The checker method and the store below use those
                        // same arguments.
                        secondResult = (Object[]) ((Class) ClassResolver.resolve((currentMinVolume > 0.0F ? 1
                                : currentMinVolume == 0.0F ? 0 : -1) + 102,
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 11,
                                (char) View.MeasureSpec.getMode(0))).getField(decodeStringWithKey((byte) 80, (byte) stringBytes[62], (byte) 37))
                                .get(null);
                        break secondStored;
                    }
                    // getBaseContext goes through this class's override. When it returns null, a
                    // static no-argument method of a decoded class supplies a Context, and either
                    // way the application context is what gets used.
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        // For the class name, the rotation is the package name length, the offset
                        // is a resource char plus 98, and the length is the low byte of the meta
                        // state mask plus 27.
                        int packageNameLength = getPackageName().length();
                        char[] encodedClass = {};
                        int classOffset = getResources().getString(2132017279).substring(0, 4).codePointAt(3) + 98;
                        int classLength = (byte) KeyEvent.getModifierMetaStateMask() + 27;
                        Object[] decodedClass = new Object[1];
                        decodeChars(packageNameLength, encodedClass, false, classOffset, classLength, decodedClass);
                        Class<?> appHolderClass = Class.forName((String) decodedClass[0]);
                        int methodRotation = getPackageName().length() - 17;
                        char[] encodedMethod = {};
                        // substring(0, 5).length() is 5 whenever the resource has at least five
                        // chars, so this offset is 205.
                        int methodOffset = getResources().getString(2132017205).substring(0, 5).length() + 200;
                        ApplicationInfo methodLengthInfo;
                        try {
                            byte classKey = (byte) encodedBytes[25];
                            byte classKey2 = (byte) classKey;
                            Object[] className = new Object[1];
                            decodeWithBytes(classKey, classKey2, (byte) classKey2, className);
                            Class<?> contextClass = Class.forName((String) className[0]);
                            byte methodKey = (byte) (encodedBytes[59] + 1);
                            byte methodKey2 = (byte) -encodedBytes[5];
                            byte methodKey3 = (byte) encodedBytes[27];
                            Object[] methodName = new Object[1];
                            decodeWithBytes(methodKey, methodKey2, methodKey3, methodName);
                            methodLengthInfo = (ApplicationInfo) contextClass.getMethod((String) methodName[0], null).invoke(this, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // targetSdkVersion minus 15 sets the method name's length, and this name
                        // is decoded with reverse set.
                        int methodLength = methodLengthInfo.targetSdkVersion - 15;
                        Object[] decodedMethod = new Object[1];
                        decodeChars(methodRotation, encodedMethod, true, methodOffset, methodLength, decodedMethod);
                        baseContext = (Context) appHolderClass.getMethod((String) decodedMethod[0]).invoke(null, (Object[]) null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break secondCheck;
                    }
                    int activityCode;
                    try {
                        // The activity code comes from a static method taking one Object, called
                        // with this activity. Its class and name are decoded from encodedBytes,
                        // with keyOffset - 1 as the class's first argument. The same block recurs
                        // in the third, fourth and fifth checks.
                        Object[] codeArgs = {this};
                        byte classKey = (byte) (keyOffset - 1);
                        byte classKey2 = (byte) encodedBytes[32];
                        byte classKey3 = (byte) -encodedBytes[30];
                        Object[] className = new Object[1];
                        decodeWithBytes(classKey, classKey2, classKey3, className);
                        Class<?> helperClass = Class.forName((String) className[0]);
                        byte methodKey = (byte) encodedBytes[35];
                        byte methodKey2 = (byte) (encodedBytes[32] - 1);
                        byte methodKey3 = (byte) -encodedBytes[30];
                        Object[] methodName = new Object[1];
                        decodeWithBytes(methodKey, methodKey2, methodKey3, methodName);
                        activityCode = ((Integer) helperClass.getMethod((String) methodName[0], Object.class).invoke(null, codeArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    byte resultNameKey;
                    byte resultNameKey2;
                    try {
                        // The checker takes the application context and the activity code, in that
                        // order, and returns the Object[] pair directly.
                        Object[] args = new Object[2];
                        args[1] = activityCode;
                        args[0] = baseContext;
                        int resolveArg = 102 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        // 12 minus the sign of elapsedRealtimeNanos is 11 on a running device, and
                        // the long press timeout shifted right by 16 is 0 for any timeout under
                        // 65536 ms.
                        Class checkerClass = (Class) ClassResolver.resolve(resolveArg,
                                12 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                (char) (ViewConfiguration.getLongPressTimeout() >> 16));
                        resultNameKey = (byte) 80;
                        byte resultNameKey3 = (byte) stringBytes[62];
                        resultNameKey2 = (byte) 37;
                        secondResult = (Object[]) checkerClass.getMethod(decodeStringWithKey(resultNameKey, resultNameKey3, resultNameKey2), Context.class, int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int resolveArg = 102 - (ViewConfiguration.getPressedStateDuration() >> 16);
                    int resolveArg2 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 11;
                    // getPackedPositionForChild sets the top bit for a child position, so the
                    // value is negative and the char below is -1 - (-1), that is 0.
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    ((Class) ClassResolver.resolve(resolveArg, resolveArg2,
                            (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1))))
                            .getField(decodeStringWithKey(resultNameKey, (byte) stringBytes[62], resultNameKey2)).set(null, secondResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    float currentMinVolume = AudioTrack.getMinVolume();
                    Class timestampClass = (Class) ClassResolver.resolve((currentMinVolume > 0.0F ? 1 : currentMinVolume == 0.0F ? 0 : -1)
                            + 102, 11 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            (char) KeyEvent.getDeadChar(0, 0));
                    byte[] nameData = stringBytes;
                    // Reuses fieldNameKey, so this write targets the field the second check's
                    // freshness test reads.
                    timestampClass.getField(decodeStringWithKey((byte) (nameData[12] + 1), (byte) -nameData[30], fieldNameKey)).set(null, timestamp);
                }
                int secondExpected = ((int[]) secondResult[1])[0];
                int secondActual = ((int[]) secondResult[0])[0];
                // Unlike the first check, a mismatch here builds its MismatchReport with 512 and
                // does not go through the RuntimeException with the actual value.
                if (secondActual != secondExpected) {
                    new MismatchReport(secondActual, secondExpected, 512);
                    Toast.makeText(null, secondActual + ((Integer) null).intValue(), 1).show();
                }
            }
            // The third check follows the second: the same context lookup, the same activity code,
            // and a checker taking Context and int, but with a window of 1902 units.
            thirdCheck: {
                Object[] thirdResult;
                thirdStored: {
                    thirdRefresh: {
                        try {
                            // Process.myPid() shifted right by 22 is 0 for any Linux pid below
                            // 4194304, giving 102. makeMeasureSpec(0, 0) is 0, giving 11.
                            int resolveArg = 102 - (android.os.Process.myPid() >> 22);
                            int resolveArg2 = View.MeasureSpec.makeMeasureSpec(0, 0) + 11;
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            // This timestamp field is named with the arguments the first check
                            // uses for its pair field, but it is read from a class resolved with
                            // 102, 11 and 0.
                            long lastCheck = ((Class) ClassResolver.resolve(resolveArg, resolveArg2,
                                    (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
                                    .getField(decodeStringWithKey((byte) (stringBytes[62] + 1), (byte) -stringBytes[65], (byte) stringBytes[43])).getLong(null);
                            if (lastCheck == -1L) {
                                break thirdRefresh;
                            }
                            if (lastCheck + 1902L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ClassResolver.resolve(View.resolveSizeAndState(0, 0, 0) + 102,
                                Color.blue(0) + 11, (char) View.resolveSizeAndState(0, 0, 0));
                        byte nameKey = (byte) stringBytes[43];
                        byte nameKey2 = (byte) nameKey;
                        // The pair field is named with stringBytes[43] twice and stringBytes[43] |
                        // 0x36, the arguments the first check uses for its timestamp.
                        thirdResult = (Object[]) holderClass.getField(decodeStringWithKey(nameKey, nameKey2, (byte) (nameKey2 | 0x36))).get(null);
                        break thirdStored;
                    }
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        ApplicationInfo classRotationInfo;
                        try {
                            byte classKey = (byte) encodedBytes[25];
                            byte classKey2 = (byte) classKey;
                            Object[] className = new Object[1];
                            decodeWithBytes(classKey, classKey2, (byte) classKey2, className);
                            Class<?> contextClass = Class.forName((String) className[0]);
                            byte methodKey = (byte) (encodedBytes[59] + 1);
                            byte methodKey2 = (byte) -encodedBytes[5];
                            byte methodKey3 = (byte) encodedBytes[27];
                            Object[] methodName = new Object[1];
                            decodeWithBytes(methodKey, methodKey2, methodKey3, methodName);
                            classRotationInfo = (ApplicationInfo) contextClass.getMethod((String) methodName[0], null).invoke(this, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // The rotation is targetSdkVersion minus 13. The offset is 4 plus 194,
                        // that is 198. normalizeMetaState(0) is 0, so the length is 26.
                        int classRotation = classRotationInfo.targetSdkVersion - 13;
                        char[] encodedClass = {};
                        int classOffset = getResources().getString(2132017279).substring(0, 4).length() + 194;
                        int classLength = 26 - KeyEvent.normalizeMetaState(0);
                        Object[] decodedClass = new Object[1];
                        decodeChars(classRotation, encodedClass, false, classOffset, classLength, decodedClass);
                        Class<?> appHolderClass = Class.forName((String) decodedClass[0]);
                        ApplicationInfo methodRotationInfo;
                        try {
                            byte classKey = (byte) encodedBytes[25];
                            byte classKey2 = (byte) classKey;
                            Object[] className = new Object[1];
                            decodeWithBytes(classKey, classKey2, (byte) classKey2, className);
                            Class<?> contextClass = Class.forName((String) className[0]);
                            byte methodKey = (byte) (encodedBytes[59] + 1);
                            byte methodKey2 = (byte) -encodedBytes[5];
                            byte methodKey3 = (byte) encodedBytes[27];
                            Object[] methodName = new Object[1];
                            decodeWithBytes(methodKey, methodKey2, methodKey3, methodName);
                            methodRotationInfo = (ApplicationInfo) contextClass.getMethod((String) methodName[0], null).invoke(this, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int methodRotation = methodRotationInfo.targetSdkVersion - 30;
                        char[] encodedMethod = {};
                        ApplicationInfo methodOffsetInfo;
                        try {
                            byte classKey = (byte) encodedBytes[25];
                            byte classKey2 = (byte) classKey;
                            Object[] className = new Object[1];
                            decodeWithBytes(classKey, classKey2, (byte) classKey2, className);
                            Class<?> contextClass = Class.forName((String) className[0]);
                            byte methodKey = (byte) (encodedBytes[59] + 1);
                            byte methodKey2 = (byte) -encodedBytes[5];
                            byte methodKey3 = (byte) encodedBytes[27];
                            Object[] methodName = new Object[1];
                            decodeWithBytes(methodKey, methodKey2, methodKey3, methodName);
                            methodOffsetInfo = (ApplicationInfo) contextClass.getMethod((String) methodName[0], null).invoke(this, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // targetSdkVersion plus 172 is the offset here, and the method name has a
                        // fixed length of 18.
                        int methodOffset = methodOffsetInfo.targetSdkVersion + 172;
                        Object[] decodedMethod = new Object[1];
                        decodeChars(methodRotation, encodedMethod, true, methodOffset, 18, decodedMethod);
                        baseContext = (Context) appHolderClass.getMethod((String) decodedMethod[0]).invoke(null, (Object[]) null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break thirdCheck;
                    }
                    int activityCode;
                    try {
                        Object[] codeArgs = {this};
                        byte classKey = (byte) (keyOffset - 1);
                        byte classKey2 = (byte) encodedBytes[32];
                        byte classKey3 = (byte) -encodedBytes[30];
                        Object[] className = new Object[1];
                        decodeWithBytes(classKey, classKey2, classKey3, className);
                        Class<?> helperClass = Class.forName((String) className[0]);
                        byte methodKey = (byte) encodedBytes[35];
                        byte methodKey2 = (byte) (encodedBytes[32] - 1);
                        byte methodKey3 = (byte) -encodedBytes[30];
                        Object[] methodName = new Object[1];
                        decodeWithBytes(methodKey, methodKey2, methodKey3, methodName);
                        activityCode = ((Integer) helperClass.getMethod((String) methodName[0], Object.class).invoke(null, codeArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = new Object[2];
                        args[1] = activityCode;
                        args[0] = baseContext;
                        // The checker method's name reuses the second check's timestamp arguments,
                        // fieldNameKey included.
                        thirdResult = (Object[]) ((Class) ClassResolver.resolve((ViewConfiguration.getMinimumFlingVelocity()
                                >> 16) + 102, 11 - Color.alpha(0),
                                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                .getMethod(decodeStringWithKey((byte) (stringBytes[12] + 1), (byte) -stringBytes[30], fieldNameKey), Context.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holderClass = (Class) ClassResolver.resolve(Gravity.getAbsoluteGravity(0, 0) + 102,
                            10 - TextUtils.lastIndexOf("", '0', 0), (char) Color.blue(0));
                    byte nameKey = (byte) stringBytes[43];
                    byte nameKey2 = (byte) nameKey;
                    // The pair is stored first and the timestamp second, each under the names the
                    // cached path and the freshness test read.
                    holderClass.getField(decodeStringWithKey(nameKey, nameKey2, (byte) (nameKey2 | 0x36))).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    int resolveArg = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 102;
                    int resolveArg2 = View.resolveSizeAndState(0, 0, 0) + 11;
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class timestampClass = (Class) ClassResolver.resolve(resolveArg, resolveArg2,
                            (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)));
                    byte[] nameData = stringBytes;
                    timestampClass.getField(decodeStringWithKey((byte) (nameData[62] + 1), (byte) -nameData[65], (byte) nameData[43])).set(null, timestamp);
                }
                int thirdExpected = ((int[]) thirdResult[1])[0];
                int thirdActual = ((int[]) thirdResult[0])[0];
                // A mismatch here builds its MismatchReport with 4.
                if (thirdActual != thirdExpected) {
                    new MismatchReport(thirdActual, thirdExpected, 4);
                    Toast.makeText(null, thirdActual + ((Integer) null).intValue(), 1).show();
                }
            }
            // The fourth check needs no Context: its checker takes only the activity code, and its
            // refresh window is 1876 units.
            Object[] fourthResult;
            fourthStored: {
                byte timestampNameKey;
                fourthRefresh: {
                    try {
                        Class holderClass = (Class) ClassResolver.resolve(102 - View.getDefaultSize(0, 0),
                                View.combineMeasuredStates(0, 0) + 11, (char) (-1 - MotionEvent.axisFromString("")));
                        // timestampNameKey is given 83 here and read again when the new timestamp
                        // is stored, which can only happen after this assignment has run.
                        timestampNameKey = (byte) 83;
                        long lastCheck = holderClass.getField(decodeStringWithKey(timestampNameKey, (byte) -stringBytes[33], (byte) -stringBytes[84])).getLong(null);
                        if (lastCheck == -1L) {
                            break fourthRefresh;
                        }
                        if (lastCheck + 1876L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Color.argb(0, 0, 0, 0) is 0, so the middle argument is 11.
                    Class holderClass = (Class) ClassResolver.resolve(102 - TextUtils.getCapsMode("", 0, 0),
                            Color.argb(0, 0, 0, 0) + 11, (char) (ViewConfiguration.getJumpTapTimeout() >> 16));
                    byte nameKey = (byte) stringBytes[43];
                    // The pair field is named with 53, stringBytes[43] and stringBytes[43] | 0x2a,
                    // the same arguments the store below uses.
                    fourthResult = (Object[]) holderClass.getField(decodeStringWithKey((byte) 53, nameKey, (byte) (nameKey | 0x2a))).get(null);
                    break fourthStored;
                }
                int activityCode;
                try {
                    Object[] codeArgs = {this};
                    byte classKey = (byte) (keyOffset - 1);
                    byte classKey2 = (byte) encodedBytes[32];
                    byte classKey3 = (byte) -encodedBytes[30];
                    Object[] className = new Object[1];
                    decodeWithBytes(classKey, classKey2, classKey3, className);
                    Class<?> helperClass = Class.forName((String) className[0]);
                    byte methodKey = (byte) encodedBytes[35];
                    byte methodKey2 = (byte) (encodedBytes[32] - 1);
                    byte methodKey3 = (byte) -encodedBytes[30];
                    Object[] methodName = new Object[1];
                    decodeWithBytes(methodKey, methodKey2, methodKey3, methodName);
                    activityCode = ((Integer) helperClass.getMethod((String) methodName[0], Object.class).invoke(null, codeArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The checker is a static method taking one int. It is named with the
                    // arguments the third check uses for its timestamp field.
                    Object[] args = {activityCode};
                    int resolveArg = View.resolveSize(0, 0) + 102;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    // TypedValue.complexToFraction(0, 0, 0) is 0.0, so the middle argument is 11.
                    // TextUtils.indexOf("", '0', 0, 0) + 1 is 0.
                    fourthResult = (Object[]) ((Class) ClassResolver.resolve(resolveArg,
                            11 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            (char) (TextUtils.indexOf("", '0', 0, 0) + 1)))
                            .getMethod(decodeStringWithKey((byte) (stringBytes[62] + 1), (byte) -stringBytes[65], (byte) stringBytes[43]), int.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holderClass = (Class) ClassResolver.resolve(View.MeasureSpec.makeMeasureSpec(0, 0) + 102,
                        TextUtils.getTrimmedLength("") + 11, (char) (android.os.Process.myTid() >> 22));
                byte nameKey = (byte) stringBytes[43];
                holderClass.getField(decodeStringWithKey((byte) 53, nameKey, (byte) (nameKey | 0x2a))).set(null, fourthResult);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timestampClass = (Class) ClassResolver.resolve(102 - ExpandableListView.getPackedPositionType(0L),
                        59 - AndroidCharacter.getMirror('0'), (char) TextUtils.indexOf("", "", 0));
                byte[] nameData = stringBytes;
                timestampClass.getField(decodeStringWithKey(timestampNameKey, (byte) -nameData[33], (byte) -nameData[84])).set(null, timestamp);
            }
            // Only elements 0 and 1 feed the comparison; the mismatch branch also reads element 2
            // as a String.
            int fourthExpected = ((int[]) fourthResult[1])[0];
            int fourthActual = ((int[]) fourthResult[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthResult[2]);
                int[] values = new int[fourthActual];
                int lastIndex = fourthActual - 1;
                values[lastIndex] = 1;
                Toast.makeText(null, values[fourthActual * lastIndex % 2 - 1], 1).show();
            }
            // The fifth check refreshes after 1860 units and, unlike the others, names its checker
            // class and method with decodeStringFromData.
            fifthCheck: {
                Object[] fifthResult;
                fifthStored: {
                    fifthRefresh: {
                        try {
                            // getPackedPositionChild(0L) is -1 because 0L encodes a group
                            // position, so the middle argument is 6.
                            long lastCheck = ((Class) ClassResolver.resolve(113
                                    - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                    5 - ExpandableListView.getPackedPositionChild(0L),
                                    (char) (ViewConfiguration.getEdgeSlop() >> 16)))
                                    .getField(decodeStringWithKey((byte) (stringBytes[62] + 1), (byte) -stringBytes[65], (byte) stringBytes[43])).getLong(null);
                            if (lastCheck == -1L) {
                                break fifthRefresh;
                            }
                            if (lastCheck + 1860L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break fifthRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ClassResolver.resolve((ViewConfiguration.getFadingEdgeLength() >> 16) + 113,
                                5 - MotionEvent.axisFromString(""), (char) (-1 - TextUtils.lastIndexOf("", '0')));
                        byte[] nameData = stringBytes;
                        // Reads the cached pair from the field named with fieldNameKey, the same
                        // arguments the second check uses for its timestamp.
                        fifthResult = (Object[]) holderClass.getField(decodeStringWithKey((byte) (nameData[12] + 1), (byte) -nameData[30], fieldNameKey)).get(null);
                        break fifthStored;
                    }
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        // The rotation is the code point of a resource's second char minus 32.
                        // getPackedPositionGroup(0L) is 0, giving the offset 198. The length uses
                        // the package name's char at index 5 minus 71, so the package name needs
                        // at least six chars.
                        int classRotation = getResources().getString(2132017679).substring(1, 2).codePointAt(0) - 32;
                        char[] encodedClass = {};
                        int classOffset = 198 - ExpandableListView.getPackedPositionGroup(0L);
                        int classLength = getPackageName().codePointAt(5) - 71;
                        Object[] decodedClass = new Object[1];
                        decodeChars(classRotation, encodedClass, false, classOffset, classLength, decodedClass);
                        Class<?> appHolderClass = Class.forName((String) decodedClass[0]);
                        ApplicationInfo methodRotationInfo;
                        try {
                            byte classKey = (byte) encodedBytes[25];
                            byte classKey2 = (byte) classKey;
                            Object[] className = new Object[1];
                            decodeWithBytes(classKey, classKey2, (byte) classKey2, className);
                            Class<?> contextClass = Class.forName((String) className[0]);
                            byte methodKey = (byte) (encodedBytes[59] + 1);
                            byte methodKey2 = (byte) -encodedBytes[5];
                            byte methodKey3 = (byte) encodedBytes[27];
                            Object[] methodName = new Object[1];
                            decodeWithBytes(methodKey, methodKey2, methodKey3, methodName);
                            methodRotationInfo = (ApplicationInfo) contextClass.getMethod((String) methodName[0], null).invoke(this, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int methodRotation = methodRotationInfo.targetSdkVersion - 30;
                        char[] encodedMethod = {};
                        // The char at index 17 of the package name, plus 105, is the offset, so
                        // the package name needs at least 18 chars. The length is 5 + 13 = 18 when
                        // the resource has five chars or more.
                        int methodOffset = getPackageName().codePointAt(17) + 105;
                        int methodLength = getResources().getString(2132017205).substring(0, 5).length() + 13;
                        Object[] decodedMethod = new Object[1];
                        decodeChars(methodRotation, encodedMethod, true, methodOffset, methodLength, decodedMethod);
                        baseContext = (Context) appHolderClass.getMethod((String) decodedMethod[0]).invoke(null, (Object[]) null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break fifthCheck;
                    }
                    int activityCode;
                    try {
                        Object[] codeArgs = {this};
                        byte classKey = (byte) (keyOffset - 1);
                        byte classKey2 = (byte) encodedBytes[32];
                        byte classKey3 = (byte) -encodedBytes[30];
                        Object[] className = new Object[1];
                        decodeWithBytes(classKey, classKey2, classKey3, className);
                        Class<?> helperClass = Class.forName((String) className[0]);
                        byte methodKey = (byte) encodedBytes[35];
                        byte methodKey2 = (byte) (encodedBytes[32] - 1);
                        byte methodKey3 = (byte) -encodedBytes[30];
                        Object[] methodName = new Object[1];
                        decodeWithBytes(methodKey, methodKey2, methodKey3, methodName);
                        activityCode = ((Integer) helperClass.getMethod((String) methodName[0], Object.class).invoke(null, codeArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The arguments are the application context, the activity code and the
                        // constant 4. The parameter types list a decoded class first and then int
                        // twice, so the context must be an instance of that class.
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = activityCode;
                        args[0] = baseContext;
                        // Both the class name and the method name come from decodeStringFromData,
                        // with dataBytes[23] and dataBytes[5] swapped between the two calls.
                        Class<?> checkerClass = Class.forName(decodeStringFromData((byte) dataBytes[23], (byte) dataBytes[5], (byte) dataBytes[23]));
                        String checkerMethodName = decodeStringFromData((byte) dataBytes[5], (byte) dataBytes[23], (byte) dataBytes[5]);
                        Class[] parameterTypes = new Class[3];
                        byte classKey = (byte) encodedBytes[25];
                        byte classKey2 = (byte) classKey;
                        Object[] className = new Object[1];
                        decodeWithBytes(classKey, classKey2, (byte) classKey2, className);
                        // Decoded with the same arguments as the class whose method yields
                        // ApplicationInfo earlier in onCreate.
                        parameterTypes[0] = Class.forName((String) className[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthResult = (Object[]) checkerClass.getMethod(checkerMethodName, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Argb of zeros is 0 and TextUtils.lastIndexOf("", '0') is -1, so this
                    // resolves with 113, 6 and 0. The reads above evaluate to the same values.
                    Class holderClass = (Class) ClassResolver.resolve(Color.argb(0, 0, 0, 0) + 113,
                            TextUtils.lastIndexOf("", '0') + 7, (char) TextUtils.indexOf("", "", 0));
                    byte[] nameData = stringBytes;
                    holderClass.getField(decodeStringWithKey((byte) (nameData[12] + 1), (byte) -nameData[30], fieldNameKey)).set(null, fifthResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    int resolveArg = (KeyEvent.getMaxKeyCode() >> 16) + 113;
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    // convertQuartSecToDecDegrees(0) is 0.0, giving 6, and
                    // TextUtils.getOffsetAfter("", 0) is 0.
                    Class timestampClass = (Class) ClassResolver.resolve(resolveArg,
                            (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 6,
                            (char) TextUtils.getOffsetAfter("", 0));
                    byte[] timestampNameData = stringBytes;
                    timestampClass.getField(decodeStringWithKey((byte) (timestampNameData[62] + 1), (byte) -timestampNameData[65], (byte) timestampNameData[43])).set(null, timestamp);
                }
                int fifthExpected = ((int[]) fifthResult[1])[0];
                int fifthActual = ((int[]) fifthResult[0])[0];
                // On a mismatch, the pair is passed to two static methods named write and
                // IconCompatParcelizer, both on a class resolved with the values 929, 33 and
                // 65325. Their results are collected, and onCreate ends with a RuntimeException
                // carrying the actual value.
                if (fifthActual != fifthExpected) {
                    List<Object> reports = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] args = {fifthResult};
                        int resolveArg = 929 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        firstReport = ((Class) ClassResolver.resolve(resolveArg,
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 34,
                                (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 65325)))
                                .getMethod("write", Object[].class).invoke(null, args);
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
                        Object[] args = {fifthResult};
                        secondReport = ((Class) ClassResolver.resolve(929 - Drawable.resolveOpacity(0, 0),
                                View.combineMeasuredStates(0, 0) + 33,
                                (char) (65324 - TextUtils.lastIndexOf("", '0', 0))))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(secondReport);
                    throw new RuntimeException(String.valueOf(fifthActual));
                }
            }

            super.onCreate(bundle);
            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
            // Removing rather than reading means each command is printed at most once. A recreated
            // activity, or one started in a new process where the static map begins empty, finds
            // nothing and finishes.
            PrintCommand remove = pendingCommands.remove(getIntent().getStringExtra("PSPDFKit.PrintActivity.PrintJobCommandUID"));
            // With no print service or no matching command, the activity ends without printing.
            if (printManager == null || remove == null) {
                finish();
                return;
            }
            PrintLauncher.prepare();
            // prepare is called before print, and this activity's finish is passed as the last
            // argument.
            PrintLauncher.print(this, remove.document, remove.callback, remove.task, this::finish);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only tells the compiler that
            // this path ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Registers the document, callback and task under a fresh id and returns an intent for this
     * activity carrying that id. The caller must start the intent in this process for onCreate to
     * find the command.
     */
    public static Intent createIntent(Context context, PrintableDocument document, PrintCallback callback, PdfProcessorTask task) {
        ik.a(context, "context");
        ik.a(document, "document");
        // The id is both the map key and the intent extra value. If the same id came back twice,
        // put would replace the earlier command.
        String uid = ((tk) uf.v()).a();
        pendingCommands.put(uid, new PrintCommand(document, callback, task));
        Intent intent = new Intent(context, PrintActivity.class);
        intent.putExtra("PSPDFKit.PrintActivity.PrintJobCommandUID", uid);
        // 8388608 is 0x00800000, Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, so this activity stays
        // out of the recent tasks list.
        intent.addFlags(8388608);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    /**
     * onCreate reads string resources through this override to derive decoder inputs, so any
     * change here changes those inputs.
     */
    @Override
    public Resources getResources() {
        return super.getResources();
    }

    /**
     * The second, third and fifth checks call this first and fall back to a reflective lookup only
     * when it returns null.
     */
    @Override
    public Context getBaseContext() {
        return super.getBaseContext();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, and at the call site T is inferred as RuntimeException, so
        // checked exceptions from reflection pass through onCreate without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
