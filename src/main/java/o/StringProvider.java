/*
 * Interface for getting strings from a Context by resource id, either plain, formatted with
 * arguments, or chosen by a quantity.
 */
package o;

import android.content.Context;

public interface StringProvider {
    String getQuantityString(Context context, int resId, int quantity, Object... formatArgs);

    String getString(Context context, int resId);

    String formatString(Context context, int resId, Object... formatArgs);
}
