/*
 * Message type on the zzec base: a static block builds one shared default instance and registers
 * it, zzg answers requests chosen by number, and access$5100 replaces one element of the zzt list.
 * Fields start as zero, empty strings, zzdb.zzb, or lists from zzO and zzN.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzei;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class RootAlphaMessage extends zzec<RootAlphaMessage, RootAlphaBuilder> implements zzfm {
    static final RootAlphaMessage DEFAULT_INSTANCE;
    public int zze;
    public int zzf;
    public int zzi;
    public ViewPagerObserverMessage zzj;
    public ScrollMessage zzk;
    public zzci zzl;
    public ScaleXMessage zzm;
    public AlphaMessage zzn;
    public PathDataMessage zzo;
    public TranslateXMessage zzp;
    public DataSetObserverMessage zzq;
    public LayersMessage zzr;
    private PageTitleMessage zzs;
    private double zzy;
    /**
     * Starts at 2, a value the setter branch of zzg never writes, and holds 0 or 1 after that
     * branch runs.
     */
    private byte memoizedState = (byte) 2;
    public zzdb zzg = zzdb.zzb;
    public String zzh = "";
    public zzek zzt = zzO();
    private zzei zzu = zzN();
    private String zzv = "";
    private zzek zzw = zzO();
    private boolean zzx = true;
    private zzdb zzz = zzdb.zzb;

    static {
        // DEFAULT_INSTANCE is set before zzec.zzS registers it, so zzg can return it for request 6
        // and pass it to zzR for request 3.
        RootAlphaMessage message = new RootAlphaMessage();
        DEFAULT_INSTANCE = message;
        zzec.zzS(RootAlphaMessage.class, message);
    }

    private RootAlphaMessage() {
    }

    /**
     * When list.zzc() reports false, zzt is first replaced with the list zzec.zzP returns, so the
     * set lands on that replacement and never on the old list.
     */
    static void access$5100(RootAlphaMessage message, int index, TranslateYMessage value) {
        zzek list = message.zzt;
        if (!list.zzc()) {
            message.zzt = zzec.zzP(list);
        }
        message.zzt.set(index, value);
    }

    @Override
    public final Object zzg(int methodId, Object arg, Object extra) {
        // After subtracting 1: 0 returns memoizedState, 2 calls zzR, 3 makes a new message, 4 a
        // new builder, 5 returns the default; 1 and any other value store whether arg is non-null.
        int index = methodId - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index == 4) {
                        return new RootAlphaBuilder((byte) 0);
                    }
                    if (index != 5) {
                        this.memoizedState = arg == null ? (byte) 0 : 1;
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new RootAlphaMessage();
            }
            Object[] objects = new Object[]{"", "", ChangingConfigurationsVerifier.INSTANCE, "", "", "", ParcelVerifier.INSTANCE, "", "", "", "", "", "", "", TranslateYMessage.class, "", "", TranslateYMessage.class, "", "", "", "", "", "", "", ""};
            return zzR(DEFAULT_INSTANCE, "", objects);
        }
        return this.memoizedState;
    }
}
