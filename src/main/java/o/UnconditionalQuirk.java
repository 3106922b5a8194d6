/*
 * DeviceQuirk whose isEnabled check returns true in every case.
 */
package o;

public class UnconditionalQuirk implements DeviceQuirk {
    public static boolean isEnabled() {
        return true;
    }
}
