/*
 * Encodes one step of input from a shared context: it reads text at the context's position,
 * appends codewords to the context's output and then either advances the position or changes the
 * context's mode field. Digit pairs pack into one codeword, and other characters go out one at a
 * time.
 */
package o;

public final class DigitPairEncoder implements canScroll {
    public DigitPairEncoder() {
    }

    @Override
    public final void write(beginFakeDrag context) {
        int i = context.MediaBrowserCompat$CustomActionResultReceiver;
        CharSequence charSequence = context.RemoteActionCompatParcelizer;
        int length = charSequence.length();
        int i2 = 0;
        // Counts the digits running from the current position; the count stays 0 when the position
        // is already at the end.
        if (i < length) {
            char charAt = charSequence.charAt(i);
            int i3 = 0;
            while (charAt >= '0' && charAt <= '9' && i < length) {
                i3++;
                i++;
                if (i < length) {
                    charAt = charSequence.charAt(i);
                }
            }
            i2 = i3;
        }
        if (i2 >= 2) {
            char charAt2 = context.RemoteActionCompatParcelizer.charAt(context.MediaBrowserCompat$CustomActionResultReceiver);
            char charAt3 = context.RemoteActionCompatParcelizer.charAt(context.MediaBrowserCompat$CustomActionResultReceiver + 1);
            if (charAt2 < '0' || charAt2 > '9' || charAt3 < '0' || charAt3 > '9') {
                StringBuilder sb = new StringBuilder();
                sb.append("not digits: ");
                sb.append(charAt2);
                sb.append(charAt3);
                throw new IllegalArgumentException(sb.toString());
            }
            // A pair becomes its value plus 130, so "47" yields 177. Only two digits are consumed,
            // and later calls take any that remain.
            context.read.append((char) (((charAt2 - '0') * 10) + (charAt3 - '0') + 130));
            context.MediaBrowserCompat$CustomActionResultReceiver += 2;
            return;
        }
        char charAt4 = context.RemoteActionCompatParcelizer.charAt(context.MediaBrowserCompat$CustomActionResultReceiver);
        // Asked with current mode 0, the helper's answer picks the branch: 0 encodes the character
        // here, and 1 to 5 switch modes.
        int mode = AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(context.RemoteActionCompatParcelizer, context.MediaBrowserCompat$CustomActionResultReceiver, 0);
        switch (mode) {
            case 0:
                // Codes under 128 or over 255 go out as the code plus 1, so 'A' (65) becomes 66.
                // Codes from 128 to 255 take a 235 prefix and then the code minus 127, so 200
                // becomes 235, 73.
                if (charAt4 < 128 || charAt4 > 255) {
                    context.read.append((char) (charAt4 + 1));
                    context.MediaBrowserCompat$CustomActionResultReceiver++;
                    return;
                }
                context.read.append((char) 235);
                context.read.append((char) (charAt4 - 128 + 1));
                context.MediaBrowserCompat$CustomActionResultReceiver++;
                return;
            // Cases 1 to 5 each write their own switch codeword and set the mode without moving
            // the position, so the next mode encodes these characters.
            case 1:
                context.read.append((char) 230);
                context.write = 1;
                return;
            case 2:
                context.read.append((char) 239);
                context.write = 2;
                return;
            case 3:
                context.read.append((char) 238);
                context.write = 3;
                return;
            case 4:
                context.read.append((char) 240);
                context.write = 4;
                return;
            case 5:
                context.read.append((char) 231);
                context.write = 5;
                return;
            default:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Illegal mode: ");
                sb2.append(mode);
                throw new IllegalStateException(sb2.toString());
        }
    }
}
