/*
 * Holds an ID3 URL link frame (frame id, optional description, URL) and lets Android parcel it.
 * The fields are written to a Parcel and read back in the same order. Before the Creator builds a
 * frame from a Parcel, it runs a reflective check. It loads a cached Object[] state from a static
 * field of a class found through ClassLookup. It rebuilds and stores that state, with a fresh
 * long, when the stored long is -1 or too old. It then throws if two int values inside the state
 * differ, and otherwise constructs the frame.
 */
package com.google.android.exoplayer2.metadata.id3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

import guard.ClassLookup;
import guard.DecryptState;

public final class UrlLinkFrame extends Id3Frame {

  /**
   * May be null: the Parcel constructor reads it without castNonNull, and equals and hashCode both
   * handle null.
   */
  public final String description;

  /**
   * Treated as non-null: the Parcel constructor passes it through castNonNull.
   */
  public final String url;

  public UrlLinkFrame(String id, String description, String url) {
    super(id);
    this.description = description;
    this.url = url;
  }

  /* package */ UrlLinkFrame(Parcel in) {
    // Reads id, description, url in exactly the order writeToParcel writes them; changing either
    // order corrupts round-tripping.
    super(Util.castNonNull(in.readString()));
    description = in.readString();
    url = Util.castNonNull(in.readString());
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Comparing classes rather than using instanceof is equivalent here because the class is
    // final.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    UrlLinkFrame other = (UrlLinkFrame) obj;
    // id is dereferenced directly, so it must be non-null; description and url go through the
    // null-safe Util.areEqual.
    return id.equals(other.id)
        && Util.areEqual(description, other.description)
        && Util.areEqual(url, other.url);
  }

  @Override
  public int hashCode() {
    // Seed 17 with multiplier 31 over id, description, url; a null field contributes 0, so frames
    // that are equal under equals hash the same.
    int result = 17;
    result = 31 * result + id.hashCode();
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (url != null ? url.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Leaves out the description.
    return id + ": url=" + url;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(description);
    dest.writeString(url);
  }

  /**
   * Android calls createFromParcel on this instance, which runs the check below before delegating
   * to createFromParcel_2.
   */
  public static final Parcelable.Creator<UrlLinkFrame> CREATOR =
      new Parcelable.Creator<UrlLinkFrame>() {

        // Byte tables and key chars read by the decode helpers below; the four key chars feed only
        // decodeChars.
        public static final byte[] NAME_BYTES = {};
        public static final int LENGTH_SEED;
        public static final byte[] EMPTY_BYTES_D;
        public static final int DATA_SEED;
        private static byte[] KEY_BYTES;
        public static final int KEY_SEED;
        private static char keyA;
        private static char keyB;
        private static char keyC;
        private static char keyD;

        static {
          LENGTH_SEED = 17;
          EMPTY_BYTES_D = new byte[]{};
          DATA_SEED = 227;
          KEY_BYTES = new byte[]{};
          KEY_SEED = 222;
          keyA = '\ua976';
          keyB = '\u66c1';
          keyC = '\u855b';
          keyD = '\u2845';
        }

        @Override
        public UrlLinkFrame createFromParcel(Parcel in) {
          // Every throwable from the check, checked or not, ends in the outer catch and is
          // rethrown unchanged through sneakyThrow.
          try {
            Object[] state;
            // Leaving through break check skips the refresh code and goes straight to the
            // comparison; break refresh skips the cache read and runs the refresh code.
            check: {
              refresh: {
                // Reuse the cached state unless it is missing or stale.
                try {
                  // Lookup arguments come from platform calls; for example getMinVolume returns
                  // 0.0, so the second argument works out to 24.
                  char classKey = (char) (Drawable.resolveOpacity(0, 0) + 64500);
                  float minVolume = AudioTrack.getMinVolume();
                  long timestamp = ((Class) ClassLookup.lookup(classKey,
                      24 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                      106 - (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                      .getField(decodeName((byte) (EMPTY_BYTES_D[14] - 1), (byte) -EMPTY_BYTES_D[14],
                          (byte) EMPTY_BYTES_D[14])).getLong(null);
                  // A stored long of -1 sends control to the refresh path.
                  if (timestamp == -1L) {
                    break refresh;
                  }
                  int classNameLength = 22 - View.MeasureSpec.getSize(0);
                  char[] classNameData = {};
                  Object[] classNameResult = new Object[1];
                  decodeChars(classNameLength, classNameData, classNameResult);
                  Class<?> clockClass = Class.forName((String) classNameResult[0]);
                  int methodNameLength = 15 - Color.alpha(0);
                  char[] methodNameData = {};
                  Object[] methodNameResult = new Object[1];
                  decodeChars(methodNameLength, methodNameData, methodNameResult);
                  // The cache counts as stale, and is refreshed, when the stored long plus 1861 is
                  // less than the long returned by a reflectively named no-argument static method.
                  if (timestamp + 1861L < ((Long) clockClass.getDeclaredMethod((String) methodNameResult[0])
                      .invoke(null)).longValue()) {
                    break refresh;
                  }
                } catch (Exception e) {
                  // Any failure while reading the cache becomes a RuntimeException with no message
                  // or cause.
                  throw new RuntimeException();
                }
                // axisFromString returns -1 for an unknown name, so this key is 64500, the same
                // value used in the block above and when storing below.
                char classKey = (char) (64499 - MotionEvent.axisFromString(""));
                float minVolume = AudioTrack.getMinVolume();
                Class holderClass = (Class) ClassLookup.lookup(classKey,
                    24 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                    (ViewConfiguration.getLongPressTimeout() >> 16) + 106);
                byte[] nameData = EMPTY_BYTES_D;
                // Reads the cached state from the same static field that the refresh path writes.
                state = (Object[]) holderClass.getField(
                    decodeName((byte) nameData[14], (byte) 26, (byte) (nameData[14] - 1))).get(null);
                break check;
              }
              // The refresh path obtains a Context by invoking a reflectively named static
              // no-argument method.
              int appClassNameLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 26;
              char[] appClassNameData = {};
              Object[] appClassNameResult = new Object[1];
              decodeChars(appClassNameLength, appClassNameData, appClassNameResult);
              Class<?> appClass = Class.forName((String) appClassNameResult[0]);
              int appMethodNameLength = 18 - (ViewConfiguration.getTapTimeout() >> 16);
              char[] appMethodNameData = {};
              Object[] appMethodNameResult = new Object[1];
              decodeChars(appMethodNameLength, appMethodNameData, appMethodNameResult);
              Context context = (Context) appClass.getMethod((String) appMethodNameResult[0])
                  .invoke(null, (Object[]) null);
              // The application context is used when one is available.
              if (context != null) {
                context = context.getApplicationContext();
              }
              // With no context, the check is skipped entirely and the frame is built from the
              // Parcel directly.
              if (context == null) {
                return createFromParcel_2(in);
              }
              // An int derived from this creator instance comes from a reflectively invoked static
              // method that takes one Object.
              int hashValue;
              try {
                Object[] hashArgs = {this};
                byte nameLength = (byte) KEY_BYTES[25];
                byte nameOffset = (byte) KEY_BYTES[7];
                Object[] classNameResult = new Object[1];
                decodeInto(nameLength, (byte) nameLength, nameOffset, classNameResult);
                Class<?> hashClass = Class.forName((String) classNameResult[0]);
                byte methodLength = (byte) KEY_BYTES[31];
                byte methodOffset = (byte) KEY_BYTES[7];
                Object[] methodNameResult = new Object[1];
                decodeInto(methodLength, methodOffset, (byte) methodOffset, methodNameResult);
                hashValue = (Integer) hashClass.getMethod((String) methodNameResult[0], Object.class)
                    .invoke(null, hashArgs);
              } catch (Throwable e) {
                // Reflection wraps exceptions from the invoked method; this rethrows the
                // underlying cause so the real exception reaches the outer catch.
                Throwable cause = e.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw e;
              }
              try {
                // The arguments (context, hashValue, 4) line up with the parameter types built
                // below: a class resolved by name, then int, int.
                Object[] stateArgs = new Object[3];
                stateArgs[2] = 4;
                stateArgs[1] = hashValue;
                stateArgs[0] = context;
                // LENGTH_SEED is 17, so 17 & 7 gives classOffset 1 and classStart 0.
                byte classOffset = (byte) (LENGTH_SEED & 7);
                byte classStart = (byte) (classOffset - 1);
                Class<?> stateClass = Class.forName(decodeString(classOffset, classStart, (byte) classStart));
                byte methodOffset = (byte) 0;
                byte methodStart = (byte) (methodOffset + 1);
                String methodName = decodeString(methodOffset, methodStart, (byte) methodStart);
                Class[] parameterTypes = new Class[3];
                byte typeOffset = (byte) KEY_BYTES[32];
                byte typeLength = (byte) KEY_BYTES[25];
                Object[] typeNameResult = new Object[1];
                decodeInto(37, typeOffset, typeLength, typeNameResult);
                parameterTypes[0] = Class.forName((String) typeNameResult[0]);
                parameterTypes[1] = int.class;
                parameterTypes[2] = int.class;
                state = (Object[]) stateClass.getMethod(methodName, parameterTypes).invoke(null, stateArgs);
              } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw e;
              }
              // Store the fresh state and the time it was computed.
              char holderKey = (char) (64500 - (ViewConfiguration.getPressedStateDuration() >> 16));
              // indexOf of an empty string in an empty string is 0, so the length argument is 24.
              int holderLength = 24 - TextUtils.indexOf("", "");
              long uptimeMillis = SystemClock.uptimeMillis();
              Class holderClass = (Class) ClassLookup.lookup(holderKey, holderLength,
                  (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 105);
              byte[] nameData = EMPTY_BYTES_D;
              // Publishes the new state into the field read at the start of the next call.
              holderClass.getField(decodeName((byte) nameData[14], (byte) 26, (byte) (nameData[14] - 1)))
                  .set(null, state);
              long now;
              try {
                int clockClassNameLength = 21 - android.os.Process.getGidForName("");
                char[] clockClassNameData = {};
                Object[] clockClassNameResult = new Object[1];
                decodeChars(clockClassNameLength, clockClassNameData, clockClassNameResult);
                Class<?> clockClass = Class.forName((String) clockClassNameResult[0]);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                int clockMethodNameLength =
                    16 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                char[] clockMethodNameData = {};
                Object[] clockMethodNameResult = new Object[1];
                decodeChars(clockMethodNameLength, clockMethodNameData, clockMethodNameResult);
                now = ((Long) clockClass.getDeclaredMethod((String) clockMethodNameResult[0]).invoke(null))
                    .longValue();
              } catch (Exception e) {
                throw new RuntimeException();
              }
              // Stores the new long into the field checked at the start, so later calls within the
              // window reuse the cached state.
              Long timestamp = now;
              Class timestampClass = (Class) ClassLookup.lookup(
                  (char) ((byte) KeyEvent.getModifierMetaStateMask() + 64501),
                  Color.rgb(0, 0, 0) + 16777240,
                  (ViewConfiguration.getLongPressTimeout() >> 16) + 106);
              byte[] timestampNameData = EMPTY_BYTES_D;
              timestampClass.getField(decodeName((byte) (timestampNameData[14] - 1),
                  (byte) -timestampNameData[14], (byte) timestampNameData[14])).set(null, timestamp);
            }
            // Fail when the two recorded values disagree.
            int expected = ((int[]) state[1])[0];
            // The state is expected to hold int arrays at indexes 0 and 1; a non-array element or
            // an empty array throws here.
            int actual = ((int[]) state[0])[0];
            // On mismatch, two reflectively located static methods receive the state, and then a
            // RuntimeException carrying the actual value is thrown.
            if (actual != expected) {
              List list = new ArrayList<>();
              Object first;
              try {
                Object[] args = {state};
                char lookupKey = (char) TextUtils.indexOf("", "", 0, 0);
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                first = ((Class) ClassLookup.lookup(lookupKey,
                    (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 35,
                    1145 - TextUtils.indexOf("", '0', 0, 0)))
                    .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
              } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw e;
              }
              list.add(first);
              Object second;
              try {
                Object[] args = {state};
                char lookupKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                second = ((Class) ClassLookup.lookup(lookupKey,
                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 36,
                    View.resolveSizeAndState(0, 0, 0) + 1146))
                    .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
              } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw e;
              }
              list.add(second);
              throw new RuntimeException(String.valueOf(actual));
            }
            // Reached only when the two values match.
            return createFromParcel_2(in);
          } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw statement only satisfies the compiler.
            throw sneakyThrow(thrown);
          }
        }

        // Plain delegation to the package-private Parcel constructor.
        public UrlLinkFrame createFromParcel_2(Parcel in) {
          return new UrlLinkFrame(in);
        }

        @Override
        public UrlLinkFrame[] newArray(int size) {
          // Standard Parcelable.Creator array factory.
          return new UrlLinkFrame[size];
        }

        // TEA-style block decryption of a char array into a string.
        private static void decodeChars(int length, char[] data, Object[] result) {
          // Decrypts the char data two chars at a time using 16 rounds with four keys and a
          // running delta that starts at 58224 and drops by 40503 each round; only the first
          // length chars become the result string.
          DecryptState r = new DecryptState();
          char[] m = new char[data.length];
          r.index = 0;
          char[] w = new char[2];
          // Each pass consumes two chars, so data needs an even length.
          while (r.index < data.length) {
            w[0] = data[r.index];
            w[1] = data[r.index + 1];
            int delta = 58224;
            for (int s = 0; s < 16; s++) {
              // Each key char is XORed with the same 64-bit constant and truncated back to 16 bits
              // before use.
              w[1] -= (w[0] + delta) ^ ((w[0] << 4) + (char) (int) (keyD ^ 0x68f604f6abededbdL))
                  ^ ((w[0] >>> 5) + (char) (int) (keyB ^ 0x68f604f6abededbdL));
              w[0] -= (w[1] + delta) ^ ((w[1] << 4) + (char) (int) (keyC ^ 0x68f604f6abededbdL))
                  ^ ((w[1] >>> 5) + (char) (int) (keyA ^ 0x68f604f6abededbdL));
              delta -= 40503;
            }
            m[r.index] = w[0];
            m[r.index + 1] = w[1];
            r.index += 2;
          }
          result[0] = new String(m, 0, length);
        }

        // Builds a byte string of 28 - length * 23 bytes: the first byte is 119 - startPos * 37,
        // and each later byte subtracts the next data byte starting after start + 4.
        private static String decodeName(byte length, short start, byte startPos) {
          int index = start + 4;
          int value = 119 - startPos * 37;
          byte[] data = EMPTY_BYTES_D;
          int size = 28 - length * 23;
          byte[] key = new byte[size];
          int last = size - 1;
          int position;
          // EMPTY_BYTES_D is assigned in the static block, so this null branch does not run in the
          // shown code.
          if (data == null) {
            value = index + -value;
            position = 0;
          } else {
            position = 0;
          }
          while (true) {
            key[position] = (byte) value;
            index++;
            if (position == last) {
              // The hibyte constructor with 0 maps each byte to a char in the range 0 to 255.
              return new String(key, 0);
            }
            position++;
            value += -data[index];
          }
        }

        // Builds size 42 - startPos * 37 bytes, each one the previous plus the next NAME_BYTES
        // entry plus 3; for the class-name call (1, 0, 0), the value starts at 99, the data index
        // at 3, and the size is 42.
        private static String decodeString(short offset, byte startPos, short length) {
          byte[] data = NAME_BYTES;
          int value = length * 20 + 99;
          int itr = 44 - offset * 41;
          int size = 42 - startPos * 37;
          byte[] key = new byte[size];
          int last = size - 1;
          int pos;
          if (data == null) {
            pos = 0;
            value = value + last + 3;
          } else {
            pos = 0;
          }
          while (true) {
            itr++;
            key[pos] = (byte) value;
            if (pos == last) {
              return new String(key, 0);
            }
            pos++;
            value = value + data[itr] + 3;
          }
        }

        // Builds 23 - length * 7 bytes starting at 106 - start, adding each following KEY_BYTES
        // entry minus 4, read from index 41 - count onward.
        private static void decodeInto(int count, short start, int length, Object[] result) {
          int value = 106 - start;
          byte[] data = KEY_BYTES;
          int startPos = 41 - count;
          int size = 23 - length * 7;
          byte[] key = new byte[size];
          int resultPos = -1;
          int last = size - 1;
          if (data == null) {
            value = startPos + last - 4;
            startPos++;
            resultPos = -1;
          }
          while (true) {
            resultPos++;
            key[resultPos] = (byte) value;
            if (resultPos == last) {
              result[0] = new String(key, 0);
              return;
            }
            byte next = data[startPos];
            startPos++;
            value = value + next - 4;
          }
        }

        // Rethrows any throwable without declaring it.
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
          throw (T) thrown;
        }
      };
}
