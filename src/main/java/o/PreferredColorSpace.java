/*
 * Keeps a map from an activity's canonical class name to lists of actions, where the null key
 * applies to every activity. It attaches one watcher per action to the root view of each activity
 * returned by the superclass's AudioAttributesCompatParcelizer(). Replacing the map, or the
 * write(Object) activity callback, first stops every pending watcher and then schedules a fresh
 * apply. The apply runs directly when the current thread is the main-looper handler's thread, and
 * is posted to that handler otherwise. Each watcher runs its action at once, on every global
 * layout and every second, until it is stopped or its view is gone. It then unregisters and calls
 * the action's finishing method.
 */
package o;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PreferredColorSpace
  extends ParcelFileDescriptorRewinder$InternalRewinder
{
  private static byte[] encoded = {38, -27, -83, -62, 16, -5, -2, -15, 7, 4, -34, 18, 8,
      -15, -6, 1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 36, 18, 8, -15, -6, 1};
  public static final int read;
  /**
   * Watchers repost themselves on this main-looper handler, so their repeated runs happen on the
   * main thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Guarded by synchronizing on the map itself, since it is read during apply and replaced from
   * write.
   */
  private final Map<String, List<DefaultImageHeaderParser$Reader$EndOfFileException>> listenersByName = new HashMap<>();
  /**
   * Holds the watchers made by the latest apply until the next stop clears them.
   */
  private final Set<AudioAttributesCompatParcelizer> pendingListeners = new HashSet<>();
  
  static
  {
    read = 212;
  }
  
  public PreferredColorSpace() {}
  
  @Override
  public final void write(Object activity)
  {
    super.write((Activity) activity);
    synchronized (pendingListeners)
    {
      for (AudioAttributesCompatParcelizer pending : pendingListeners)
      {
        pending.write = true;
        pending.IconCompatParcelizer.post(pending);
      }
      pendingListeners.clear();
    }
    // Applying after the stop builds new watchers for the activities returned now.
    scheduleApply();
  }
  
  public final void RemoteActionCompatParcelizer(Activity activity)
  {
    write((Object) activity);
  }
  
  @Override
  public final void IconCompatParcelizer(Object activity)
  {
    super.IconCompatParcelizer((Activity) activity);
  }
  
  public final void AudioAttributesCompatParcelizer(Activity activity)
  {
    super.IconCompatParcelizer(activity);
  }
  
  public final void write(Map<String, List<DefaultImageHeaderParser$Reader$EndOfFileException>> listeners)
  {
    synchronized (pendingListeners)
    {
      for (AudioAttributesCompatParcelizer pending : pendingListeners)
      {
        // Setting write before posting makes the posted run take the stop branch: it unregisters
        // the layout listener and calls the action's finishing method.
        pending.write = true;
        pending.IconCompatParcelizer.post(pending);
      }
      pendingListeners.clear();
    }
    synchronized (listenersByName)
    {
      listenersByName.clear();
      // The entries are copied in rather than merged, so keys absent from the new map are dropped.
      listenersByName.putAll(listeners);
    }
    scheduleApply();
  }
  
  // Applies the listeners directly when on the handler's thread, otherwise posts to it.
  private void scheduleApply()
  {
    try
    {
      Object result;
      try
      {
        // The class name and the method name are decoded from the byte table. That static
        // no-argument method is invoked reflectively, and its result is compared with the
        // handler's looper thread.
        byte first = (byte) (encoded[15] - 1);
        byte second = (byte) encoded[15];
        Object[] className = new Object[1];
        decode(first, second, (byte) second, className);
        Class<?> type = Class.forName((String) className[0]);
        byte third = (byte) encoded[15];
        byte fourth = (byte) (third - 1);
        Object[] methodName = new Object[1];
        decode(third, fourth, (byte) fourth, methodName);
        result = type.getMethod((String) methodName[0], null).invoke(null, null);
      }
      catch (Throwable error)
      {
        // Reflection wraps a failure of the invoked method, so the cause is rethrown and the
        // caller sees the original throwable.
        Throwable cause = error.getCause();
        if (cause != null) {
          throw cause;
        }
        throw error;
      }
      if (result == handler.getLooper().getThread()) {
        applyToActivities();
        return;
      }
      handler.post(new Runnable()
      {
        @Override
        public final void run()
        {
          PreferredColorSpace.this.applyToActivities();
        }
      });
    }
    catch (Throwable error)
    {
      // rethrow lets any throwable, checked or not, escape a method with no throws clause.
      throw rethrow(error);
    }
  }
  
  private void applyToActivities()
  {
    for (Activity activity : AudioAttributesCompatParcelizer())
    {
      String name = activity.getClass().getCanonicalName();
      View rootView = activity.getWindow().getDecorView().getRootView();
      List<DefaultImageHeaderParser$Reader$EndOfFileException> named;
      List<DefaultImageHeaderParser$Reader$EndOfFileException> global;
      synchronized (listenersByName)
      {
        named = listenersByName.get(name);
        // An activity with both a class-specific list and a null-key list gets watchers from both
        // on the same root view.
        global = listenersByName.get(null);
      }
      if (named != null) {
        watch(rootView, named);
      }
      if (global != null) {
        watch(rootView, global);
      }
    }
  }
  
  private void watch(View view, List<DefaultImageHeaderParser$Reader$EndOfFileException> listeners)
  {
    synchronized (pendingListeners)
    {
      AudioAttributesCompatParcelizer watcher;
      for (int i = 0; i < listeners.size(); i++)
      {
        // Each watcher registers itself and runs once in its constructor, so every action fires
        // right away on the calling thread.
        watcher = new AudioAttributesCompatParcelizer(view, listeners.get(i), handler);
        pendingListeners.add(watcher);
      }
    }
  }
  
  // Decodes a string from the byte table into out[0].
  private static void decode(short seed, byte offset, int length, Object[] out)
  {
    // Reading starts at table index offset*12+4 and the output has length*3+13 bytes; for example,
    // length 2 gives 19 bytes.
    int index = offset * 12 + 4;
    byte[] data = encoded;
    int size = length * 3 + 13;
    int current = 106 - seed * 7;
    byte[] chars = new byte[size];
    int last = size - 1;
    int pos;
    if (data == null) {
      current = last + current + 2;
      index++;
      pos = 0;
    } else {
      pos = 0;
    }
    while (true) {
      // Each following byte is the previous byte plus the next table byte plus 2, cast to a byte.
      chars[pos] = (byte) current;
      if (pos == last) {
        // The String(byte[], int) constructor turns each byte into a char whose high byte is 0.
        out[0] = new String(chars, 0);
        return;
      }
      byte delta = data[index];
      pos++;
      current = current + delta + 2;
      index++;
    }
  }
  
  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
  
  /**
   * Binds one action to one view. The view is held weakly so the watcher does not keep it in
   * memory.
   */
  static final class AudioAttributesCompatParcelizer
    implements ViewTreeObserver.OnGlobalLayoutListener, Runnable
  {
    private final DefaultImageHeaderParser$Reader$EndOfFileException action;
    final Handler IconCompatParcelizer;
    /**
     * Turns false after the stop branch runs once, so later runs and layouts do nothing.
     */
    private boolean active;
    private final WeakReference<View> viewRef;
    /**
     * The stop flag is volatile because it is set under the pendingListeners lock by whichever
     * thread calls write, and read in run on the handler's thread.
     */
    volatile boolean write;
    
    public AudioAttributesCompatParcelizer(View view, DefaultImageHeaderParser$Reader$EndOfFileException action, Handler handler)
    {
      this.action = action;
      viewRef = new WeakReference<>(view);
      IconCompatParcelizer = handler;
      active = true;
      write = false;
      ViewTreeObserver observer = view.getViewTreeObserver();
      if (observer.isAlive()) {
        observer.addOnGlobalLayoutListener(this);
      }
      run();
    }
    
    @Override
    public final void onGlobalLayout()
    {
      run();
    }
    
    @Override
    public final void run()
    {
      if (!active) {
        return;
      }
      View view = viewRef.get();
      // If the view has been collected or a stop was requested, control falls through to the
      // cleanup below.
      if ((view != null) && (!write))
      {
        action.AudioAttributesCompatParcelizer(view);
        // Removing the pending run before posting keeps at most one delayed run queued, even when
        // layouts call run often.
        IconCompatParcelizer.removeCallbacks(this);
        IconCompatParcelizer.postDelayed(this, 1000L);
        return;
      }
      if (active)
      {
        view = viewRef.get();
        if (view != null)
        {
          ViewTreeObserver observer = view.getViewTreeObserver();
          if (observer.isAlive()) {
            observer.removeGlobalOnLayoutListener(this);
          }
        }
        action.IconCompatParcelizer();
      }
      active = false;
    }
  }
}
