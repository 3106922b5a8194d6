/*
 * Exposes one local file as a FileSource with a name and a description. openStream reads the file
 * directly, and toPayloadFile gzips its whole contents into a payload entry carrying the name. A
 * missing path, a directory or a read error comes back as null from these methods.
 */
package common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

final class LocalFileSource implements FileSource {
    private final String name;
    private final String description;
    private final File file;

    LocalFileSource(String name, String description, File file) {
        this.name = name;
        this.description = description;
        this.file = file;
    }

    @Override // common.FileSource
    public final String getDescription() {
        return this.description;
    }

    @Override // common.FileSource
    public final InputStream openStream() {
        InputStream inputStream;
        // Directories and missing paths give null without an attempt to open them.
        if (this.file.exists() && this.file.isFile()) {
            try {
                inputStream = new FileInputStream(this.file);
            } catch (FileNotFoundException e) {
                inputStream = null;
            }
            return inputStream;
        }
        return null;
    }

    @Override // common.FileSource
    public final Payload.Files.Entry toPayloadFile() {
        byte[] compressedBytes = readCompressedBytes();
        if (compressedBytes != null) {
            return Payload.Files.Entry.builder().setContents(compressedBytes).setName(this.name).build();
        }
        return null;
    }

    // Gzips the file's contents; null when there is no file or reading it fails.
    private byte[] readCompressedBytes() {
        byte[] buffer = new byte[8192];
        // A null stream is allowed here; try-with-resources skips closing null resources.
        try (InputStream stream = openStream();
             ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            if (stream == null) {
                return null;
            }
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = stream.read(buffer)) > 0) {
                gzip.write(buffer, 0, read);
            }
            // finish writes the gzip trailer before the bytes are taken; the streams are closed
            // only after the return value is built.
            gzip.finish();
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
