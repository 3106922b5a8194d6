/*
 * Creates an ImageWriter with an explicit image format by invoking
 * ImageWriter.newInstance(Surface, int, int) through reflection. The method is looked up once in
 * the static initializer and invoked only from API level 26 (O) upward.
 */
package o;

import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ImageWriterCompat {
    /**
     * Left null when the lookup finds no such method.
     */
    private static Method newInstanceMethod;

    static {
        try {
            newInstanceMethod = ImageWriter.class.getMethod("newInstance", Surface.class, Integer.TYPE, Integer.TYPE);
        } catch (NoSuchMethodException unused) {
        }
    }

    /**
     * Below API 26 no call is made and the RuntimeException has a null cause; on newer levels,
     * access and invocation errors become its cause.
     */
    static ImageWriter newInstance(Surface surface, int maxImages, int format) {
        Exception exc;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return (ImageWriter) newInstanceMethod.invoke(null, surface, Integer.valueOf(maxImages), Integer.valueOf(format));
            } catch (IllegalAccessException | InvocationTargetException e) {
                exc = e;
            }
        } else {
            exc = null;
        }
        throw new RuntimeException("Unable to invoke newInstance(Surface, int, int) via reflection.", exc);
    }
}
