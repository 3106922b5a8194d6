package o;

import android.content.Context;

public final class ContextComponentFactory implements ComponentFactory {
    public static final int keyOffset = 17;
    public static final ContextComponentFactory INSTANCE = new ContextComponentFactory();
    private static byte[] keyBytes = new byte[]{};

    // Builds a 23-byte String from keyBytes and stores it in decoded_string[0]
    private static void decodeName(Object[] decoded_string) {
        final byte[] tea_work_array = keyBytes;
        final byte[] temp_bytes = new byte[23];
        int code_byte = 4;
        int tea_temp_value;
        int decode_index = 0;
        if (tea_work_array == null) {
            tea_temp_value = code_byte - 97 - 8;
            code_byte++;
        } else {
            tea_temp_value = 97;
        }
        while (true) {
            temp_bytes[decode_index] = (byte) tea_temp_value;
            if (decode_index == 22) {
                decoded_string[0] = new String(temp_bytes, 0);
                return;
            }
            decode_index++;
            tea_temp_value = tea_temp_value - tea_work_array[code_byte] - 8;
            code_byte++;
        }
    }

    private ContextComponentFactory() {
    }

    @Override // app.ComponentFactory
    public final Object create(ComponentContainer container) {
        try {
            int componentKeyOffset = ContextComponent.keyOffset;
            Object[] objArr = new Object[1];
            decodeName(objArr);
            Context context = (Context) container.get(Class.forName((String) objArr[0]));
            return new ContextComponent(context);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
