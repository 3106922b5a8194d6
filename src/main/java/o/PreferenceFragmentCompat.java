/*
 * Opens a nested scope and records it as current in the shared holder getPreference.read, keeping
 * the scope it replaced. Its depth is one more than the previous scope's depth, or 0 when there is
 * none. close releases an optional token from the callback and decrements a shared reference
 * count. When that count reaches zero and the scope owns its callback, close calls
 * callback.write(). It then restores the previous scope, but only while this scope is still
 * current. The nested Closeable closes its scope and notifies its trace, at most once.
 */
package o;

import com.datadog.opentracing.PendingTrace;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PreferenceFragmentCompat
  implements requirePreferenceManager, setThumbTextPadding.AudioAttributesCompatParcelizer
{
  private final getPreference owner;
  /**
   * The public constructor starts this count at 1, so one close brings it to zero.
   */
  private final AtomicInteger refCount;
  private final EditTextPreference callback;
  private final int depth;
  private final RemoteActionCompatParcelizer token;
  private final boolean ownsCallback;
  private final requirePreferenceManager previous;
  
  PreferenceFragmentCompat(getPreference owner, EditTextPreference callback, boolean ownsCallback, MultiSelectListPreferenceDialogFragmentCompat fragment)
  {
    this(owner, new AtomicInteger(1), null, callback, ownsCallback, fragment);
  }
  
  private PreferenceFragmentCompat(getPreference owner, AtomicInteger refCount, RemoteActionCompatParcelizer token, EditTextPreference callback, boolean ownsCallback, MultiSelectListPreferenceDialogFragmentCompat fragment)
  {
    // the allocated flag is discarded
    new AtomicBoolean(false);
    this.owner = owner;
    this.refCount = refCount;
    this.token = token;
    this.callback = callback;
    this.ownsCallback = ownsCallback;
    // fragment.write() runs before this scope is installed as current.
    fragment.write();
    // The previous value must be read before the set below, or close could not restore it.
    previous = getPreference.read.get();
    getPreference.read.set(this);
    int level;
    if (previous != null) {
      level = previous.read() + 1;
    } else {
      level = 0;
    }
    // For example, a previous scope at depth 2 gives this scope depth 3.
    depth = level;
    // walks the owner's entries without acting on them
    for (Object entry : owner.RemoteActionCompatParcelizer) {}
  }
  
  @Override
  public final void close()
  {
    // The public constructor passes a null token, so scopes built that way skip this step.
    if (token != null) {
      callback.write.MediaMetadataCompat.IconCompatParcelizer(token);
    }
    if (refCount.decrementAndGet() == 0 && ownsCallback) {
      callback.write();
    }
    for (Object entry : owner.RemoteActionCompatParcelizer) {}
    // If a different scope has become current since, the holder is left as it is.
    if (getPreference.read.get() == this)
    {
      getPreference.read.set(previous);
      if (previous != null) {
        for (Object entry : owner.RemoteActionCompatParcelizer) {}
      }
    }
  }
  
  @Override
  public final int read()
  {
    return depth;
  }
  
  @Override
  public final String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(super.toString());
    builder.append("->");
    builder.append(callback);
    return builder.toString();
  }
  
  @Override
  public final ActionEvent$LongTask write()
  {
    return callback;
  }
  
  public final class RemoteActionCompatParcelizer
    implements Closeable
  {
    private PendingTrace trace;
    private AtomicBoolean released;
    public WeakReference<RemoteActionCompatParcelizer> reference;
    private PreferenceFragmentCompat outer;
    
    @Override
    public final void close()
    {
      // compareAndSet makes a second close a no-op, so the trace call and the outer close run only
      // once.
      if (released.compareAndSet(false, true))
      {
        trace.IconCompatParcelizer(this);
        outer.close();
      }
    }
  }
}
