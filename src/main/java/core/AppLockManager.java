/*
 * Decides whether the app lock dialog appears for the current event, and which one, through one
 * shared instance reached by getInstance. initProperties must run first, because its loader
 * callback stores the event's LockProperties, which shouldShowLock, isLocked, isLockEnabled and
 * getLockProperties all read. showLockScreen and handleResetIntent put lock screens under the
 * single tag "app_lock_fragment", which showDialog checks so that it does not stack a second
 * dialog. Actions that need the lock open wait in one static slot until onUnlocked runs them, and
 * a dismiss listener is told once when the set-lock screen closes. A private decoder produces the
 * preference key for a stored flag that, when true, suppresses the lock.
 */
package core;

import o.CharPairState;
import o.ClassResolver;
import o.DeviceIdProvider;
import o.LockListenerHolder;
import o.LockState;
import o.MainApplication;
import o.ServiceLocator;
import o.TrHelper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prirero.android.intents.ResetAppLockIntent;
import com.prirero.android.lock.app.set.SetLockFragment;
import com.prirero.android.lock.app.show.ShowLockFragment;
import com.prirero.android.lock.data.LockCommand;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.domain.data.model.PrireRoEvent;

/**
 * Implements LockListenerHolder so a screen can hand over the listener that setDismissListener
 * stores.
 */
public class AppLockManager implements LockListenerHolder {
    /**
     * Application object used as the Context for the code-expired toasts.
     */
    private MainApplication app = MainApplication.instance();
    /**
     * Null until the loader callback registered by initProperties fires; while it is null,
     * getLockProperties throws and shouldShowLock returns false.
     */
    private LockProperties lockProperties;
    /**
     * One-shot listener: notifyDismissed clears it right after calling it.
     */
    private LockListenerHolder.LockListener dismissListener;

    /**
     * Private, so the only instance is Holder.INSTANCE.
     */
    private AppLockManager() {}

    /**
     * Returns the single instance held by Holder, which is created the first time Holder is
     * touched.
     */
    public static AppLockManager getInstance() {
        int i = stepIndex + 81;
        stepCounter = i % 128;
        AppLockManager instance;
        if (i % 2 != 0) {
            instance = Holder.INSTANCE;
            Object[] missing = null;
            int length = missing.length;
        } else {
            instance = Holder.INSTANCE;
        }
        int i1 = stepIndex + 19;
        stepCounter = i1 % 128;
        if (i1 % 2 != 0) {
            Object[] missing = null;
            int length = missing.length;
        }
        return instance;
    }

    /**
     * Shows the set-lock or enter-lock dialog named by lockCommand; any other command does
     * nothing.
     */
    public final void showLockScreen(LockCommand lockCommand, FragmentManager fragmentManager) {
        int i = stepCounter + 47;
        stepIndex = i % 128;
        if (i % 2 == 0) {
            int unused = 78 / 0;
        }
        // Checked before the preference read, so a null manager fails even when the stored flag
        // would skip the dialog.
        if (fragmentManager == null) {
            throw new RuntimeException("FragmentManager is NULL!");
        }
        // When the stored flag is true, nothing is shown for either command.
        if (isLockEnabledInPrefs()) {
            return;
        }
        switch (lockCommand) {
            case SHOW_SET_LOCK:
                showDialog(fragmentManager, SetLockFragment.newInstance());
                break;
            case SHOW_LOCK: {
                int i5 = stepCounter + 49;
                stepIndex = i5 % 128;
                showDialog(fragmentManager, ShowLockFragment.newInstance());
                int i7 = stepCounter + 41;
                stepIndex = i7 % 128;
                if (i7 % 2 == 0) {
                    Object[] missing = null;
                    int length = missing.length;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads a boolean from the appLockPreferences file under a key produced by decode; a missing
     * key reads as false.
     */
    private boolean isLockEnabledInPrefs() {
        int i = stepIndex + 91;
        stepCounter = i % 128;
        SharedPreferences preferences = ServiceLocator.getPreferences("appLockPreferences");
        char[] encodedKey = {};
        int keyLength = TextUtils.getCapsMode("", 0, 0) + 14;
        float minVolume = AudioTrack.getMinVolume();
        Object[] decoded = new Object[1];
        // The tag byte is 95 minus the sign of AudioTrack.getMinVolume(): 95 when it is zero, 94
        // when it is positive, 96 when it is negative.
        decode(encodedKey, keyLength, (byte) (95 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)), decoded);
        // intern() gives getBoolean the canonical String instance for the decoded key.
        boolean enabled = preferences.getBoolean(((String) decoded[0]).intern(), false);
        int i3 = stepCounter + 103;
        stepIndex = i3 % 128;
        if (i3 % 2 == 0) {
            int unused = 30 / 0;
        }
        return enabled;
    }

    /**
     * Shows the dialog under the shared tag only when no fragment with that tag is present, so
     * repeated calls do not stack lock dialogs.
     */
    private static void showDialog(FragmentManager fragmentManager, DialogFragment fragment) {
        int i = stepCounter + 57;
        stepIndex = i % 128;
        if (!hasLockFragment(fragmentManager)) {
            int i4 = stepCounter + 81;
            stepIndex = i4 % 128;
            DialogHelper.prepareActivity(fragment.getActivity());
            fragment.show(fragmentManager, "app_lock_fragment");
            if (i4 % 2 == 0) {
                int unused = 88 / 0;
            }
        }
    }

    // Loaded again at each call: the lock is the current event's, and the current event may have changed
    public final void initProperties(Runnable onLoaded) {
        int i = stepIndex + 15;
        stepCounter = i % 128;
        // The callback stores the properties before it runs onLoaded, so onLoaded can already read
        // them through getLockProperties.
        LockPropertiesLoader.Listener listener = new LockPropertiesLoader.Listener() {
            @Override
            public final void onLoaded(LockProperties properties) {
                AppLockManager.this.lockProperties = properties;
                onLoaded.run();
            }
        };
        // Starts the load; the properties arrive only through this callback, so callers must wait
        // for onLoaded before reading them.
        addListener(listener);
        int i2 = stepCounter + 109;
        stepIndex = i2 % 128;
    }

    /**
     * Returns the loaded properties and throws when initProperties has not delivered any yet.
     */
    public final LockProperties getLockProperties() {
        int i = stepCounter + 1;
        stepIndex = i % 128;
        LockProperties properties = this.lockProperties;
        if (i % 2 == 0) {
            Object[] missing = null;
            int length = missing.length;
        }
        if (properties == null) {
            throw new RuntimeException("AppLock properties are NULL, did you init AppLockManager ?");
        }
        int i1 = stepIndex + 17;
        stepCounter = i1 % 128;
        int i3 = stepCounter + 117;
        stepIndex = i3 % 128;
        return properties;
    }

    /**
     * Hands the listener to LockPropertiesLoader.load, which reports the properties through
     * onLoaded.
     */
    public static void addListener(LockPropertiesLoader.Listener listener) {
        int i = stepIndex + 63;
        stepCounter = i % 128;
        if (i % 2 != 0) {
            LockPropertiesLoader.load(listener);
            Object[] missing = null;
            int length = missing.length;
        } else {
            LockPropertiesLoader.load(listener);
        }
        int i4 = stepIndex + 31;
        stepCounter = i4 % 128;
        if (i4 % 2 != 0) {
            Object[] missing = null;
            int length = missing.length;
        }
    }

    /**
     * Returns true only when properties are loaded, the stored preference flag is false and the
     * event's properties enable the lock; otherwise it returns false.
     */
    public final boolean shouldShowLock() {
        int i = stepIndex + 17;
        stepCounter = i % 128;
        if (i % 2 == 0) {
            if (this.lockProperties == null) {
                int i2 = stepIndex + 71;
                stepCounter = i2 % 128;
                return false;
            }
        } else {
            LockProperties properties = this.lockProperties;
            int unused = 97 / 0;
            if (properties == null) {
                int i3 = stepIndex + 71;
                stepCounter = i3 % 128;
                return false;
            }
        }
        // A true stored flag suppresses the lock even when the event's properties enable it.
        if (!isLockEnabledInPrefs() && this.lockProperties.isLockEnabled()) {
            int i3 = stepCounter + 21;
            stepIndex = i3 % 128;
            if (i3 % 2 == 0) {
                return false;
            }
            return true;
        }
        int i2 = stepIndex + 71;
        stepCounter = i2 % 128;
        return false;
    }

    /**
     * True when the event holder currently has an event; a null event counts as no session.
     */
    public static boolean hasSession() {
        int i = stepIndex + 17;
        stepCounter = i % 128;
        PrireRoEvent event = ServiceLocator.eventHolder().getEvent();
        if (event == null) {
            int i2 = stepCounter + 81;
            stepIndex = i2 % 128;
            return false;
        }
        int i2 = stepIndex + 29;
        stepCounter = i2 % 128;
        return true;
    }

    /**
     * Any fragment under the shared tag counts, including the non-dialog set-lock screen placed by
     * replaceWithSetLock.
     */
    private static boolean hasLockFragment(FragmentManager fragmentManager) {
        int i = stepIndex + 71;
        stepCounter = i % 128;
        Fragment fragment = fragmentManager.findFragmentByTag("app_lock_fragment");
        if (i % 2 != 0) {
            Object[] missing = null;
            int length = missing.length;
        }
        if (fragment != null) {
            return true;
        }
        int i3 = stepIndex + 79;
        stepCounter = i3 % 128;
        return false;
    }

    /**
     * Accepts a reset link only when a reset code is stored, its accountId matches this device's
     * UDID and the intent's token equals the stored code; in every other case it shows the
     * code-expired toast.
     */
    public final void handleResetIntent(ResetAppLockIntent resetAppLockIntent, FragmentManager fragmentManager) {
        int i = stepCounter + 69;
        stepIndex = i % 128;
        if (fragmentManager == null) {
            throw new RuntimeException("FragmentManager is NULL!");
        }
        TrHelper translations = ServiceLocator.translations();
        ResetCodeStore.Companion.getInstance();
        ResetCode storedCode = ResetCodeStore.getResetCode();
        if (storedCode != null) {
            int i3 = stepIndex + 25;
            stepCounter = i3 % 128;
            ResetCodeStore.Companion.getInstance();
            ResetCode resetCode = ResetCodeStore.getResetCode();
            // Both checks must pass, so a correct token from a code stored for another device id
            // is refused.
            if (resetCode.accountId.equals(DeviceIdProvider.getUdid())
                    && resetAppLockIntent.token.equals(resetCode.code)) {
                ResetCodeStore.Companion.getInstance();
                SharedPreferences preferences = ServiceLocator.getPreferences("appLockPreferences");
                // Overwrites resetAppCode in appLockPreferences before the set-lock screen opens;
                // apply writes to disk asynchronously and does not report failure.
                preferences.edit().putString("resetAppCode", "").apply();
                replaceWithSetLock(fragmentManager);
                return;
            }
            Toast.makeText(this.app, translations.translate("app_lock.forgot_password.code_expired"), Toast.LENGTH_LONG).show();
            int i4 = stepIndex + 91;
            stepCounter = i4 % 128;
            return;
        }
        Toast.makeText(this.app, translations.translate("app_lock.forgot_password.code_expired"), Toast.LENGTH_LONG).show();
    }

    /**
     * Stores the listener for the next set-lock dismissal and replaces any earlier one.
     */
    public final void setDismissListener(LockListenerHolder.LockListener listener) {
        int i = stepCounter + 87;
        stepIndex = i % 128;
        this.dismissListener = listener;
        if (i % 2 == 0) {
            Object[] missing = null;
            int length = missing.length;
        }
    }

    /**
     * Dismisses any dialog already under the shared tag, then puts a fresh SetLockFragment into
     * activityContainer under that same tag.
     */
    private static void replaceWithSetLock(FragmentManager fragmentManager) {
        Fragment lockFragment = fragmentManager.findFragmentByTag("app_lock_fragment");
        if (!(lockFragment == null)) {
            int i = stepCounter + 115;
            stepIndex = i % 128;
            // The cast holds for the lock screens this class places under the tag, because
            // SetLockFragment and ShowLockFragment are both passed to showDialog as
            // DialogFragments.
            DialogFragment dialogFragment = (DialogFragment) lockFragment;
            dialogFragment.dismiss();
            int i2 = stepIndex + 117;
            stepCounter = i2 % 128;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The arguments are the enter, exit, pop-enter and pop-exit animations, with lock_exit
        // serving as both exit and pop-enter.
        transaction.setCustomAnimations(com.samsara.beyond23.R.anim.lock_enter, com.samsara.beyond23.R.anim.lock_exit, com.samsara.beyond23.R.anim.lock_exit, com.samsara.beyond23.R.anim.lock_pop_exit);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // replace removes the fragments in activityContainer and adds the set-lock screen as an
        // ordinary fragment, not as a shown dialog.
        transaction.replace(com.samsara.beyond23.R.id.activityContainer, SetLockFragment.newInstance(), "app_lock_fragment");
        // commit only schedules the transaction for a later main-thread pass, and it throws
        // IllegalStateException if the activity has already saved its state.
        transaction.commit();
    }

    /**
     * Called when the set-lock screen closes; it forwards to notifyDismissed.
     */
    public final void dismissSetLock() {
        int i = stepCounter + 43;
        stepIndex = i % 128;
        notifyDismissed();
        int i4 = stepIndex + 103;
        stepCounter = i4 % 128;
    }

    /**
     * Calls the stored listener once and then forgets it, so a second dismissal without a new
     * setDismissListener does nothing.
     */
    private void notifyDismissed() {
        int i = stepIndex + 51;
        stepCounter = i % 128;
        LockListenerHolder.LockListener listener = this.dismissListener;
        if (i % 2 != 0) {
            Object[] missing = null;
            int length = missing.length;
        }
        if (listener == null) {
            return;
        }
        listener.onSetLockDismissed();
        this.dismissListener = null;
        int i1 = stepCounter + 15;
        stepIndex = i1 % 128;
    }

    /** The action that waits for the user to open the lock (one at a time). */
    private static Runnable pendingUnlockAction;

    /** The event's lock is on and the user has not opened it during this run. */
    public final boolean isLocked() {
        // Combines the event's lock (shouldShowLock) with the per-run unlocked flag in LockState,
        // so the result is false while no properties are loaded.
        return shouldShowLock() && !LockState.getInstance().isUnlocked();
    }

    /** An action already waits for the lock to be opened. */
    public static boolean isUnlockPending() {
        return pendingUnlockAction != null;
    }

    /** Runs the action now if the lock is open, else once the user has opened it. */
    public final void runWhenUnlocked(Runnable action) {
        // When the lock is not in force, the action runs at once on the caller's thread and
        // nothing is stored.
        if (!isLocked()) {
            action.run();
            return;
        }
        // There is one static slot, so a second call while locked replaces the first action, which
        // then never runs.
        pendingUnlockAction = action;
    }

    /** The user has opened the lock: the action that waited for it runs. */
    public final void onUnlocked() {
        // The flag is set first so that code run by the action sees isLocked() as false.
        LockState.getInstance().setUnlocked(true);
        Runnable action = pendingUnlockAction;
        // The slot is emptied before the run, so the action runs at most once even if it throws,
        // and an action that calls runWhenUnlocked gets its new action run at once instead of
        // refilling the slot.
        pendingUnlockAction = null;
        if (action != null) {
            action.run();
        }
    }

    /** The current event asks for an app lock. */
    public final boolean isLockEnabled() {
        // Unlike shouldShowLock, this ignores the stored preference flag, and it is false while no
        // properties are loaded.
        return this.lockProperties != null && this.lockProperties.isLockEnabled();
    }

    /** The user has set the app lock's code. */
    public final boolean isLockSet() {
        // True when the lock repository holds any lock data.
        return ServiceLocator.getLockRepository().getLockData() != null;
    }

    /**
     * Holder-class idiom: the JVM initializes Holder, and so creates INSTANCE, on first access
     * under its class-initialization lock.
     */
    static final class Holder {
        private static final AppLockManager INSTANCE = new AppLockManager();
    }

    private static int rotatingIndexA = 0;
    private static int rotatingIndexB = 1;
    private static int stepCounter = 0;
    private static int stepIndex = 1;
    /**
     * Table that decryptName reads as successive deltas when it builds names longer than one byte.
     */
    public static final byte[] cipherBytes;
    public static final int cipherOffset;
    /**
     * Source characters that decode maps, one by one, through a reflectively found method to build
     * the grid it indexes.
     */
    private static char[] cipherChars;
    /**
     * Mapped by decode through a reflective call to give the seed, which is the grid width.
     */
    private static char seedChar;

    static {
        cipherOffset = 115;
        byte[] encoded = new byte[] {};
        cipherBytes = encoded;
        char[] chars = new char[] {};
        cipherChars = chars;
        seedChar = '\u5721';
    }

    // Decodes an encoded string of the given length; the result is stored in out[0].
    private static void decode(char[] encoded, int offset, byte tag, Object[] out) {
        // Empty input skips all the reflective lookups.
        if (encoded.length == 0) { out[0] = ""; return; }
        try {
            CharPairState state = new CharPairState();

            // Builds the lookup grid: each char of cipherChars goes through a method found by
            // ClassResolver and Class.getMethod, and the results fill scratch in order.
            char[] local = cipherChars;
            if (local != null) {
                int i = rotatingIndexA + 43;
                rotatingIndexB = i % 128;
                char[] scratch = new char[local.length];
                int length = scratch.length;
                for (int j = 0; j < length; j++) {
                    int step = rotatingIndexA + 105;
                    rotatingIndexB = step % 128;
                    char c = local[j];
                    char charValue;
                    try {
                        Object[] args = {(int) c};
                        char classKey = (char) (TextUtils.getOffsetBefore("", 0) + 47276);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        charValue = (Character) ((Class) ClassResolver.resolve(classKey,
                                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 37,
                                1084 - (ViewConfiguration.getJumpTapTimeout() >> 16))).getMethod("", int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        // InvocationTargetException wraps whatever the invoked method threw, so
                        // the cause is rethrown when present and the real error surfaces.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    scratch[j] = charValue;
                }
                local = scratch;
            }

            char seed;
            try {
                Object[] args = {(int) seedChar};
                char classKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 47276);
                int classLength = 37 - TextUtils.indexOf("", '0', 0, 0);
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                seed = (Character) ((Class) ClassResolver.resolve(classKey, classLength,
                        (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 1084))
                        .getMethod("", int.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // result has offset entries, and encoded must hold at least that many chars or the
            // reads below throw ArrayIndexOutOfBoundsException.
            char[] result = new char[offset];
            int i;

            // For an odd length the last char is handled alone and the pairs cover the even
            // prefix: with offset 5, result[4] comes from encoded[4] and the pairs are 0-1 and
            // 2-3.
            if (offset % 2 != 0) {
                i = offset - 1;
                result[i] = (char) (encoded[i] - tag);
            } else {
                i = offset;
            }

            if (i > 1) {
                state.offset = 0;
                while (state.offset < i) {
                    int step = rotatingIndexB + 93;
                    rotatingIndexA = step % 128;

                    state.firstChar = encoded[state.offset];
                    state.secondChar = encoded[state.offset + 1];

                    // Equal pair members skip the grid and simply have tag subtracted.
                    if (state.firstChar == state.secondChar) {
                        result[state.offset] = (char) (state.firstChar - tag);
                        result[state.offset + 1] = (char) (state.secondChar - tag);
                    } else {
                        // Each char becomes a row and a column in a grid seed wide: with a seed of
                        // 10, char 37 is row 3, column 7.
                        state.firstRow = state.firstChar / seed;
                        state.firstColumn = state.firstChar % seed;
                        state.secondRow = state.secondChar / seed;

                        byte methodKey;
                        byte methodShift;
                        int pairCode;
                        try {
                            Object[] args = new Object[4];
                            args[3] = state;
                            args[2] = (int) seed;
                            args[1] = state;
                            args[0] = state;
                            char classKey = (char) (10161 - KeyEvent.keyCodeFromString(""));
                            int classLength = View.resolveSize(0, 0) + 3;
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            Class resolved = (Class) ClassResolver.resolve(classKey, classLength,
                                    753 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                            methodKey = (byte) 0;
                            methodShift = (byte) methodKey;
                            pairCode = (Integer) resolved.getMethod(decryptName(methodKey, methodShift, (byte) methodShift),
                                    Object.class, Object.class, int.class, Object.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }

                        // The reflective result picks the case: when it equals the second column,
                        // a further reflective call runs on the state and the second row then
                        // steps back by one.
                        if (pairCode == state.secondColumn) {
                            int step2 = rotatingIndexB + 11;
                            rotatingIndexA = step2 % 128;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) seed;
                                args[2] = (int) seed;
                                args[1] = state;
                                args[0] = state;
                                char classKey = (char) (Color.red(0) + 57012);
                                int classLength = 17 - TextUtils.lastIndexOf("", '0', 0);
                                float maxVolume = AudioTrack.getMaxVolume();
                                ((Class) ClassResolver.resolve(classKey, classLength,
                                        282 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)))
                                        .getMethod(decryptName(methodKey, methodShift, (byte) (methodShift + 1)),
                                                Object.class, Object.class, int.class, int.class)
                                        .invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }

                            // Adding seed - 1 before the modulo steps back one row without going
                            // negative: with a seed of 10, row 0 becomes 9 and row 4 becomes 3.
                            state.secondRow = (state.secondRow + seed - 1) % seed;

                            int leftIndex = state.firstRow * seed + state.firstColumn;
                            int rightIndex = state.secondRow * seed + state.secondColumn;

                            result[state.offset] = local[leftIndex];
                            result[state.offset + 1] = local[rightIndex];
                        } else if (state.firstRow == state.secondRow) {
                            int step2 = rotatingIndexA + 41;
                            rotatingIndexB = step2 % 128;

                            state.firstColumn = (state.firstColumn + seed - 1) % seed;
                            state.secondColumn = (state.secondColumn + seed - 1) % seed;

                            int leftIndex = state.firstRow * seed + state.firstColumn;
                            int rightIndex = state.secondRow * seed + state.secondColumn;

                            result[state.offset] = local[leftIndex];
                            result[state.offset + 1] = local[rightIndex];
                        } else {
                            // Otherwise the two chars swap columns: with a seed of 10, row 3
                            // column 7 and row 5 column 2 read grid entries 32 and 57.
                            int leftIndex = state.firstRow * seed + state.secondColumn;
                            int rightIndex = state.secondRow * seed + state.firstColumn;

                            result[state.offset] = local[leftIndex];
                            result[state.offset + 1] = local[rightIndex];
                        }
                    }
                    state.offset += 2;
                }
            }

            // The branch in this pass depends only on the parity of rotatingIndexA + 7, which
            // stays fixed for the whole loop: when it is odd, every char is XORed with a constant,
            // and when it is even, every 35th char is masked.
            int k = 0;
            while (k < offset) {
                int step = rotatingIndexA + 7;
                rotatingIndexB = step % 128;
                if (step % 2 == 0) {
                    result[k] &= 0x2eb1;
                    k += 35;
                    continue;
                }
                result[k] ^= 0x359a;
                k++;
            }

            // new String(char[]) copies result, so later changes to the array do not reach out[0].
            out[0] = new String(result);
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves through sneakyThrow without being wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The cast to T is erased at runtime, so the checked throwable is thrown as it is, and the
     * RuntimeException return type lets callers write throw sneakyThrow(e) to satisfy flow
     * analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    // Builds a reflective method name from cipherBytes.
    private static String decryptName(byte lengthKey, int startKey, int valueKey) {
        int length = 1 - lengthKey * 4;
        int secondStart = 4 - startKey * 4;
        byte[] table = cipherBytes;
        int index = 70 - valueKey;

        byte[] result = new byte[length];

        int writeIndex = 0;
        int readIndex;

        if (table == null) {
            index = -length + secondStart;
            readIndex = secondStart + 1;
        } else {
            readIndex = secondStart;
        }

        while (true) {
            int nextWrite = writeIndex + 1;
            result[writeIndex] = (byte) index;

            // With lengthKey 0, as in both of decode's calls, the loop writes one byte and returns
            // before reading the table, so valueKey 0 and 1 give two different one-character
            // names.
            if (nextWrite == length) {
                // The String(byte[], int hibyte) constructor builds each char from hibyte 0 and
                // the byte's low eight bits.
                return new String(result, 0);
            }

            byte delta = table[readIndex];
            readIndex++;
            writeIndex = nextWrite;
            index = -delta + index;
        }
    }

}
