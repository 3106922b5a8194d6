/*
 * Holds four-byte version markers and picks the separator string that goes with a given version.
 */
package app;

import java.util.Arrays;

// Each version is three ASCII digits followed by a zero byte.
public final class FormatVersions {
    public static final byte[] VERSION_001 = {48, 48, 49, 0};
    public static final byte[] VERSION_010 = {48, 49, 48, 0};
    public static final byte[] VERSION_009 = {48, 48, 57, 0};
    public static final byte[] VERSION_005 = {48, 48, 53, 0};
    public static final byte[] VERSION_015 = {48, 49, 53, 0};
    static final byte[] INTERNAL_VERSION_001 = {48, 48, 49, 0};
    static final byte[] INTERNAL_VERSION_002 = {48, 48, 50, 0};

    /**
     * Arrays.equals compares contents, not references, so any array equal to VERSION_001 or
     * VERSION_005 gets ":", including INTERNAL_VERSION_001, whose bytes match VERSION_001. Every
     * other array, and null, gets "!".
     */
    static String separatorFor(byte[] version) {
        if (Arrays.equals(version, VERSION_001)) {
            return ":";
        }
        if (Arrays.equals(version, VERSION_005)) {
            return ":";
        }
        return "!";
    }
}
