/*
 * Wraps a named, tagged byte array as a report payload source. getStream hands out a fresh stream
 * over the bytes, and toPayload gzips them into a payload entry carrying the name. Null or empty
 * data yields null from both, so callers get neither a stream nor an entry.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

final class BytesPayloadSource implements PayloadSource {
    private final byte[] data;

    private final String tag;

    private final String name;

    BytesPayloadSource(String name, String tag, byte[] data) {
        this.name = name;
        this.tag = tag;
        this.data = data;
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final InputStream getStream() {
        // A new stream is made on each call, so every reader starts at the first byte.
        return (this.data == null || this.data.length == 0) ? null : new ByteArrayInputStream(this.data);
    }

    @Override
    public final ReportModel.Payload.Entry toPayload() {
        // Null from gzip, which comes from empty data or an IO failure, means no entry is built.
        byte[] compressed = gzip();
        if (compressed == null) {
            return null;
        }
        return ReportModel.Payload.Entry.builder().setContents(compressed).setName(this.name).build();
    }

    // Returns null when there is nothing to compress or compression fails.
    private byte[] gzip() {
        if (this.data == null || this.data.length == 0) {
            return null;
        }
        try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
             GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream)) {
            gzipStream.write(this.data);
            // finish writes the gzip trailer before the bytes are copied out. The streams are
            // closed only after toByteArray has run, so without finish the result would lack its
            // end.
            gzipStream.finish();
            return byteStream.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
