/*
 * Appends a short description of an object to a StringBuilder: its simple class name, an opening
 * brace, then a hex integer. The integer comes from reflectively calling a static method whose
 * class and method names are decoded at run time from the byte table. Failures are rethrown
 * unchecked, after unwrapping the reflection wrapper.
 */
package o;

public final class ObjectDescriber {
    public static final int DECODED_LENGTH;
    private static byte[] encoded = new byte[]{67, 113, 94, 102, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13, -39, 42, -13, -1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6};
    static {
        DECODED_LENGTH = 48;
    }

    public static void appendTo(Object object, StringBuilder sb) {
        try {
            // A null object is written as the text null, with no brace or value.
            if (object == null) {
                sb.append("null");
                return;
            }
            String simpleName = object.getClass().getSimpleName();
            // When the simple name is empty, as for anonymous classes, the part of the full class
            // name after the last dot is used instead.
            if (simpleName == null || simpleName.length() <= 0) {
                simpleName = object.getClass().getName();
                int lastDot = simpleName.lastIndexOf(46);
                if (lastDot > 0) {
                    simpleName = simpleName.substring(lastDot + 1);
                }
            }
            sb.append(simpleName);
            sb.append('{');
            int value;
            try {
                Object[] args = {object};
                // The key and offsets are all derived from entries of the encoded table, so
                // changing any byte changes the decoded names.
                byte classKey = (byte) (encoded[5] + 1);
                Object[] className = new Object[1];
                decode(14, classKey, (byte) classKey, className);
                Class<?> target = Class.forName((String) className[0]);
                byte methodOffset = (byte) encoded[5];
                byte methodStart = (byte) -encoded[5];
                Object[] methodName = new Object[1];
                decode(methodOffset, (byte) (methodOffset + 1), methodStart, methodName);
                // The target method takes one Object parameter, is invoked with a null receiver,
                // so it must be static, and must return an Integer for the unboxing cast.
                value = (Integer) target.getMethod((String) methodName[0], Object.class).invoke(null, args);
            } catch (Throwable e) {
                // Reflection wraps exceptions thrown by the invoked method, so the cause is
                // rethrown to surface the original error.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // No closing brace is appended after the value.
            sb.append(Integer.toHexString(value));
        } catch (Throwable t) {
            // sneakyThrow lets checked throwables escape without a throws clause.
            throw sneakyThrow(t);
        }
    }

    // Decodes one entry of the encoded table and stores the resulting string in out[0]
    private static void decode(int offset, int bytesToProcess, int offset2, Object[] out) {
        byte[] data = encoded;
        // The output length is 16 minus twice bytesToProcess; each next character is the previous
        // one plus the next table byte plus two, starting from 106 minus offset2.
        int length = 16 - bytesToProcess * 2;
        int index = offset + 4;
        int current = 106 - offset2;
        byte[] chars = new byte[length];
        int position = -1;
        int last = length - 1;
        if (data == null) {
            current = last + index + 2;
            position = -1;
        }
        while (true) {
            position++;
            index++;
            chars[position] = (byte) current;
            if (position == last) {
                // This String constructor uses its int argument as the high byte of every char, so
                // 0 maps each byte to a char with the same low byte.
                out[0] = new String(chars, 0);
                return;
            }
            current = current + data[index] + 2;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
