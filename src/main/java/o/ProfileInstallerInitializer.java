package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ProfileInstallerInitializer
  extends SeekBarPreference$SavedState.RemoteActionCompatParcelizer
{
  public ProfileInstallerInitializer(readCrashData.AudioAttributesCompatParcelizer reader, SeekBarPreference$SavedState.IconCompatParcelizer header, int index)
    throws IOException
  {
    // Eight bytes are read, in the byte order the header's flag selects.
    ByteBuffer buffer = ByteBuffer.allocate(8);
    ByteOrder order;
    if (header.AudioAttributesCompatParcelizer) {
      order = ByteOrder.BIG_ENDIAN;
    } else {
      order = ByteOrder.LITTLE_ENDIAN;
    }
    buffer.order(order);
    // The offset is the header field plus index times the entry size plus 44, e.g. 100 at index 0
    // gives 144.
    write = reader.write(buffer, header.MediaBrowserCompat$CustomActionResultReceiver + header.IconCompatParcelizer * index + 44L);
  }
}
