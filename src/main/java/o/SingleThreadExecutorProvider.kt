/*
 * Supplies executors through get and nests ParcelEncoder, which writes text units into a Parcel as
 * a type byte plus an optional float.
 */
package o

import android.os.Parcel
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class SingleThreadExecutorProvider : Suppliers.ValueSupplier<Executor> {
    class ParcelEncoder {
        @JvmField
        var parcel: Parcel

        /** Writes the unit type as a byte, followed by the value unless the type is unspecified. */
        fun encode(textUnit: Long) {
            val type = TextUnit.getType(textUnit)
            // Type codes: sp is 1, em is 2, and unspecified or any other type is 0. Example: 16.sp
            // writes byte 1 then float 16, and an unspecified unit writes only byte 0.
            val typeCode: Int = if (!TextUnitType.equals(type, TextUnitType.getUnspecified())) {
                if (TextUnitType.equals(type, TextUnitType.getSp())) {
                    1
                } else if (TextUnitType.equals(type, TextUnitType.getEm())) {
                    2
                } else {
                    0
                }
            } else {
                0
            }
            parcel.writeByte(typeCode.toByte())
            if (!TextUnitType.equals(TextUnit.getType(textUnit), TextUnitType.getUnspecified())) {
                parcel.writeFloat(TextUnit.getValue(textUnit))
            }
        }

        companion object {
            @JvmField
            internal val INSTANCE: SingleThreadExecutorProvider = SingleThreadExecutorProvider()
        }

        init {
            // Each encoder obtains its own Parcel, and successive encode calls append to it in
            // order.
            parcel = Parcel.obtain()
        }
    }

    /**
     * Each call creates a new single-thread executor, so separate callers never share its thread.
     */
    override fun get(): Executor {
        return IntSizeVectorConverter(Executors.newSingleThreadExecutor())
    }
}
