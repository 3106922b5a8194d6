/*
 * Decides whether the running process is the one a ProcessConfig targets. getProcessName finds the
 * current name through Application.getProcessName, reflective ActivityThread calls, or a pid scan.
 * isCurrentProcess compares it with config.processName, or else with the processName of an
 * ApplicationInfo fetched by reflection under names that decodeString rebuilds from
 * encodedStrings. Failures escape unwrapped through sneakyThrow.
 */
package o;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class ProcessUtils {
    private static byte[] encodedStrings = {};
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 40;
        Logger.init("ProcessUtils");
    }

    private ProcessUtils() {
    }

    public static boolean isCurrentProcess(Context context, ProcessConfig config) {
        try {
            String processName = getProcessName(context);
            // A non-empty config.processName decides alone; TextUtils.equals returns false when
            // the current name is null and the target is not.
            if (!TextUtils.isEmpty(config.processName)) {
                return TextUtils.equals(processName, config.processName);
            }
            ApplicationInfo applicationInfo;
            try {
                // Each seed from encodedStrings feeds all three decodeString arguments, giving a
                // class name and then a no-argument method name; that method runs on context and
                // its result is cast to ApplicationInfo.
                byte classSeed = (byte) (encodedStrings[8] - 1);
                Object[] className = new Object[1];
                decodeString(classSeed, classSeed, classSeed, className);
                Class<?> contextClass = Class.forName((String) className[0]);
                byte methodSeed = encodedStrings[41];
                Object[] methodName = new Object[1];
                decodeString(methodSeed, methodSeed, methodSeed, methodName);
                applicationInfo = (ApplicationInfo) contextClass.getMethod((String) methodName[0], (Class<?>[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable e) {
                // Reflection wraps failures of the invoked method, so a present cause is rethrown
                // instead of the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            return TextUtils.equals(processName, applicationInfo.processName);
        } catch (Throwable t) {
            // Checked throwables leave as they are, though the method declares none.
            throw sneakyThrow(t);
        }
    }

    private static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread", false, ProcessUtils.class.getClassLoader());
            Object result;
            // From API 18 the static currentProcessName suffices; earlier releases need the
            // ActivityThread instance first.
            if (Build.VERSION.SDK_INT >= 18) {
                Method declaredMethod = activityThreadClass.getDeclaredMethod("currentProcessName", new Class[0]);
                declaredMethod.setAccessible(true);
                result = declaredMethod.invoke(null, new Object[0]);
            } else {
                Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread", new Class[0]);
                currentActivityThread.setAccessible(true);
                Object activityThread = currentActivityThread.invoke(null, new Object[0]);
                Method getProcessNameMethod = activityThreadClass.getDeclaredMethod("getProcessName", new Class[0]);
                getProcessNameMethod.setAccessible(true);
                result = getProcessNameMethod.invoke(activityThread, new Object[0]);
            }
            // A null or non-String result, like any logged reflective failure, falls through to
            // the pid scan.
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable t) {
            Logger.logError();
        }
        // Last resort: match this pid among running app processes; null returns when the service,
        // the list or a match is missing.
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager != null) {
            List runningAppProcesses = activityManager.getRunningAppProcesses();
            if (!(runningAppProcesses == null || runningAppProcesses.isEmpty())) {
                Iterator it = runningAppProcesses.iterator();
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) it.next();
                    if (runningAppProcessInfo.pid == myPid) {
                        return runningAppProcessInfo.processName;
                    }
                }
            }
        }
        return null;
    }

    // Decodes a string from the encoded byte table into out[0].
    private static void decodeString(short lengthSeed, short indexSeed, short valueSeed, Object[] out) {
        // The seeds fix the start index into encodedStrings, the first byte and the length; a
        // lengthSeed of 2 gives 2*5+18 = 28 bytes.
        int index = 26 - indexSeed * 22;
        byte[] data = ProcessUtils.encodedStrings;
        int value = 103 - valueSeed * 6;
        int length = lengthSeed * 5 + 18;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int pos;
        if (data == null) {
            pos = 0;
            value = index++ + value - 8;
        } else {
            pos = 0;
        }
        // Each later byte is the previous value plus data[index] minus 8, stored as its low 8
        // bits; the loop ends after writing bytes[last].
        while (true) {
            bytes[pos] = (byte) value;
            if (pos == last) {
                // The high-byte constructor maps each byte to the char with the same unsigned
                // value, 0 to 255.
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = data[index];
            pos++;
            index++;
            value = value + delta - 8;
        }
    }

    // Rethrows any throwable without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the original throwable is thrown; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
