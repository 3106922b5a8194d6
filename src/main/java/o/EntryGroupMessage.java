/*
 * Message type holding a list of EntryMessage elements and a title, built on the bundled library's
 * message base class. The static block registers the one default instance with the base class, and
 * zzg answers the base class's numbered requests.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class EntryGroupMessage extends zzec implements zzfm {
    static final EntryGroupMessage DEFAULT_INSTANCE;
    private int bitField;
    private zzek elements = zzO();
    private String title = "";

    static {
        EntryGroupMessage entryGroupMessage = new EntryGroupMessage();
        DEFAULT_INSTANCE = entryGroupMessage;
        zzec.zzS(EntryGroupMessage.class, entryGroupMessage);
    }

    private EntryGroupMessage() {
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // Traced with i shifted down by one: 1 gives the byte 1, 3 gives the field info naming
        // EntryMessage.class, 4 a new empty message, 5 a builder, 6 the default instance, and any
        // other value null.
        int method = i - 1;
        if (method == 0) {
            return (byte) 1;
        }
        if (method == 2) {
            Object[] objArr = {"", "", "", EntryMessage.class};
            return zzR(DEFAULT_INSTANCE, "", objArr);
        } else if (method == 3) {
            return new EntryGroupMessage();
        } else {
            if (method == 4) {
                return new EntryGroupMessageBuilder((byte) 0);
            }
            if (method != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
    }
}
