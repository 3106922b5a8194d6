/*
 * Holds a name and an optional extra string, with two shared instances built at class load and one
 * fixed set of supported formats. Its main path is resolve: it reads a stored check result and a
 * long saved with it from static fields of a reflectively resolved class, and reuses that result
 * while it is fresh. Otherwise it gets an application Context, computes a token from this
 * instance, runs a reflective check and stores the new result and a new long in those same fields.
 * The private decoders rebuild the class, method and field names that those reflective calls use,
 * from keys and tables set by initKeys.
 */
package o;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class EndpointConfig implements EndpointSpec {
  /**
   * keyOffsetA, keyXorB and keyOffsetB are only read by decodeNameA, each XORed with the same long
   * constant, and are assigned once by initKeys during class initialization.
   */
  private static int keyOffsetA;
  private static int keyXorB;
  static final String defaultName;
  private static int keyOffsetB;
  /**
   * Entries are XORed with the long constant before use; shortTable is the fallback that
   * decodeNameA reads only when this is null.
   */
  private static byte[] byteTable;
  private static short[] shortTable;
  public static final EndpointConfig JSON;
  public static final byte[] cipherBytesA = {},  emptyBytes = {};
  public static final int cipherShift = 21,  cipherMask = 31;
  /**
   * Value that resolve returns on success or when no Context is available; it may be null, as it
   * is for PROTO.
   */
  private final String extra;
  public static final EndpointConfig PROTO;
  final String name;
  private static byte[] cipherBytesB = {};
  public static final int magicNumber = 182;
  private static final Set<DataFormat> knownFormats;
  
  /**
   * Every instance returns the same unmodifiable set that the static initializer builds.
   */
  @Override
  public Set<DataFormat> getSupportedFormats() {
    return knownFormats;
  }
  
  /**
   * The second argument becomes extra; either argument may be null, which toBytes handles.
   */
  public EndpointConfig(String name, String first) {
    this.name = name;
    extra = first;
  }
  
  // Returns the extra value once a cached check result matches; the result is rebuilt when missing or expired.
  public String resolve() {
    // Every throwable from the body, checked or not, leaves through rethrow unchanged, so callers
    // see the original exception type without a throws clause.
    try {
      Object[] checkResult;
      // Breaking out of useCache rebuilds the result, and breaking out of load skips the rebuild
      // with the stored result; both paths end at the comparison below.
      load: {
        useCache: {
          try {
            Class cacheClass = (Class)ClassResolver.resolve((char)(64500 - TextUtils.indexOf("", "")),
              24 - View.combineMeasuredStates(0, 0), (ViewConfiguration.getPressedStateDuration() >> 16) + 106);
            byte timeStart = (byte)(cipherBytesA[14] - 1);
            byte timeSize = (byte)cipherBytesA[14];
            long cachedAt = cacheClass.getField(decodeTextA(timeStart, timeSize, (byte)timeSize)).getLong(null);
            // A stored value of -1 means no result has been saved yet, so the rebuild path runs.
            if (cachedAt == -1L)
              break useCache;
            // A stored result is reused while the long returned by the reflected method is at most
            // 1875 above the stored one: stored 10000 is reused up to 11875 and rebuilt at 11876.
            long expiresAt = cachedAt + 1875L;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int clockOffset = 804775866 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
            int clockSeed = -1790224213 - (byte)KeyEvent.getModifierMetaStateMask();
            int clockLength = -10 - TextUtils.getCapsMode("", 0, 0);
            short clockShift = (short)(ViewConfiguration.getKeyRepeatTimeout() >> 16);
            byte clockMask = (byte)TextUtils.indexOf("", "");
            Object[] clockName = new Object[1];
            decodeNameA(clockOffset, clockSeed, clockLength, clockShift, clockMask, clockName);
            Class<?> clockClass = Class.forName((String)clockName[0]);
            int tickOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 804775889;
            int tickSeed = TextUtils.indexOf("", '0') - 1790224207;
            int tickLength = -11 - TextUtils.indexOf("", '0', 0, 0);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            short tickShift = (short)((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
            byte tickMask = (byte)(ViewConfiguration.getPressedStateDuration() >> 16);
            Object[] tickName = new Object[1];
            decodeNameA(tickOffset, tickSeed, tickLength, tickShift, tickMask, tickName);
            if (expiresAt < ((Long)clockClass.getDeclaredMethod((String)tickName[0]).invoke(null)).longValue())
              break useCache;
          } catch (Exception exception) {
            // Any reflection failure while reading the stored values ends the call with a
            // RuntimeException that has no cause and no message.
            throw new RuntimeException();
          }
          long uptimeMillis = SystemClock.uptimeMillis();
          char loaderKey = (char)((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 64499);
          int loaderIndex = 23 - ImageFormat.getBitsPerPixel(0);
          float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
          Class cacheClass = (Class)ClassResolver.resolve(loaderKey, loaderIndex,
            106 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
          // Reads the same result field that the rebuild path writes below.
          byte resultStart = (byte)cipherBytesA[14];
          byte resultSize = (byte)(resultStart - 1);
          checkResult = (Object[])cacheClass.getField(decodeTextA(resultStart, resultSize, (byte)resultSize)).get(null);
          break load;
        }
        // On the rebuild path, a static no-argument method on a reflectively named class supplies
        // the Context.
        int appOffset = 804775904 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int appSeed = TextUtils.lastIndexOf("", '0', 0) - 1790224211;
        int appLength = -10 - Drawable.resolveOpacity(0, 0);
        short appShift = (short)TextUtils.getCapsMode("", 0, 0);
        byte appMask = (byte)(ViewConfiguration.getScrollBarSize() >> 8);
        Object[] appName = new Object[1];
        decodeNameA(appOffset, appSeed, appLength, appShift, appMask, appName);
        Class<?> appClass = Class.forName((String)appName[0]);
        int getterOffset = 804775930 - View.resolveSizeAndState(0, 0, 0);
        int getterSeed = -1790224210 - TextUtils.indexOf("", "", 0, 0);
        int getterLength = -10 - (ViewConfiguration.getLongPressTimeout() >> 16);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        short getterShift = (short)((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
        byte getterMask = (byte)(ViewConfiguration.getEdgeSlop() >> 16);
        Object[] getterName = new Object[1];
        decodeNameA(getterOffset, getterSeed, getterLength, getterShift, getterMask, getterName);
        Context context = (Context)appClass.getMethod((String)getterName[0]).invoke(null, (Object[])null);
        // The application context is preferred; with no context at all the check is skipped and
        // extra is returned without storing anything.
        if (context != null) {
          context = context.getApplicationContext();
        }
        if (context == null) {
          return extra;
        }
        int token;
        try {
          // The token comes from a static method that takes Object and is called with this
          // instance.
          Object[] tokenArgs = { this };
          byte tokenStart = (byte)cipherBytesB[25];
          byte tokenSize = (byte)cipherBytesB[9];
          Object[] tokenClassName = new Object[1];
          decodeIdentifier(tokenStart, tokenSize, (byte)(tokenSize | 0x24), tokenClassName);
          Class<?> tokenClass = Class.forName((String)tokenClassName[0]);
          byte tokenMethodStart = (byte)cipherBytesB[9];
          byte tokenMethodOffset = (byte)-cipherBytesB[35];
          Object[] tokenMethodName = new Object[1];
          decodeIdentifier(tokenMethodStart, (byte)tokenMethodStart, tokenMethodOffset, tokenMethodName);
          token = (Integer)tokenClass.getMethod((String)tokenMethodName[0], Object.class).invoke(null, tokenArgs);
        } catch (Throwable throwable) {
          // Method.invoke wraps callee failures in InvocationTargetException, so the cause is
          // thrown when present and the caller sees the callee's own exception.
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        try {
          Object[] checkArgs = new Object[3];
          // The arguments are the Context, the token and the constant 4, matching the
          // three-parameter signature looked up below: one decoded type and two ints.
          checkArgs[2] = 4;
          checkArgs[1] = token;
          checkArgs[0] = context;
          byte checkStart = (byte)0;
          byte checkSize = (byte)checkStart;
          Class<?> checkClass = Class.forName(decodeTextB(checkStart, checkSize, (byte)(checkSize + 1)));
          byte methodStart = (byte)(cipherMask & 1);
          byte methodSize = (byte)methodStart;
          String checkMethod = decodeTextB(methodStart, methodSize, (byte)(methodSize - 1));
          Class[] checkTypes = new Class[3];
          byte typeStart = (byte)-cipherBytesB[32];
          byte typeSize = (byte)cipherBytesB[25];
          Object[] typeName = new Object[1];
          decodeIdentifier(typeStart, typeSize, (byte)typeSize, typeName);
          checkTypes[0] = Class.forName((String)typeName[0]);
          checkTypes[1] = int.class;
          checkTypes[2] = int.class;
          // The check must return an Object[] whose first two entries are int arrays, because the
          // comparison below casts them that way.
          checkResult = (Object[])checkClass.getMethod(checkMethod, checkTypes).invoke(null, checkArgs);
        } catch (Throwable throwable) {
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        float friction = ViewConfiguration.getScrollFriction();
        // Saves the fresh result in the static field that the cache path reads.
        Class resultClass = (Class)ClassResolver.resolve((char)(64501
          - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1)),
          TextUtils.indexOf("", '0', 0, 0) + 25,
          (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 106);
        byte resultStart = (byte)cipherBytesA[14];
        byte resultSize = (byte)(resultStart - 1);
        resultClass.getField(decodeTextA(resultStart, resultSize, (byte)resultSize)).set(null, checkResult);
        // A long from a reflected static method is saved with the result, and the freshness test
        // above measures from this value.
        long now;
        try {
          int clockOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 804775867;
          int clockSeed = (ViewConfiguration.getLongPressTimeout() >> 16) - 1790224212;
          int clockLength = -11 - TextUtils.indexOf("", '0', 0);
          short clockShift = (short)View.resolveSize(0, 0);
          byte clockMask = (byte)(ViewConfiguration.getPressedStateDuration() >> 16);
          Object[] clockName = new Object[1];
          decodeNameA(clockOffset, clockSeed, clockLength, clockShift, clockMask, clockName);
          Class<?> clockClass = Class.forName((String)clockName[0]);
          long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
          int tickOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 804775888;
          int tickSeed = (ViewConfiguration.getWindowTouchSlop() >> 8) - 1790224208;
          int tickLength = -10 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
          short tickShift = (short)(android.os.Process.myPid() >> 22);
          long uptimeMillis = SystemClock.uptimeMillis();
          byte tickMask = (byte)((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
          Object[] tickName = new Object[1];
          decodeNameA(tickOffset, tickSeed, tickLength, tickShift, tickMask, tickName);
          now = ((Long)clockClass.getDeclaredMethod((String)tickName[0]).invoke(null)).longValue();
        } catch (Exception exception) {
          // As in the cache read, a failure here becomes a bare RuntimeException.
          throw new RuntimeException();
        }
        Long timestamp = now;
        long uptime = SystemClock.uptimeMillis();
        Class timeClass = (Class)ClassResolver.resolve((char)(64501
          - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)), KeyEvent.getDeadChar(0, 0) + 24,
          106 - KeyEvent.getDeadChar(0, 0));
        byte[] textTable = cipherBytesA;
        byte timeStart = (byte)(textTable[14] - 1);
        byte timeSize = (byte)textTable[14];
        timeClass.getField(decodeTextA(timeStart, timeSize, (byte)timeSize)).set(null, timestamp);
      }
      // Both paths reach this point with checkResult set, and only the first element of each int
      // array is compared.
      int expected = ((int[])checkResult[1])[0];
      int actual = ((int[])checkResult[0])[0];
      if (actual != expected) {
        // On a mismatch, two reflective helpers each receive the whole result and their return
        // values are collected; the call then fails with a RuntimeException whose message is the
        // actual value.
        List details = new ArrayList<>();
        Object firstDetail;
        try {
          Object[] detailArgs = { checkResult };
          firstDetail = ((Class)ClassResolver.resolve((char)TextUtils.indexOf("", "", 0),
            36 - View.resolveSizeAndState(0, 0, 0),
            1146 - (android.os.Process.getThreadPriority(0) + 20 >> 6)))
            .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, detailArgs);
        } catch (Throwable throwable) {
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        details.add(firstDetail);
        Object secondDetail;
        try {
          Object[] detailArgs = { checkResult };
          secondDetail = ((Class)ClassResolver.resolve((char)View.MeasureSpec.makeMeasureSpec(0, 0),
            36 - (KeyEvent.getMaxKeyCode() >> 16), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1146))
            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, detailArgs);
        } catch (Throwable throwable) {
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        details.add(secondDetail);
        throw new RuntimeException(String.valueOf(actual));
      }
      // Equal values make the call return extra, whether the result was fresh or stored.
      return extra;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public byte[] toBytes() {
	  // Returns null only when both fields are null; otherwise the formatted text is encoded as
	  // UTF-8, with a null extra replaced before formatting.
	  if (name == null && extra == null) {
		    return null;
		  }
		  return String.format("", "1$", name, "\\", extra == null ? "" : extra).getBytes(Charset.forName("UTF-8"));
  }
  
  @Override
  public String getLabel() {
	    return "";

  }
  
  static {
    // initKeys runs first in class initialization, so the keys and byteTable are set before
    // decodeNameA can run.
    initKeys();
    defaultName = StringDecoder.decode("",
      "");
    String altName = StringDecoder.decode("",
      "");
    String altValue = StringDecoder.decode("", "");
    DataFormat[] formats = new DataFormat[2];
    formats[0] = new DataFormat("proto");
    formats[1] = new DataFormat("json");
    // The set is wrapped unmodifiable, so callers of getSupportedFormats cannot change the shared
    // set.
    knownFormats = Collections.unmodifiableSet(new HashSet(Arrays.asList(formats)));
    // PROTO has no extra, so its resolve can return null.
    PROTO = new EndpointConfig(defaultName, null);
    JSON = new EndpointConfig(altName, altValue);
  }
  
  // Rebuilds a name from the key-scrambled byte or short table.
  private static void decodeNameA(int offset, int seed, int length, short shift, byte mask, Object[] out) {
    // state carries the read index, the loop position and the current and previous characters
    // across iterations.
    DecoderState state = new DecoderState();
    StringBuilder stringBuilder = new StringBuilder();
    // The int key is sign-extended by the XOR with the long constant, and the cast keeps the low
    // 32 bits, which then offset the passed length.
    int count = length + (int)(keyXorB ^ 0x88A6B17638715708L);
    boolean fromTable = false;
    // A computed count of -1 means the real length is stored in the table at the start offset
    // rather than passed in.
    if (count == -1)
      fromTable = true; 
    if (fromTable) {
      byte[] table = byteTable;
      if (table != null) {
        byte[] decoded = new byte[table.length];
        for (int index = 0; index < table.length; index++)
          decoded[index] = (byte)(byte)(table[index] ^ 0x88A6B17638715708L); 
        table = decoded;
      }
      // byteTable is read when it is non-null, which is always the case after initKeys; shortTable
      // is read only otherwise.
      if (table != null) {
        count = (byte)((byte)(byteTable[offset + (int)(keyOffsetB ^ 0x88A6B17638715708L)] ^ 0x88A6B17638715708L) + (int)(keyXorB ^ 0x88A6B17638715708L));
      } else {
        count = (short)((short)(shortTable[offset + (int)(keyOffsetB ^ 0x88A6B17638715708L)] ^ 0x88A6B17638715708L) + (int)(keyXorB ^ 0x88A6B17638715708L));
      } 
    }
    // A count of zero or less produces an empty name.
    if (count > 0) {
      // The characters after the first are read backwards from the top of the segment; when the
      // length came from the table, the segment moves up one entry to step over it.
      state.index = offset + count - 2 + (int)(keyOffsetB ^ 0x88A6B17638715708L) + (fromTable ? 1 : 0);
      // The first character comes from the seed plus a key, not from a table entry.
      state.current = (char)(char)(seed + (int)(keyOffsetA ^ 0x88A6B17638715708L));
      stringBuilder.append(state.current);
      state.previous = state.current;
      byte[] table = byteTable;
      if (table != null) {
        byte[] decoded = new byte[table.length];
        for (int index = 0; index < table.length; index++)
          decoded[index] = (byte)(byte)(table[index] ^ 0x88A6B17638715708L); 
        table = decoded;
      } 
      boolean useBytes = table != null;
      // Each next character is the previous one plus ((value + shift) ^ mask); for example, a
      // previous value of 97 with value 2, shift 0 and mask 0 gives 99.
      for (state.position = 1; state.position < count; state.position++) {
        if (useBytes) {
          byte value = (byte)(byteTable[state.index--] ^ 0x88A6B17638715708L);
          state.current = (char)(char)(state.previous + ((byte)(value + shift) ^ mask));
        } else {
          short value = (short)(shortTable[state.index--] ^ 0x88A6B17638715708L);
          state.current = (char)(char)(state.previous + ((short)(value + shift) ^ mask));
        } 
        stringBuilder.append(state.current);
        state.previous = state.current;
      } 
    } 
    // The name is handed back through out[0] instead of a return value.
    out[0] = stringBuilder.toString();
  }

  private static String decodeTextA(int start, byte size, short offset) {
    // Produces size*23+5 characters, so size 0 gives 5. The first byte is start*37+82, and each
    // later byte subtracts the next cipherBytesA entry, starting at index 31 - offset*27 because
    // the index is raised before each write.
    int index = 30 - offset * 27;
    byte[] table = cipherBytesA;
    int value = start * 37 + 82;
    int length = size * 23 + 5;
    byte[] decoded = new byte[length];
    int position;
    if (table == null) {
      value += -index;
      position = 0;
    } else {
      position = 0;
    }
    while (true) {
      int next = position + 1;
      index++;
      decoded[position] = (byte)value;
      if (next == length)
        return new String(decoded, 0); 
      value += -table[index];
      position = next;
    } 
  }

  private static String decodeTextB(short start, short size, int offset) {
    byte[] table = emptyBytes;
    int index = 45 - offset * 41;
    // Produces 42 - size*37 characters: 42 for size 0 and 5 for size 1.
    int length = 42 - size * 37;
    int value = start * 20 + 99;
    byte[] decoded = new byte[length];
    int position = -1;
    int last = length - 1;
    if (table == null) {
      index++;
      value = last + value + 3;
      position = -1;
    }
    while (true) {
      position++;
      decoded[position] = (byte)value;
      if (position == last)
        return new String(decoded, 0);
      byte step = table[index];
      index++;
      // Each later byte adds the next emptyBytes entry plus 3, starting at index 45 - offset*41,
      // to a first value of start*20+99.
      value = value + step + 3;
    }
  }

  private static void decodeIdentifier(short start, short size, short offset, Object[] out) {
    // Produces 23 - size*7 characters (23 for size 0, 2 for size 3); size must keep the length at
    // least 1 because a byte is written before the length check.
    int length = 23 - size * 7;
    int index = offset + 4;
    int value = 106 - start;
    byte[] table = cipherBytesB;
    byte[] decoded = new byte[length];
    int position;
    if (table == null) {
      value = index - value - 4;
      index++;
      position = 0;
    } else {
      position = 0;
    }
    while (true) {
      int next = position + 1;
      decoded[position] = (byte)value;
      if (next == length) {
        out[0] = new String(decoded, 0);
        return;
      }
      // Starting from 106 - start, each step subtracts the cipherBytesB entry at offset+4 onward
      // plus 4.
      value = value - table[index] - 4;
      index++;
      position = next;
    }
  }

  // Sets the keys and table read by decodeNameA.
  static void initKeys() {
    // byteTable is made non-null here, so decodeNameA takes its byte-table branch; shortTable is
    // never assigned in this class.
    keyOffsetB = -394703027;
    keyOffsetA = 1388703933;
    byteTable = new byte[]{};
    keyXorB = 946951937;
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown unchanged; the RuntimeException
    // return type lets callers write throw rethrow(t) to end a path.
    throw (T) thrown;
  }
}
