/*
 * Accepts calendar dates on or after a fixed point and stores that point as one long in a Parcel.
 * The parcel creator rebuilds a validator from that long. Before its array factory returns a plain
 * array of the requested size, it runs a reflective check. It reads a cached stamp and a current
 * reading from classes resolved at runtime, and refreshes a cached pair of int arrays through a
 * factory method when the stamp is unset or too old. It then stores the new pair and stamp and
 * compares the first entries of the two arrays.
 */
package com.google.android.material.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.util.Arrays;

import support.ClassResolver;
import support.DecodeState;
import support.MismatchNotice;

/**
 * A {@link CalendarConstraints.DateValidator} which uses a single point in time and validates dates
 * on or after the point in time.
 */
public class DateValidatorPointForward implements CalendarConstraints.DateValidator {
  /**
   * Holds the key fields and the two decoders that newArray relies on to build class, method and
   * field names at runtime.
   */
  public static final Parcelable.Creator<DateValidatorPointForward> CREATOR = new Parcelable.Creator<DateValidatorPointForward>() {
    public static final byte[] encodedBytes = {};
    // Set once in the static block; decodeChars combines charKey, longKey and intKey with a fixed
    // long constant before using them.
    public static final int keyOffset;
    private static char charKey;
    private static long longKey;
    private static int intKey;

    static {
      keyOffset = 116;
      charKey = '\u764e';
      longKey = 2454779946501324813L;
      intKey = 1852405326;
    }

    @Override // android.os.Parcelable.Creator
    public final DateValidatorPointForward createFromParcel(Parcel parcel) {
      // Reads the single long that writeToParcel writes, so the two must stay in the same order
      // and type.
      return new DateValidatorPointForward(parcel.readLong(), (byte) 0);
    }

    @Override // android.os.Parcelable.Creator
    public final DateValidatorPointForward[] newArray(int size) {
      // Control either goes straight to the cached pair (fresh path) or refreshes the pair and
      // stamp first; both paths end at the comparison below.
      try {
        Object[] objArr;
        resolved:
        {
          stale:
          {
            try {
              int classId = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 102;
              float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
              // The ClassResolver arguments come from platform calls and arithmetic rather than
              // literals, so changing any of them changes which class is resolved.
              Class stampHolder = (Class) ClassResolver.resolve(classId,
                  11 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                  (char) View.MeasureSpec.makeMeasureSpec(0, 0));
              byte nameStart = (byte) encodedBytes[30];
              byte nameSize = (byte) encodedBytes[17];
              // The field is static, so getLong receives a null target.
              long stamp = stampHolder.getField(decodeString(nameStart, nameSize, (byte) nameSize)).getLong(null);
              // an unset stamp (-1) or one the current reading has passed forces a refresh
              if (stamp == -1L) {
                break stale;
              }
              // The stamp stays fresh for 1956 units. With a stamp of 1000 the limit is 2956, so a
              // reading of 3000 sends control to the refresh block.
              long limit = stamp + 1956L;
              int offset = Drawable.resolveOpacity(0, 0);
              char[] input = {};
              char[] seeds = {};
              char[] keys = {};
              char mask = (char) Drawable.resolveOpacity(0, 0);
              Object[] classNameOut = new Object[1];
              // Java has no out-parameters, so decodeChars places the decoded class name in
              // classNameOut[0].
              decodeChars(offset, input, seeds, keys, mask, classNameOut);
              Class<?> readingSource = Class.forName((String) classNameOut[0]);
              float length = PointF.length(0.0F, 0.0F);
              int methodOffset = -2023641148 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
              char[] methodInput = {};
              char[] methodSeeds = {};
              char[] methodKeys = {};
              char methodMask = (char) (Color.argb(0, 0, 0, 0) + 2730);
              Object[] methodNameOut = new Object[1];
              decodeChars(methodOffset, methodInput, methodSeeds, methodKeys, methodMask, methodNameOut);
              // Calls a static no-argument method on the resolved class and unboxes its Long
              // result as the current reading.
              if (limit < ((Long) readingSource.getDeclaredMethod((String) methodNameOut[0]).invoke(null)).longValue()) {
                break stale;
              }
            } catch (Exception e) {
              // Any reflection failure is replaced by a bare RuntimeException, and the original
              // exception is not kept as its cause.
              throw new RuntimeException();
            }
            // Fresh path: reads the cached Object[] from a static field and jumps past the refresh
            // block to the comparison.
            int classId = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 102;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Class cacheHolder = (Class) ClassResolver.resolve(classId,
                (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 11,
                (char) (TextUtils.indexOf("", '0') + 1));
            byte nameStart = (byte) encodedBytes[17];
            byte nameSize = (byte) (nameStart | 0x1a);
            objArr = (Object[]) cacheHolder.getField(decodeString(nameStart, nameSize, (byte) (nameSize + 1))).get(null);
            break resolved;
          }
          // Refresh path: first obtains a Context through a static method whose class and name are
          // both decoded here.
          int offset = -1 - TextUtils.lastIndexOf("", '0', 0);
          char[] input = {};
          char[] seeds = {};
          char[] keys = {};
          char mask = (char) (53921 - View.MeasureSpec.makeMeasureSpec(0, 0));
          Object[] classNameOut = new Object[1];
          decodeChars(offset, input, seeds, keys, mask, classNameOut);
          Class<?> contextSource = Class.forName((String) classNameOut[0]);
          int methodOffset = ViewConfiguration.getMaximumFlingVelocity() >> 16;
          char[] methodInput = {};
          char[] methodSeeds = {};
          char[] methodKeys = {};
          char methodMask = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 9504);
          Object[] methodNameOut = new Object[1];
          decodeChars(methodOffset, methodInput, methodSeeds, methodKeys, methodMask, methodNameOut);
          Context context = (Context) contextSource.getMethod((String) methodNameOut[0]).invoke(null, (Object[]) null);
          if (context != null) {
            context = context.getApplicationContext();
          }
          // Without a context the check is skipped, and the cache and stamp are left unchanged, so
          // the next call tries to refresh again.
          if (context == null) {
            return new DateValidatorPointForward[size];
          }
          try {
            // Index 0 holds the Context and index 1 the size, matching the (Context, int)
            // parameter order passed to getMethod.
            Object[] args = new Object[2];
            args[1] = size;
            args[0] = context;
            objArr = (Object[]) ((Class) ClassResolver.resolve((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 102,
                10 - TextUtils.lastIndexOf("", '0'),
                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                .getMethod(decodeString((byte) -encodedBytes[21], (byte) encodedBytes[14], (byte) -encodedBytes[21]),
                    Context.class, int.class).invoke(null, args);
          } catch (Throwable th) {
            // Unwraps the exception that reflective invoke wraps around the factory's own failure,
            // so the real cause propagates.
            Throwable cause = th.getCause();
            if (cause != null) {
              throw cause;
            }
            throw th;
          }
          Class cacheHolder = (Class) ClassResolver.resolve(TextUtils.lastIndexOf("", '0', 0, 0) + 103,
              (android.os.Process.getThreadPriority(0) + 20 >> 6) + 11, (char) TextUtils.indexOf("", ""));
          byte nameStart = (byte) encodedBytes[17];
          byte nameSize = (byte) (nameStart | 0x1a);
          // The pair is stored before the stamp. If taking the reading fails, the stamp stays old
          // and the next call refreshes again.
          cacheHolder.getField(decodeString(nameStart, nameSize, (byte) (nameSize + 1))).set(null, objArr);
          long reading;
          try {
            int readingOffset = AndroidCharacter.getMirror('0') - 48;
            char[] readingInput = {};
            char[] readingSeeds = {};
            char[] readingKeys = {};
            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
            char readingMask = (char) (1 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1));
            Object[] readingClassOut = new Object[1];
            decodeChars(readingOffset, readingInput, readingSeeds, readingKeys, readingMask, readingClassOut);
            Class<?> readingSource = Class.forName((String) readingClassOut[0]);
            int readingMethodOffset = TextUtils.indexOf("", '0') - 2023641147;
            char[] readingMethodInput = {};
            char[] readingMethodSeeds = {};
            char[] readingMethodKeys = {};
            char readingMethodMask = (char) (TextUtils.getOffsetAfter("", 0) + 2730);
            Object[] readingMethodOut = new Object[1];
            decodeChars(readingMethodOffset, readingMethodInput, readingMethodSeeds, readingMethodKeys,
                readingMethodMask, readingMethodOut);
            // The reading comes from the same class and method as the freshness check, so stamp
            // and limit are compared in the same units.
            reading = ((Long) readingSource.getDeclaredMethod((String) readingMethodOut[0]).invoke(null)).longValue();
          } catch (Exception e) {
            throw new RuntimeException();
          }
          Long stampValue = reading;
          float length = PointF.length(0.0F, 0.0F);
          Class stampHolder = (Class) ClassResolver.resolve(102 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
              (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 11,
              (char) View.MeasureSpec.getMode(0));
          byte[] bytes = encodedBytes;
          byte stampNameStart = (byte) bytes[30];
          byte stampNameSize = (byte) bytes[17];
          stampHolder.getField(decodeString(stampNameStart, stampNameSize, (byte) stampNameSize)).set(null, stampValue);
        }
        // The cached pair holds two int arrays, and only their first elements are compared.
        int expected = ((int[]) objArr[1])[0];
        int actual = ((int[]) objArr[0])[0];
        if (actual != expected) {
          new MismatchNotice(actual, expected, 4);
          int[] ids = new int[actual];
          int last = actual - 1;
          ids[last] = 1;
          Toast.makeText(null, ids[actual * last % 2 - 1], 1).show();
        }
        // Both paths return an array of nulls of the requested length, independent of the check.
        return new DateValidatorPointForward[size];
      } catch (Throwable th2) {
        // rethrow lets checked throwables leave newArray without being declared.
        throw rethrow(th2);
      }
    }

    // Works on clones, so the caller's arrays are not changed. keys and seeds need at least four
    // entries because indexes 0 to 3 are used. Each step advances a rolling key by multiplying by
    // 32718 and adding a seed modulo 65535. It then XORs that key and the unmasked static keys
    // into the input character at the same position.
    private static void decodeChars(int offset, char[] input, char[] seeds, char[] keys, char mask, Object[] out) {
      DecodeState state = new DecodeState();
      char[] keyCopy = (char[]) keys.clone();
      char[] seedCopy = (char[]) seeds.clone();
      keyCopy[0] = (char) (mask ^ keyCopy[0]);
      seedCopy[2] += (char) offset;
      int length = input.length;
      char[] result = new char[length];
      state.index = 0;
      while (state.index < length) {
        int next = (state.index + 2) % 4;
        int last = (state.index + 3) % 4;
        state.current = (char) ((keyCopy[state.index % 4] * 32718 + seedCopy[next]) % 65535);
        seedCopy[last] = (char) ((keyCopy[last] * 32718 + seedCopy[next]) / 65535);
        keyCopy[last] = state.current;
        int position = state.index;
        char source = input[state.index];
        result[position] = (char) (int) (keyCopy[last] ^ source ^ (longKey ^ 0x14823a556e69764eL)
            ^ (int) (intKey ^ 0x14823a556e69764eL)
            ^ (char) (int) (charKey ^ 0x14823a556e69764eL));
        state.index++;
      }
      out[0] = new String(result);
    }

    // Builds size + 5 bytes. The first byte is 119 - 2 * base, so base 3 gives 113. Each later
    // byte is the previous one plus encodedBytes[index] plus 2, and index starts at 27 - start.
    // The bytes become chars with a high byte of 0.
    private static String decodeString(int start, short size, byte base) {
      int length = size + 5;
      int value = 119 - base * 2;
      byte[] source = encodedBytes;
      int index = 26 - start;
      byte[] result = new byte[length];
      int position = -1;
      int last = length - 1;
      if (source == null) {
        position = -1;
        value = value + last + 2;
      }
      while (true) {
        index++;
        position++;
        result[position] = (byte) value;
        if (position == last) {
          return new String(result, 0);
        }
        value = value + source[index] + 2;
      }
    }

    // The cast to the erased type parameter T is unchecked, so any Throwable is thrown as is and
    // the method never returns normally.
    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  };
  /**
   * Inclusive lower bound, in the same units as the dates passed to isValid.
   */
  private final long point;

  /**
   * marker is ignored. It only gives the creator a constructor signature distinct from the public
   * one.
   */
  DateValidatorPointForward(long point, byte marker) {
    this(point);
  }

  public DateValidatorPointForward(long point) {
    this.point = point;
  }

  @Override // com.google.android.material.datepicker.CalendarConstraints.DateValidator
  public final boolean isValid(long date) {
    // The bound is inclusive, so a date equal to point is valid.
    return date >= this.point;
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeLong(this.point);
  }

  /**
   * Two validators are equal exactly when their points are equal, regardless of how each was
   * created.
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    return (obj instanceof DateValidatorPointForward) && this.point == ((DateValidatorPointForward) obj).point;
  }

  public int hashCode() {
    // Hashes only point, which keeps it consistent with equals.
    return Arrays.hashCode(new Object[]{Long.valueOf(this.point)});
  }

  @Override // android.os.Parcelable
  public int describeContents() {
    // The parcel holds only a long, so no special content flags are reported.
    return 0;
  }
}
