/*
 * Lets Glide read a File as a ByteBuffer. The Factory creates the loader, buildLoadData keys each
 * request on the file itself and gives a FileFetcher that file, and the fetcher reads the file
 * when Glide asks for data.
 */
package o;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A wrapper class for loading data from a {@link File}.
 */
public final class FileModelLoader implements ModelLoader<File, ByteBuffer> {
    @Override
    public final ModelLoader.LoadData<ByteBuffer> buildLoadData(File model, int width, int height,
                                                                Options options) {
        // Width, height and options play no part; the ObjectKey built from the file is the cache
        // key.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new FileFetcher(model));
    }

    @Override
    public final boolean handles(File model) {
        // Every file is accepted here; unreadable files only fail later, in loadData.
        return true;
    }

    /**
     * Factory for loading {@link ByteBuffer}s from {@link File}s.
     */
    public static final class Factory implements ModelLoaderFactory<File, ByteBuffer> {
        @Override
        public final ModelLoader<File, ByteBuffer> build(ModelRegistry multiFactory) {
            return new FileModelLoader();
        }
    }

    static final class FileFetcher implements DataFetcher<ByteBuffer> {
        private final File file;

        FileFetcher(File file) {
            this.file = file;
        }

        /**
         * No stream is kept open between calls, so cleanup and cancel have nothing to release or
         * stop.
         */
        @Override
        public final void cleanup() {
            // Empty.
        }

        @Override
        public final void cancel() {
            // Empty.
        }

        @Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public final void loadData(Priority priority,
                                   DataFetcher.DataCallback<? super ByteBuffer> callback) {
            // A read IOException is reported through onLoadFailed instead of being thrown, so the
            // caller learns of the failure through the callback.
            try {
                callback.onDataReady(ByteBufferUtil.fromFile(file));
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }
    }
}
