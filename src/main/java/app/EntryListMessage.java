/*
 * Message type holding a list of EntryMessage items, with one default instance created and
 * registered through zzec.zzS when the class loads. defaultInstance returns a builder taken from
 * that instance, access$5100 appends items, and zzg answers numbered requests with the default
 * instance, new instances, a builder or zzR output.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class EntryListMessage extends zzec implements zzfm {
    static final EntryListMessage DEFAULT_INSTANCE;
    zzek items;

    private EntryListMessage() {
        // Starts from zzec.zzO(); access$5100 checks zzc() before adding and swaps in a zzP copy
        // when it returns false.
        this.items = zzec.zzO();
    }

    static {
        EntryListMessage entryListMessage = new EntryListMessage();
        DEFAULT_INSTANCE = entryListMessage;
        // Registration runs in the static initializer, so DEFAULT_INSTANCE is set before zzg or
        // defaultInstance can return it.
        zzec.zzS(EntryListMessage.class, entryListMessage);
    }

    // Appends an entry, first copying the list if it is not mutable.
    static void access$5100(EntryListMessage entryListMessage, EntryMessage entryMessage) {
        zzek list = entryListMessage.items;
        if (!list.zzc()) {
            entryListMessage.items = zzec.zzP(list);
        }
        entryListMessage.items.add(entryMessage);
    }

    public static EntryListMessageBuilder defaultInstance() {
        return (EntryListMessageBuilder) DEFAULT_INSTANCE.zzF();
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // Dispatch is on i minus one: 0 gives byte 1, 2 gives zzR over the default instance and
        // EntryMessage class, 3 a new empty message, 4 a new builder, 5 the default instance; 1
        // and every other value give null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return zzR(DEFAULT_INSTANCE, "", new Object[]{"", EntryMessage.class});
        }
        if (i2 == 3) {
            return new EntryListMessage();
        }
        if (i2 == 4) {
            return new EntryListMessageBuilder((byte) 0);
        }
        if (i2 != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
