/*
 * Defines the contract for a delegate that takes an activity's or dialog's lifecycle,
 * content-view, menu, title and action-bar calls, and both factory methods return the same
 * concrete subclass. It also keeps a static list of weak references to delegates registered
 * through addActive, guarded by LOCK so that adding and removing from different threads don't
 * interleave. It holds a static night-mode default and a setter that writes a static flag on
 * another class.
 */
package o;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class DelegateBase {
    /**
     * Weak references let a registered delegate be collected without removeActive being called;
     * its stale entry is pruned on the next add or remove.
     */
    private static final CameraUseCaseAdapter$CameraException<WeakReference<DelegateBase>> activeDelegates = new CameraUseCaseAdapter$CameraException<>();
    private static int defaultNightMode = -100;
    private static final Object LOCK = new Object();

    public abstract void addContentView(View view, ViewGroup.LayoutParams layoutParams);

    public abstract <T extends View> T findViewById(int i);

    public abstract PlaybackStateCompat$CustomAction getActionBar();

    public abstract MenuInflater getMenuInflater();

    /**
     * Subclasses that don't override this report -100, the same value the static default starts
     * with.
     */
    public int getLocalNightMode() {
        return -100;
    }

    public abstract initViewTreeOwners.IconCompatParcelizer getWindowDelegate();

    public abstract boolean hasFeature(int i);

    public abstract void invalidateOptionsMenu();

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onCreate(Bundle bundle);

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onPostCreate(Bundle bundle);

    public abstract void onPostResume();

    public abstract void onRestoreInstanceState(Bundle bundle);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void setContentView(int i);

    public abstract void setContentView(View view);

    public abstract void setContentView(View view, ViewGroup.LayoutParams layoutParams);

    public abstract void setSupportActionBar(androidx.appcompat.widget.Toolbar toolbar);

    public abstract void setTitle(CharSequence charSequence);

    public static DelegateBase create(Activity activity, DelegateCallback callback) {
        return new addOnConfigurationChangedListener(activity, callback);
    }

    public static DelegateBase create(Dialog dialog, DelegateCallback callback) {
        return new addOnConfigurationChangedListener(dialog, callback);
    }

    DelegateBase() {
    }

    /**
     * Lets subclasses see the context through attachContext, then hands back the very instance it
     * was given, unwrapped.
     */
    public Context attachBaseContext(Context context) {
        attachContext(context);
        return context;
    }

    @Deprecated
    public void attachContext(Context context) {
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }

    static void addActive(DelegateBase delegate) {
        synchronized (LOCK) {
            // Removing first keeps a delegate that is added twice from appearing twice. The nested
            // lock in removeFromActive is harmless because Java monitors are reentrant.
            removeFromActive(delegate);
            activeDelegates.add(new WeakReference<>(delegate));
        }
    }

    static void removeActive(DelegateBase delegate) {
        synchronized (LOCK) {
            removeFromActive(delegate);
        }
    }

    // Drops the given delegate and any cleared references from the active list.
    private static void removeFromActive(DelegateBase delegate) {
        synchronized (LOCK) {
            Iterator<WeakReference<DelegateBase>> it = activeDelegates.iterator();
            while (it.hasNext()) {
                DelegateBase other = it.next().get();
                if (other == delegate || other == null) {
                    it.remove();
                }
            }
        }
    }

    public void requestWindowFeature(int i) {
    }

    public static void setNightModeAllowed(boolean z) {
        // The flag lives in a static field of another class, so it applies process-wide rather
        // than to one delegate.
        onNightModeChanged.AudioAttributesCompatParcelizer = z;
    }

    public abstract getViewModelStore startActionMode(getViewModelStore.IconCompatParcelizer callback);
}
