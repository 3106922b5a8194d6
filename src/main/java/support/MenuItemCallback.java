package support;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.prirero.android.fragments.NavFragment$5;

import kotlin.jvm.functions.Function1;

public final class MenuItemCallback implements Function1 {

    private NavFragment$5 fragment;
    private MenuItem menuItem;

    public static final byte[] TABLE = {};

    public static final int TABLE_SEED = 150;

    private static long cipherKey = 7311089417189319157L;

    public MenuItemCallback(NavFragment$5 fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            Object[] result;
            boolean expired;
            // The cached pair is reused until the stored timestamp is unset or older than 1956 units
            try {
                Class holder = (Class) ClassResolver.resolve(
                        (char) (6330 - View.resolveSize(0, 0)),
                        2 - (byte) KeyEvent.getModifierMetaStateMask(),
                        63 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                byte key = TABLE[9];
                long savedAt = holder.getField(decodeString(key, key, (byte) (key | 0xa))).getLong(null);
                if (savedAt == -1L) {
                    expired = true;
                } else {
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int classOffset = fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1;
                    char[] encodedClass = {};
                    Object[] className = new Object[1];
                    decrypt(classOffset, encodedClass, className);
                    Class<?> timeClass = Class.forName((String) className[0]);
                    int methodOffset = android.os.Process.getGidForName("") + 1;
                    char[] encodedMethod = {};
                    Object[] methodName = new Object[1];
                    decrypt(methodOffset, encodedMethod, methodName);
                    expired = savedAt + 1956L
                            < ((Long) timeClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                }
            } catch (Exception e) {
                throw new RuntimeException();
            }

            if (expired) {
                Object instance;
                try {
                    char id = (char) (50165 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    instance = ((Class) ClassResolver.resolve(id,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 7,
                            TextUtils.lastIndexOf("", '0') + 131)).getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        throw e;
                    }
                    throw cause;
                }

                int m;

                try {
                    Object[] args = {instance};
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    m = (Integer) ((Class) ClassResolver.resolve(
                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 6329),
                            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 2,
                            Color.blue(0) + 63))
                            .getMethod(decodeString((byte) 8, (byte) TABLE[13], (byte) -TABLE[43]),
                                    (Class) ClassResolver.resolve(
                                            (char) (32695 - (ViewConfiguration.getEdgeSlop() >> 16)),
                                            24 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                            66 - (ViewConfiguration.getJumpTapTimeout() >> 16)))
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        throw e;
                    }
                    throw cause;
                }

                result = new Object[]{new int[]{0}, new int[]{m}};

                Class resultHolder = (Class) ClassResolver.resolve(
                        (char) (6330 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                        3 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        TextUtils.lastIndexOf("", '0', 0) + 64);
                resultHolder.getField(decodeString((byte) -TABLE[43], (byte) TABLE[39], (byte) TABLE[9]))
                        .set(null, result);

                long l;
                try {
                    int classOffset = -1 - android.os.Process.getGidForName("");
                    char[] encodedClass = {};
                    Object[] className = new Object[1];
                    decrypt(classOffset, encodedClass, className);
                    Class<?> timeClass = Class.forName((String) className[0]);
                    int methodOffset = View.MeasureSpec.makeMeasureSpec(0, 0);
                    char[] encodedMethod = {};
                    Object[] methodName = new Object[1];
                    decrypt(methodOffset, encodedMethod, methodName);
                    l = ((Long) timeClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception ignored) {
                    throw new RuntimeException();
                }

                float scrollFriction = ViewConfiguration.getScrollFriction();
                Class timeHolder = (Class) ClassResolver.resolve(
                        (char) (6330 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2,
                        63 - ExpandableListView.getPackedPositionGroup(0L));
                byte key = TABLE[9];
                timeHolder.getField(decodeString(key, key, (byte) (key | 0xa))).set(null, l);

            } else {
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Class resultHolder = (Class) ClassResolver.resolve(
                        (char) (KeyEvent.getDeadChar(0, 0) + 6330),
                        3 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                        KeyEvent.getDeadChar(0, 0) + 63);
                result = (Object[]) resultHolder
                        .getField(decodeString((byte) -TABLE[43], (byte) TABLE[39], (byte) TABLE[9]))
                        .get(null);
            }

            int actual = ((int[]) result[1])[0];
            int expected = ((int[]) result[0])[0];

            if (expected != actual) {
                new MismatchReport(expected, actual, 4096);
                Toast.makeText(null, expected + ((Integer) null).intValue(), 1)
                        .show();
            }
            FragmentCallbacks.Listener frag = fragment;
            MenuItem item = menuItem;
            final Activity activity = frag.this$0.getActivity();
            if (activity != null && frag.this$0.isAdded()){
                activity.runOnUiThread(new MenuItemUpdater(item));
            }

            return null;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    // Decrypts the given chars with the key; the first four chars only seed the XOR and are dropped
    private static void decrypt(int i, char[] cArr, Object[] objArr) {
        CipherState notificationFactoryIdWrapper = new CipherState();
        char[] chars = CipherState.decode(cipherKey ^ 0x91bf7b011c2f2c45L, cArr, i);
        notificationFactoryIdWrapper.index = 4;
        while (notificationFactoryIdWrapper.index < chars.length) {
            notificationFactoryIdWrapper.step = notificationFactoryIdWrapper.index - 4;
            chars[notificationFactoryIdWrapper.index] = (char) (int) (chars[notificationFactoryIdWrapper.index] ^ chars[notificationFactoryIdWrapper.index % 4] ^
                    (notificationFactoryIdWrapper.step *
                            (cipherKey ^ 0x91bf7b011c2f2c45L)));
            notificationFactoryIdWrapper.index++;
        }
        objArr[0] = new String(chars, 4, chars.length - 4);
    }

    // Builds a string of length * 3 + 4 bytes from running sums over TABLE
    private static String decodeString(int length, int start, byte shift) {
        int current = 114 - start;
        int tableIndex = 33 - shift * 3;
        byte[] table = TABLE;
        int size = length * 3 + 4;
        byte[] decoded = new byte[size];
        int last = size - 1;
        int position;
        if (table == null) {
            current = tableIndex + last + 2;
            position = 0;
        } else {
            position = 0;
        }

        while (true) {
            tableIndex++;
            decoded[position] = (byte) current;

            if (position == last)
                return new String(decoded, 0);
            position++;
            current = current + table[tableIndex] + 2;
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
