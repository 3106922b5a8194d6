/*
 * Binds a layout whose root is an onCreatePreferences view to typed references for a relative
 * container, a post button and a frame container, and runs a check before handing out that root.
 * inflate and bind build and fill the binding. getRootView, and so getRoot, first obtains a pair
 * of int arrays and compares their first elements before returning the root. It reads those arrays
 * from a static field while a stored stamp is recent enough, and otherwise computes them through
 * reflectively resolved methods given the application context. The class, field and method names
 * for these calls come at run time from the three private decode helpers, which read the static
 * byte arrays or the seed.
 */
package com.prirero.android.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.AudioAttributesImplApi26Parcelizer;
import o.Counter;
import o.DecodeState;
import o.Reflector;
import o.onCreatePreferences;

@SuppressWarnings("all")
public final class FragmentBlocksNavBinding {
  /**
   * Delta source read by decodeName; getRootView also derives decoder arguments from its element
   * at index 14.
   */
  public static final byte[] emptyBytes;

  /**
   * Delta source read by decodeBytes; getRootView derives that helper's arguments from its element
   * at index 5.
   */
  private static byte[] table;

  public static final int SALT;

  /**
   * XORed with a fixed constant into every char that decodeChars produces.
   */
  private static long seed;

  public static final int shiftKey;

  @NonNull
  private final onCreatePreferences rootView;

  @NonNull
  public final RelativeLayout blocksContainer;

  @NonNull
  public final Button postButton;

  @NonNull
  public final FrameLayout postContainer;

  @NonNull
  public final onCreatePreferences scroller;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private FragmentBlocksNavBinding(onCreatePreferences rootView, RelativeLayout blocksContainer,
      Button postButton, FrameLayout postContainer, onCreatePreferences scroller) {
    this.rootView = rootView;
    this.blocksContainer = blocksContainer;
    this.postButton = postButton;
    this.postContainer = postContainer;
    this.scroller = scroller;
  }

  /**
   * Runs a reflective consistency check, refreshing the stored values when the stored
   * timestamp is unset or outdated, before returning the root view.
   */
  @NonNull
  public final onCreatePreferences getRootView() {
    try {
      Object[] values;
      loadValues: {
        readCache: {
          // The stamp is a static long field of a reflectively resolved class. The value -1 means
          // nothing has been stored yet, which sends control to the refresh path that follows
          // readCache.
          try {
            Class holder = (Class) Reflector.resolve((char) View.MeasureSpec.makeMeasureSpec(0, 0),
                TextUtils.getOffsetAfter("", 0) + 16,
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 90);
            byte nameKey = (byte) (emptyBytes[14] + 1);
            long stored = holder.getField(decodeName(nameKey, (byte) nameKey, (byte) -emptyBytes[14])).getLong(null);
            if (stored == -1L) {
              break readCache;
            }
            int classKey = View.MeasureSpec.getSize(0) + 3499;
            char[] classChars = {};
            Object[] className = new Object[1];
            decodeChars(classKey, classChars, className);
            Class<?> sourceClass = Class.forName((String) className[0]);
            int methodKey = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 59921;
            char[] methodChars = {};
            Object[] methodName = new Object[1];
            decodeChars(methodKey, methodChars, methodName);
            // The cache is kept only while the stored stamp plus 2039 is at least the current
            // value. For example, a stored 1000 keeps it for a current value up to 3039 and
            // triggers a refresh at 3040.
            if (stored + 2039L < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
              break readCache;
            }
          } catch (Exception e) {
            throw new RuntimeException();
          }
          // Cache hit: the arrays computed earlier are read from a static field and the refresh
          // steps are skipped.
          Class holder = (Class) Reflector.resolve((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
              ExpandableListView.getPackedPositionChild(0L) + 17,
              89 - TextUtils.lastIndexOf("", '0', 0));
          byte nameKey = (byte) -emptyBytes[14];
          byte nameOffset = (byte) nameKey;
          values = (Object[]) holder.getField(decodeName(nameKey, nameOffset, (byte) (nameOffset - 1))).get(null);
          break loadValues;
        }
        // Refresh path: a resolved static method supplies a Context, which is narrowed to its
        // application context when non-null.
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int classKey = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 28277;
        char[] classChars = {};
        Object[] className = new Object[1];
        decodeChars(classKey, classChars, className);
        Class<?> contextClass = Class.forName((String) className[0]);
        int methodKey = 37716 - TextUtils.lastIndexOf("", '0');
        char[] methodChars = {};
        Object[] methodName = new Object[1];
        decodeChars(methodKey, methodChars, methodName);
        Context context = (Context) contextClass.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
        if (context != null) {
          context = context.getApplicationContext();
        }
        // With no context the root is returned at once; no values are loaded or compared.
        if (context == null) {
          return rootView;
        }
        int code;
        try {
          // The binding itself is passed to a resolved static method taking an Object; its Integer
          // result is the code used below.
          Object[] args = {this};
          byte targetKey = (byte) (table[5] + 1);
          byte targetOffset = (byte) targetKey;
          Object[] targetName = new Object[1];
          decodeBytes(targetKey, targetOffset, (byte) targetOffset, targetName);
          Class<?> targetClass = Class.forName((String) targetName[0]);
          byte targetMethodKey = (byte) -table[5];
          byte targetMethodEnd = (byte) -table[5];
          Object[] targetMethod = new Object[1];
          decodeBytes(targetMethodKey, (byte) (targetMethodKey - 1), targetMethodEnd, targetMethod);
          code = (Integer) targetClass.getMethod((String) targetMethod[0], Object.class).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        try {
          // The context and code go to a static method declared with (Context, int); its Object[]
          // result becomes values.
          Object[] args = new Object[2];
          args[1] = code;
          args[0] = context;
          char typeKey = (char) Drawable.resolveOpacity(0, 0);
          int typeLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 16;
          float floatValue = TypedValue.complexToFloat(0);
          Class holder = (Class) Reflector.resolve(typeKey, typeLength,
              (floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1) + 90);
          byte nameKey = (byte) -emptyBytes[14];
          byte nameOffset = (byte) nameKey;
          values = (Object[]) holder.getMethod(decodeName(nameKey, nameOffset, (byte) (nameOffset - 1)), Context.class, int.class)
              .invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        Class valuesHolder = (Class) Reflector.resolve((char) (1
            - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)),
            16 - Gravity.getAbsoluteGravity(0, 0), 90 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
        byte valuesKey = (byte) -emptyBytes[14];
        byte valuesOffset = (byte) valuesKey;
        // Stores the freshly computed values in a static field through reflection before the stamp
        // is updated.
        valuesHolder.getField(decodeName(valuesKey, valuesOffset, (byte) (valuesOffset - 1))).set(null, values);
        long current;
        try {
          int sourceKey = 3499 - TextUtils.indexOf("", "", 0, 0);
          char[] sourceChars = {};
          Object[] sourceName = new Object[1];
          decodeChars(sourceKey, sourceChars, sourceName);
          Class<?> sourceClass = Class.forName((String) sourceName[0]);
          long elapsed = SystemClock.elapsedRealtimeNanos();
          int sourceMethodKey = 59922 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1);
          char[] sourceMethodChars = {};
          Object[] sourceMethodName = new Object[1];
          decodeChars(sourceMethodKey, sourceMethodChars, sourceMethodName);
          // The current stamp comes from another reflective static call, and any failure there
          // again becomes a bare RuntimeException.
          current = ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue();
        } catch (Exception e) {
          throw new RuntimeException();
        }
        Long boxed = current;
        char stampKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        long uptime = SystemClock.uptimeMillis();
        Class stampHolder = (Class) Reflector.resolve(stampKey,
            (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 15,
            ExpandableListView.getPackedPositionChild(0L) + 91);
        byte[] nameBytes = emptyBytes;
        byte stampNameKey = (byte) (nameBytes[14] + 1);
        // The boxed current value is written into a static long field as the new stamp.
        stampHolder.getField(decodeName(stampNameKey, (byte) stampNameKey, (byte) -nameBytes[14])).set(null, boxed);
      }
      // Both the cache and refresh paths reach here with int arrays at indexes 0 and 1; only their
      // first elements are compared.
      int expected = ((int[]) values[1])[0];
      int actual = ((int[]) values[0])[0];
      // A mismatch never returns normally. The product of actual and actual - 1 is even, so the
      // index is 0 - 1 = -1. For actual 3, after the Counter is built, slots[2] is set and
      // slots[-1] throws ArrayIndexOutOfBoundsException before Toast.makeText runs. Below 1, the
      // array creation or the store at last fails first.
      if (actual != expected) {
        new Counter(actual, expected, 4);
        int[] slots = new int[actual];
        int last = actual - 1;
        slots[last] = 1;
        Toast.makeText(null, slots[actual * last % 2 - 1], 1).show();
      }
      return rootView;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NonNull
  public static FragmentBlocksNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlocksNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so bind receives the layout root rather than the parent; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_blocks_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlocksNavBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result that breaks out leaves it naming the missing
    // view.
    missingId: {
      id = R.id.blocks_container;
      RelativeLayout blocksContainer = (RelativeLayout) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (blocksContainer == null) {
        break missingId;
      }

      id = R.id.post_button;
      Button postButton = (Button) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.post_container;
      FrameLayout postContainer = (FrameLayout) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (postContainer == null) {
        break missingId;
      }

      // scroller is the root itself, so it and rootView are one object; the cast throws
      // ClassCastException if the root is not an onCreatePreferences.
      onCreatePreferences scroller = (onCreatePreferences) rootView;

      return new FragmentBlocksNavBinding((onCreatePreferences) rootView, blocksContainer, postButton,
          postContainer, scroller);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The cast to T is unchecked and erased, so the original throwable is thrown as is. At the call
   * site T is inferred as RuntimeException, which lets checked exceptions escape undeclared, and
   * the return type lets callers write throw rethrow(e).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
    throw (T) e;
  }

  /**
   * Each output char is the low 16 bits of the payload char XOR index*key XOR (seed XOR a fixed
   * constant). At index 0 the key term is zero and only the seed mask applies. The output has the
   * payload's length and is returned through dst[0].
   */
  private static void decodeChars(int offset, char[] initial, Object[] dst) {
    char[] payload = initial;
    DecodeState state = new DecodeState();
    state.key=offset;
    long[] e = new long[payload.length];
    for(state.index=0; state.index<payload.length; state.index++){
      e[state.index]=(payload[state.index]^((long)state.index*state.key))^(seed^0x1528a372e925856cL);
    }
    char[] f = new char[e.length];
    for(state.index=0; state.index<payload.length; state.index++){
      f[state.index]=(char)e[state.index];
    }
    dst[0]=new String(f);
  }

  /**
   * Builds 28 - end*8 bytes. The first is key*9 + 73, and each later byte adds the next emptyBytes
   * entry to the previous value, starting just after index 30 - initial*27. For key 2, initial 1
   * and end 3, that gives 4 bytes starting at 91 and adding source[4], source[5] and source[6].
   * Each byte becomes a char with a zero high byte.
   */
  private static String decodeName(short key, int initial, int end) {
    int length = 28 - end * 8;
    byte[] source = emptyBytes;
    int position = 30 - initial * 27;
    int value = key * 9 + 73;
    byte[] d = new byte[length];
    int last = length - 1;
    int i;
    if (source == null) {
      value = position + last;
      i = 0;
    } else {
      i = 0;
    }
    while (true) {
      position++;
      d[i] = (byte) value;
      int next = i + 1;
      if (i == last) {
        return new String(d, 0);
      }
      byte delta = source[position];
      i = next;
      value = delta + value;
    }
  }

  /**
   * Uses the same scheme over table. The length is 16 - initial*2, the first value is 106 - key,
   * and each later value adds table[position] plus 2, starting at position 19 - end*15. For
   * initial 4 and end 1, that gives 8 bytes reading table[4] through table[10]. The result is
   * returned through dst[0].
   */
  private static void decodeBytes(short key, byte initial, int end, Object[] dst) {
    int value = 106 - key;
    byte[] source = table;
    int length = 16 - initial * 2;
    int position = 19 - end * 15;
    byte[] d = new byte[length];
    int i;
    if (source == null) {
      value = position++ + value + 2;
      i = 0;
    } else {
      i = 0;
    }
    while (true) {
      d[i] = (byte) value;
      if (++i == length) {
        dst[0] = new String(d, 0);
        return;
      }
      byte delta = source[position];
      position++;
      value = value + delta + 2;
    }
  }

  static {
    emptyBytes=new byte[]{};
    shiftKey=25;
    SALT=97;
    table=new byte[]{};
    // seed is assigned only here, so the mask decodeChars applies stays fixed for the life of the
    // class.
    seed=828554168330879278L;
  }
}
