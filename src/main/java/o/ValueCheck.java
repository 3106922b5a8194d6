/*
 * Treats an int as accepted only when it is 0, 1, 2 or 3, which map to nonzero codes; every other
 * value maps to 0 and is rejected. INSTANCE is the shared instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

final class ValueCheck implements zzeg {
  static final zzeg INSTANCE = new ValueCheck();

  private ValueCheck() {
  }

  @Override
  public final boolean zza(int value) {

    byte code;
    switch (value) {
      case 0:
        code = 1;

        break;
      case 1:
        code = 2;

        break;
      case 2:
        code = 3;

        break;
      case 3:
        code = 4;

        break;
      default:
        code = 0;
    }

    if (code != 0) {
      return true;
    } else {
      return false;
    }
  }
}
