/*
 * Holds the data of a display-message notification: DisplayMessageContent parameterizes
 * NotificationContent with the nested MessageData, whose annotated accessors let Jackson bind keys
 * such as execution_id, doc_id, type, ctx and the two app-script blocks. Most setters only assign
 * a field. setExecutionId first runs a reflective check whose state array and last-run time sit in
 * static fields of classes returned by ClassResolver.resolve, and it rebuilds them when no time is
 * stored or the stored one is too old. The static decoders turn the key and char tables into the
 * class, method and field names that this check looks up.
 */
package com.prirero.android.services.gcm.content;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.DecoderState;

public class DisplayMessageContent extends NotificationContent<DisplayMessageContent.MessageData>
{
  public static class MessageData extends NotificationContent.NotificationData
  {
    private static char[] charTable;
    public static final byte[] keyTableA;
    public static final byte[] keyTableD = {};
    public static final int keySeedA;
    public static final int keySeedD;
    public static final int nameKeySeed;
    private static byte[] nameKey;
    private String executionId;
    private String notificationId;
    MessageInfo message;
    AppScriptInfo notificationJsInfo;
    AppScriptInfo handleMessageJsInfo;
    private String docId;
    private String type;
    private String ctx;


    // Builds a 23-byte string from the name key table.
    private static void decodeName(Object[] results) {
      // Each byte after the first is the previous byte minus keys[keyIndex] minus 8, with keyIndex
      // starting at 4. For example, keys[4] = 2 turns the first byte 97 into 87.
      byte[] keys = nameKey;
      byte[] bytes = new byte[23];
      int value = 97;
      int keyIndex = 4;
      int pos;
      if (keys == null) {
        value = value - keyIndex - 8;
        keyIndex = 4 + 1;
        pos = 0;
      } else {
        pos = 0;
      }
      while (true) {
        bytes[pos] = (byte) value;
        int next = pos + 1;
        // The byte is written before the test, so positions 0 through 22 give exactly 23 bytes,
        // and the hibyte-0 String constructor maps each byte to the char with the same low 8 bits.
        if (pos == 22) {
          results[0] = new String(bytes, 0);
          return;
        }
        value = value - keys[keyIndex] - 8;
        keyIndex++;
        pos = next;
      }
    }

    // Decodes a slice of the masked char table: offset, count, shift and rotation come from ints.
    private static void decodeInto(int[] ints, boolean reverse, byte[] bytes, Object[] results) {
      DecoderState holder = new DecoderState();
      int offset = ints[0];
      int count = ints[1];
      int shift = ints[2];
      int rotate = ints[3];
      char[] chars = charTable;
      if (chars != null) {
        int length = chars.length;
        char[] unmasked = new char[length];
        for (int i = 0; i < length; ++i) {
          // Casting the long XOR result to char keeps only its low 16 bits. The whole table is
          // unmasked again on every call, not cached.
          unmasked[i] = (char) (int) (chars[i] ^ 0x39c7224f501569c7L);
        }
        chars = unmasked;
      }
      char[] result = new char[count];
      // The slice offset to offset + count must lie inside the table, or arraycopy throws
      // IndexOutOfBoundsException.
      System.arraycopy(chars, offset, result, 0, count);
      if (bytes != null) {
        char[] expanded = new char[count];
        char c = 0;
        // Each char is doubled, gets 1 added where bytes holds 1, and has the previous output char
        // subtracted. For example, result 3,5 with bytes 1,0 gives 6 + 1 - 0 = 7, then 10 - 7 = 3.
        // bytes needs at least count entries.
        for (holder.index = 0; holder.index < count; ++holder.index) {
          if (bytes[holder.index] == 1) {
            expanded[holder.index] = (char) ((result[holder.index] << 1) + 1 - c);
          } else {
            expanded[holder.index] = (char) ((result[holder.index] << 1) - c);
          }
          c = expanded[holder.index];
        }
        result = expanded;
      }
      // Rotates left by rotate places: with count 5 and rotate 2, abcde becomes cdeab. rotate must
      // not exceed count.
      if (rotate > 0) {
        char[] copy = new char[count];
        System.arraycopy(result, 0, copy, 0, count);
        System.arraycopy(copy, 0, result, count - rotate, rotate);
        System.arraycopy(copy, rotate, result, 0, count - rotate);
      }
      // The order matters: the steps run unmask, slice, expand, rotate, reverse and then shift.
      if (reverse) {
        char[] reversed = new char[count];
        for (holder.index = 0; holder.index < count; ++holder.index) {
          reversed[holder.index] = result[count - holder.index - 1];
        }
        result = reversed;
      }
      if (shift > 0) {
        for (holder.index = 0; holder.index < count; ++holder.index) {
          // Subtracts ints[2], which is the same value as shift, and the char cast wraps any
          // result below zero. A shift of zero or less leaves the chars as they are.
          result[holder.index] = (char) (result[holder.index] - ints[2]);
        }
      }
      results[0] = new String(result);
    }

    // Decodes a string from key table D.
    private static String decodeStringD(short length, byte start, int value) {
      byte[] keys = keyTableD;
      // keyIndex is bumped before each read, so the first key used is at start + 5. size = 37 -
      // length * 32, so length 1 gives 5 bytes, and the first byte is 119 - value * 8 cut to a
      // byte.
      int keyIndex = start + 4;
      int current = 119 - value * 8;
      int size = 37 - length * 32;
      byte[] bytes = new byte[size];
      int pos;
      if (keys == null) {
        pos = 0;
        current = -size + keyIndex;
      } else {
        pos = 0;
      }
      while(true) {
        keyIndex++;
        int next = pos + 1;
        bytes[pos] = (byte) current;
        if(next == size) {
          return new String(bytes, 0);
        }
        byte key = keys[keyIndex];
        pos = next;
        current = -key + current;
      }
    }

    // Decodes a string from key table A.
    private static String decodeStringA(byte length, byte start, byte value) {
      byte[] keys = keyTableA;
      // Unlike decodeStringD, each key is read before the index is bumped, so the first key sits
      // at 31 - start * 27, which is 4 for start 1. Length 1 gives 23 + 5 = 28 bytes, starting
      // from value * 37 + 82.
      int index = 31 - start * 27;
      int current = value * 37 + 82;
      int size = length * 23 + 5;
      byte[] bytes = new byte[size];
      int pos;
      int keyIndex;
      if(keys == null) {
        keyIndex = index + 1;
        pos = 0;
        current = -size + index;
      } else {
        pos = 0;
        keyIndex = index;
      }
      while(true) {
        int next = pos + 1;
        bytes[pos] = (byte) current;
        if(next == size) {
          return new String(bytes, 0);
        }
        byte key = keys[keyIndex];
        keyIndex++;
        pos = next;
        current = -key + current;
      }
    }

    public String getExecutionId() {
      return this.executionId;
    }

    // Stores the value after an integrity check; the cached check state is rebuilt when missing or stale.
    @JsonProperty("execution_id")
    public void setExecutionId(String executionId1) {
      try {
        if (keyTableA.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        Object[] state;
        // Leaving refresh with break jumps to the rebuild code after that block. Reaching the end
        // of refresh instead reads the cached array and breaks out of resolved.
        resolved: {
          refresh: {
            try {
              Class holderClass = (Class) ClassResolver.resolve((char) (AndroidCharacter.getMirror('0') + 64452),
                      View.resolveSizeAndState(0, 0, 0) + 24, 106 - TextUtils.indexOf("", "", 0));
              byte seed = keyTableA[14];
              byte start = seed;
              // A stored time of -1 means nothing has been cached yet, so it forces a rebuild.
              long timestamp = holderClass.getField(decodeStringA(seed, start, (byte) (start - 1))).getLong(null);
              if (timestamp == -1L) {
                break refresh;
              }
              int[] timeClassKey = {};
              byte[] timeClassMask = {};
              Object[] timeClassName = new Object[1];
              decodeInto(timeClassKey, false, timeClassMask, timeClassName);
              Class<?> timeClass = Class.forName((String) timeClassName[0]);
              int[] timeMethodKey = {};
              byte[] timeMethodMask = {};
              Object[] timeMethodName = new Object[1];
              decodeInto(timeMethodKey, false, timeMethodMask, timeMethodName);
              // The cache is stale once the stored time is more than 1900 units behind the current
              // one. A stored 10000 with a current 12000 gives 11900 < 12000, so it rebuilds; a
              // current 11500 keeps the cached state.
              if (timestamp + 1900L < ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue()) {
                break refresh;
              }
            } catch (Exception e) {
              // Any reflective failure here, including a missing field, becomes a bare
              // RuntimeException with no cause.
              throw new RuntimeException();
            }
            Class holderClass = (Class) ClassResolver.resolve((char) (64500
                    - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                    23 - TextUtils.lastIndexOf("", '0', 0, 0), 106 - (android.os.Process.myPid() >> 22));
            byte[] keys = keyTableA;
            byte seed = (byte) (keys[14] - 1);
            state = (Object[]) holderClass.getField(decodeStringA(seed, seed, keys[14])).get(null);
            break resolved;
          }
          int[] providerClassKey = {};
          byte[] providerClassMask = {};
          Object[] providerClassName = new Object[1];
          decodeInto(providerClassKey, false, providerClassMask, providerClassName);
          Class<?> providerClass = Class.forName((String) providerClassName[0]);
          int[] providerMethodKey = {};
          byte[] providerMethodMask = {};
          Object[] providerMethodName = new Object[1];
          decodeInto(providerMethodKey, true, providerMethodMask, providerMethodName);
          // A null Context, whether from the provider or from getApplicationContext, makes the
          // setter store the value with no check and no cache update.
          Context context = (Context) providerClass.getMethod((String) providerMethodName[0]).invoke(null, (Object[]) null);
          if (context != null) {
            context = context.getApplicationContext();
          }
          if (context == null) {
            this.executionId = executionId1;
            return;
          }
          // A null id is passed as length 0. The arguments are the Context, this length and 4, in
          // the order of parameterTypes.
          int length = executionId1 != null ? executionId1.length() : 0;
          try {
            Object[] args = new Object[3];
            args[2] = 4;
            args[1] = length;
            args[0] = context;
            byte classSeed = keyTableD[19];
            byte classStart = (byte) (classSeed - 1);
            Class<?> checkClass = Class.forName(decodeStringD(classSeed, classStart, (byte) -classStart));
            byte methodSeed = (byte) (keyTableD[6] - 1);
            String methodName = decodeStringD(methodSeed, (byte) (methodSeed | 0x22), keyTableD[19]);
            Class[] parameterTypes = new Class[3];
            Object[] contextClassName = new Object[1];
            decodeName(contextClassName);
            parameterTypes[0] = Class.forName((String) contextClassName[0]);
            parameterTypes[1] = int.class;
            parameterTypes[2] = int.class;
            state = (Object[]) checkClass.getMethod(methodName, parameterTypes).invoke(null, args);
          } catch (Throwable e) {
            // invoke wraps the target's exceptions in InvocationTargetException, so its cause is
            // rethrown to bring out the real failure. Any other throwable passes through
            // unchanged.
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          Class stateHolder = (Class) ClassResolver.resolve((char) (64500 - Color.green(0)),
                  Color.rgb(0, 0, 0) + 16777240, 105 - ImageFormat.getBitsPerPixel(0));
          byte[] keys = keyTableA;
          byte seed = (byte) (keys[14] - 1);
          // Storing the state and then the current time lets a later call within 1900 units reuse
          // this state through the cached path.
          stateHolder.getField(decodeStringA(seed, seed, keys[14])).set(null, state);
          long currentTime;
          try {
            int[] timeClassKey = {};
            byte[] timeClassMask = {};
            Object[] timeClassName = new Object[1];
            decodeInto(timeClassKey, false, timeClassMask, timeClassName);
            Class<?> timeClass = Class.forName((String) timeClassName[0]);
            int[] timeMethodKey = {};
            byte[] timeMethodMask = {};
            Object[] timeMethodName = new Object[1];
            decodeInto(timeMethodKey, false, timeMethodMask, timeMethodName);
            currentTime = ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
          } catch (Exception e) {
            throw new RuntimeException();
          }
          Long timestamp = currentTime;
          Class timestampHolder = (Class) ClassResolver.resolve((char) (64499 - TextUtils.indexOf("", '0')),
                  24 - Color.green(0), Gravity.getAbsoluteGravity(0, 0) + 106);
          byte timestampSeed = keyTableA[14];
          byte timestampStart = timestampSeed;
          timestampHolder.getField(decodeStringA(timestampSeed, timestampStart, (byte) (timestampStart - 1))).set(null, timestamp);
        }
        // state must hold two int arrays, with the expected value in index 1 and the actual value
        // in index 0. Any other shape fails the casts with ClassCastException.
        int expected = ((int[]) state[1])[0];
        int actual = ((int[]) state[0])[0];
        if (actual != expected) {
          // On a mismatch, each reflected method is called with the whole state array, and then
          // the setter throws a RuntimeException whose message is the actual value, so executionId
          // keeps its old value.
          List list = new ArrayList<>();
          Object first;
          try {
            Object[] args = {state};
            first = ((Class) ClassResolver.resolve((char) (-16777216 - Color.rgb(0, 0, 0)),
                    Color.alpha(0) + 36, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1146))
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
            char key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            long otherPackedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            second = ((Class) ClassResolver.resolve(key,
                    (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 37,
                    (otherPackedPosition < 0L ? -1 : otherPackedPosition == 0L ? 0 : 1) + 1147))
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
        }
        this.executionId = executionId1;
      } catch (Throwable throwable) {
        // rethrow lets checked Throwables, including those unwrapped from invoke, leave this
        // setter unchanged even though it has no throws clause.
        throw rethrow(throwable);
      }
    }

    /**
     * Bound to the JSON key notification_group_id.
     */
    @JsonProperty("notification_group_id")
        public void setNotificationId(String notificationId)
    {
      this.notificationId = notificationId;
    }

    public String getNotificationId()
    {
      return this.notificationId;
    }
    public String getDocId()
    {
      return this.docId;
    }

    @JsonProperty("doc_id")
        public void setDocId(String docId)
    {
      this.docId = docId;
    }

    /**
     * The annotation is on the getter. Jackson joins it with setCtx through the shared property
     * name ctx.
     */
    @JsonProperty("ctx")
        public String getCtx()
    {
      return this.ctx;
    }

    public void setCtx(String ctx)
    {
      this.ctx = ctx;
    }
    public String getType()
    {
      return this.type;
    }
    @JsonProperty("type")
    public void setType(String type)
    {
      this.type = type;
    }

    /**
     * Only message, the two script infos and notificationId are printed. executionId, docId, type
     * and ctx are left out.
     */
    @Override public String toString() {

      return "MessageData{" +
              "message=" + this.message +
              ", notificationJsInfo=" + this.notificationJsInfo +
              ", handleMessageJsInfo=" + this.handleMessageJsInfo +
              ", notificationId='" + this.notificationId + '\'' +
              '}';
    }

    public AppScriptInfo getNotificationJsInfo()
    {
      return this.notificationJsInfo;
    }

    @JsonProperty("notification_app_script")
    void setNotificationJsInfo(AppScriptInfo notificationJsInfo)
    {
      this.notificationJsInfo = notificationJsInfo;
    }

    public AppScriptInfo getHandleMessageJsInfo()
    {
      return this.handleMessageJsInfo;
    }

    @JsonProperty("handle_message_app_script")
    void setHandleMessageJsInfo(AppScriptInfo handleMessageJsInfo)
    {
      this.handleMessageJsInfo = handleMessageJsInfo;
    }

    public MessageInfo getMessage()
    {
      return this.message;
    }

    @JsonProperty("message")
    void setMessage(MessageInfo message)
    {
      this.message = message;
    }

    /**
     * The cast to the type parameter is erased, so the original Throwable is thrown as it is. The
     * RuntimeException return type only lets callers write throw rethrow(...), and the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
      throw (T) th;
    }

    static {
      // Sets the final seeds and the tables once, at class load, before any decoder or setter can
      // read them.
      keySeedD = 196;
      keyTableA = new byte[]{};
      keySeedA = 189;
      nameKey = new byte[]{};
      nameKeySeed = 66;
      charTable = new char[]{};
    }
  }
}
