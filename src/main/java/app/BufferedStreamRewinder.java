/*
 * Makes an InputStream rewindable. It wraps the stream in a buffered stream backed by a shared
 * buffer pool and marks its start. Rewind resets to that mark and returns the same stream object.
 * The Factory builds one rewinder per input stream.
 */
package app;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class BufferedStreamRewinder implements Rewinder {
    public final RecyclableBufferedInputStream bufferedStream;

    public static final class Factory implements Rewinder.Factory {
        private final BufferPool bufferPool;

        public Factory(BufferPool byteArrayPool) {
            this.bufferPool = byteArrayPool;
        }

        @Override
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public final Rewinder build(Object data) {
            // The cast assumes callers pass only data of the type reported by getDataClass.
            InputStream inputStream = (InputStream) data;
            return new BufferedStreamRewinder(inputStream, this.bufferPool);
        }
    }

    public BufferedStreamRewinder(InputStream inputStream, BufferPool byteArrayPool) {
        this.bufferedStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        // Allow rewinding within the first 5 MB.
        this.bufferedStream.mark(5242880);
    }

    @Override
    public final void cleanup() {
        this.bufferedStream.RemoteActionCompatParcelizer();
    }

    @Override
    public final Object rewind() throws IOException {
        // Returns to the mark set in the constructor, so reading restarts at the first byte as
        // long as no more than 5242880 bytes were read since.
        this.bufferedStream.reset();
        return this.bufferedStream;
    }
}
