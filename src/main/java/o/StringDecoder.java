/*
 * Holds two static string-rebuilding routines and a per-instance conversion lookup. decodeBytes
 * builds a string from ENCODED_BYTES using a running sum. decodeChars unmasks the char table
 * filled in the static initializer, then optionally reconstructs, rotates, reverses and shifts it.
 * Both routines write their result into out[0] instead of returning it. Each instance also maps a
 * triple of classes to a ConversionChain through a synchronized CacheMap, reusing one key object
 * held in an AtomicReference. DEFAULT_ENTRY is a one-step Object-to-Object chain that
 * matchesDefault compares against.
 */
package o;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class StringDecoder
{
    private static char[]  scrambledChars;

	// Builds a string from a running sum over ENCODED_BYTES and stores it in out[0].
	public static void decodeBytes(final int start, final byte seed, final byte size, final Object[] out) {
	    // For size 0 this gives 16 bytes. A size below -8 makes the length negative, so new byte[]
	    // throws.
	    final int length = size * 2 + 16;
	    int value = 106 - seed;
	    final byte[] source = ENCODED_BYTES;
	    // Each later output byte consumes one source byte, so length-1 bytes are read starting
	    // from this index; start 0 begins at index 19.
	    int position = 19 - start * 15;
	    final byte[] result = new byte[length];
	    final int last = length - 1;
	    int index;
	    if (source == null) {
	        final int previousPosition = position;
	        position++;
	        value = previousPosition - last + 2;
	        index = 0;
	    }
	    else {
	        index = 0;
	    }
	    while (true) {
	        // Each stored byte is the running value truncated to 8 bits. With seed 0 the first
	        // byte is 106, and a delta of 3 then makes the next byte 105.
	        result[index] = (byte) value;
	        if (index == last) {
	            // The hibyte constructor zero-extends each byte into a char, so negative bytes
	            // become chars 128 to 255.
	            out[0] = new String(result, 0);
	            return;
	        }
	        index++;
	        final byte delta = source[position];
	        position++;
	        value = value - delta + 2;
	    }
	}
    
	static void initCharTable() {
	    scrambledChars = new char[]{'\u69b3', '\u6929', '\u6937', '\u6935', '\u6930', '\u6934',
	            '\u692a', '\u6917', '\u6912', '\u693f', '\u6910', '\u6900', '\u692a', '\u693a', '\u693d', '\u6934',
	            '\u6937', '\u6918', '\u6919', '\u6933', '\u6937', '\u6929', '\u6993', '\u696c', '\u696e', '\u696c',
	            '\u6973', '\u6968', '\u6960', '\u6959', '\u6959', '\u6961', '\u696e', '\u6974', '\u6976', '\u6969',
	            '\u696b', '\u69fd', '\u69b1', '\u69a1', '\u6999', '\u69aa', '\u69ac', '\u69a4', '\u69a5', '\u69a5',
	            '\u69a0', '\u69ae', '\u69ac', '\u69b7', '\u69ab', '\u69a1', '\u698e', '\u6980', '\u69af', '\u69b7',
	            '\u6988', '\u69f0', '\u6995', '\u69ac', '\u69a9', '\u69a8', '\u69a8', '\u68db', '\u68e0', '\u68d3',
	            '\u68d1', '\u68db', '\u68d8', '\u68e4', '\u68e4', '\u6933', '\u68e0', '\u68e6', '\u68df', '\u68e2',
	            '\u68e2', '\u68ef', '\u68d1', '\u68e6', '\u68e5'};
	}

	// Rebuilds a string from a slice of the scrambled char table and stores it in out[0].
	// params holds offset, length, shift and rotation.
	public static void decodeChars(final int[] params, final boolean reverse, final byte[] flags, final Object[] out) {
	    final IndexHolder holder = new IndexHolder();
	    // params needs at least four entries, and offset plus length must stay inside the table or
	    // arraycopy throws.
	    final int offset = params[0];
	    final int length = params[1];
	    final int shift = params[2];
	    final int rotation = params[3];
	    char[] source = StringDecoder.scrambledChars;
	    if (source != null) {
	        final int tableLength = source.length;
	        final char[] unmasked = new char[tableLength];
	        for (int j = 0; j < tableLength; ++j) {
	            // Casting to char keeps only the low 16 bits of the long constant, so every char
	            // is XORed with the same 16-bit mask.
	            unmasked[j] = (char) (source[j] ^ 0x39c7224f501569c7L);
	        }
	        source = unmasked;
	    }
	    char[] chars = new char[length];
	    System.arraycopy(source, offset, chars, 0, length);
	    // Each char becomes twice the masked char, plus 1 where the flag is 1, minus the previous
	    // decoded char. For example, masked 5 with flag 1 and previous 3 gives 8. flags must be at
	    // least length long.
	    if (flags != null) {
	        final char[] decoded = new char[length];
	        holder.index = 0;
	        char previous = '\0';
	        while (holder.index < length) {
	            if (flags[holder.index] == 1) {
	                decoded[holder.index] = (char)((chars[holder.index] << 1) + 1 - previous);
	            }
	            else {
	                decoded[holder.index] = (char)((chars[holder.index] << 1) - previous);
	            }
	            previous = decoded[holder.index];
	            ++holder.index;
	        }
	        chars = decoded;
	    }
	    // Rotates left by rotation places: for length 5 and rotation 2, abcde becomes cdeab. A
	    // rotation above length makes arraycopy throw.
	    if (rotation > 0) {
	        final char[] copy = new char[length];
	        System.arraycopy(chars, 0, copy, 0, length);
	        System.arraycopy(copy, 0, chars, length - rotation, rotation);
	        System.arraycopy(copy, rotation, chars, 0, length - rotation);
	    }
	    // Runs after the rotation, so swapping these two steps would change the output.
	    if (reverse) {
	        final char[] reversed = new char[length];
	        holder.index = 0;
	        while (holder.index < length) {
	            reversed[holder.index] = chars[length - holder.index - 1];
	            ++holder.index;
	        }
	        chars = reversed;
	    }
	    // The subtraction is the last step, after reversal. Each char drops by shift, which is the
	    // same value as params[2].
	    if (shift > 0) {
	        for (holder.index = 0; holder.index < length; ++holder.index) {
	            chars[holder.index] = (char) (chars[holder.index] - params[2]);
	        }
	    }
	    out[0] = new String(chars);
	}
	
	/**
	 * Compares obj with the shared one-step default chain built in the static initializer.
	 */
	public static boolean matchesDefault(final ConversionChain<?, ?, ?> obj) {
	    return StringDecoder.DEFAULT_ENTRY.equals(obj);
	}
	
	public static final byte[] ENCODED_BYTES = {113, 39, -81, -23, 7, 1, -7, -4, 13, -9, -3, 51, -23,
	        -16, 13, 39, -42, 13, 1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -35, -36, 8, 1, 17, -6};
	public static final int     KEY;
	/**
	 * get reads this map only while holding the map's own monitor.
	 */
	public final CacheMap<ClassTripleKey, ConversionChain<?, ?, ?>> cache = new CacheMap<>();
	public static final ConversionChain<?, ?, ?>  DEFAULT_ENTRY;
    /**
     * Keeps one spare key between calls. getAndSet(null) lets only one caller take it, and a
     * concurrent caller allocates its own key.
     */
    private final AtomicReference<ClassTripleKey> pending = new AtomicReference<>();

	static {
	    KEY = 114;
	    // decodeChars reads scrambledChars, so the table is filled here during class
	    // initialization, before any call can reach it.
	    initCharTable();
	    final ConversionStep step = new ConversionStep<>(Object.class, Object.class, Object.class,
	            Collections.emptyList(), new DefaultTranscoder<>(), null);
	    DEFAULT_ENTRY = new ConversionChain<>(Object.class, Object.class, Object.class,
	            Collections.singletonList(step), null);
	}

	// The key object is reused between lookups instead of being allocated each time.
	public final <Data, TResource, Transcode> ConversionChain<Data, TResource, Transcode> get(Class<Data> class1, Class<TResource> class2, Class<Transcode> class3) {
	    ClassTripleKey lookupKey = pending.getAndSet(null);
	    if (lookupKey == null) {
	        lookupKey = new ClassTripleKey();
	    }
	    lookupKey.dataClass = class1;
	    lookupKey.resourceClass = class2;
	    lookupKey.transcodeClass = class3;
	    final ConversionChain chain;
	    synchronized (cache) {
	        chain = this.cache.get(lookupKey);
	    }
	    // The key goes back to the slot only after the lookup, so another caller cannot overwrite
	    // its fields while this caller is still using it.
	    pending.set(lookupKey);
	    return chain;
	}
}
