package o;

public final class PrefixedEncoder implements canScroll {
    public PrefixedEncoder() {
    }

    @Override
    public final void write(beginFakeDrag context) {
        StringBuilder sb = new StringBuilder();
        sb.append('\u0000');
        while (context.MediaBrowserCompat$CustomActionResultReceiver < context.RemoteActionCompatParcelizer.length() - context.MediaBrowserCompat$ItemReceiver) {
            sb.append(context.RemoteActionCompatParcelizer.charAt(context.MediaBrowserCompat$CustomActionResultReceiver));
            context.MediaBrowserCompat$CustomActionResultReceiver++;
            int newMode = AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(context.RemoteActionCompatParcelizer, context.MediaBrowserCompat$CustomActionResultReceiver, 5);
            if (newMode != 5) {
                context.write = 0;
                break;
            }
        }
        int dataCount = sb.length() - 1;
        int currentSize = context.read.length() + dataCount + 1;
        context.AudioAttributesCompatParcelizer(currentSize);
        boolean hasSpaceLeft = context.AudioAttributesImplApi26Parcelizer.read - currentSize > 0;
        boolean hasMoreInput = context.MediaBrowserCompat$CustomActionResultReceiver < context.RemoteActionCompatParcelizer.length() - context.MediaBrowserCompat$ItemReceiver;
        if (hasMoreInput || hasSpaceLeft) {
            if (dataCount <= 249) {
                sb.setCharAt(0, (char) dataCount);
            } else if (dataCount <= 249 || dataCount > 1555) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Message length not in valid ranges: ");
                sb2.append(dataCount);
                throw new IllegalStateException(sb2.toString());
            } else {
                sb.setCharAt(0, (char) ((dataCount / 250) + 249));
                sb.insert(1, (char) (dataCount % 250));
            }
        }
        int length = sb.length();
        for (int i = 0; i < length; i++) {
            int pseudoRandom = ((context.read.length() + 1) * 149) % 255;
            int value = sb.charAt(i) + 1 + pseudoRandom;
            if (value <= 255) {
                context.read.append((char) value);
            } else {
                context.read.append((char) (value - 256));
            }
        }
    }
}
