/*
 * Orders (tag, field) pairs by their fields' natural order; any item that is not such a pair
 * throws ClassCastException in compare.
 */
package o

import com.prirero.android.models.ActivationInfo

class EmailFieldComparator<T> : Comparator<T> {
    override fun compare(x: T, y: T): Int {
        return compareValues(
            (x as Pair<*, *>).second as ActivationInfo.Field,
            (y as Pair<*, *>).second as ActivationInfo.Field
        )
    }
}
