/*
 * Lite message class built on ML Kit's bundled message runtime, holding four floats, an int, two
 * strings and two byte fields whose defaults the private constructor sets. The static block
 * creates the default instance and registers it with zzec. newBuilder obtains its builder from
 * that instance. zzg answers the runtime's numbered requests. The two setters record which byte
 * field was set as bits in zze.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ConfigMessage extends zzec implements zzfm 
{
    static final ConfigMessage DEFAULT_INSTANCE;
    private float zzj;
    private float zzk;
    private float zzl;
    private float zzm;
    private int zzn;
    int zze;
    private String zzf;
    zzdb zzg;
    private String zzh;
    zzdb zzi;
    
    private ConfigMessage() {
        this.zzj = 0.25f;
        this.zzk = 0.25f;
        this.zzl = 0.5f;
        this.zzm = 0.85f;
        this.zzn = 1;
        this.zzf = "";
        this.zzg = zzdb.zzb;
        this.zzh = "";
        this.zzi = zzdb.zzb;
    }
    
    static void setSecondBytes(final ConfigMessage message, final zzdb value) {
        // Bit 8 marks the second byte field as present, while setFirstBytes uses bit 2, so both
        // marks can coexist in zze.
        message.zze |= 8;
        message.zzi = value;
    }
    
    public static ConfigMessageBuilder newBuilder() {
        // The builder comes from the registered default instance, so this needs the static block
        // to have run.
        return (ConfigMessageBuilder) ConfigMessage.DEFAULT_INSTANCE.zzF();
    }
    
    static void setFirstBytes(final ConfigMessage message, final zzdb value) {
        message.zze |= 2;
        message.zzg = value;
    }
    
    // Answers the message runtime's requests, selected by the one-based method number.
    @Override
    public final Object zzg(final int i, final Object obj, final Object obj2) {
        final int n = i - 1;
        switch (n) {
            case 0: {
                // For i = 1 the method returns the byte 1.
                return (byte) 1;
            }
            case 2: {
                // For i = 3 the default instance and this ten-entry array go to zzR.
                final Object[] objects = { "", "", "", "", "", "", "", "", "", "" };
                return zzR(ConfigMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ConfigMessage();
            }
            case 4: {
                return new ConfigMessageBuilder((byte) 0);
            }
            case 5: {
                return ConfigMessage.DEFAULT_INSTANCE;
            }
            default: {
                // For i = 2, or any number outside 1 and 3 to 6, the method returns null.
                return null;
            }
        }
    }
    
    static {
        zzec.zzS(ConfigMessage.class, DEFAULT_INSTANCE = new ConfigMessage());
    }
}
