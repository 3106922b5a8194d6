/*
 * Loads URL models as input streams through an OkHttp call factory. The nested factory holds
 * either a given call factory or a lazily built shared client, and create wraps it in a loader.
 * That loader's createLoadData pairs each URL with a stream fetcher that uses the same call
 * factory.
 */
package o;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkHttpUrlLoader implements ModelLoader {
    private final Call.Factory callFactory;

    public OkHttpUrlLoader(Call.Factory okHttpClient) {
        this.callFactory = okHttpClient;
    }

    @Override
    public final ModelLoader.LoadData createLoadData(Object model, int width, int height, LoadOptions options) {
        // canHandle returns true for any model, so this cast assumes callers pass only UrlModel
        // instances.
        UrlModel url = (UrlModel) model;
        return new ModelLoader.LoadData<>(url, new UrlStreamFetcher(callFactory, url));
    }

    @Override
    public final boolean canHandle(Object model) {
        return true;
    }

    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<UrlModel, InputStream> {
        /**
         * volatile lets the double-checked lock in getInternalClient hand a fully built client to
         * other threads.
         */
        private static volatile Call.Factory internalClient;
        private final Call.Factory callFactory;

        // Lazily creates one client shared by all factories built without an explicit one.
        private static Call.Factory getInternalClient() {
            if (internalClient == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }
            return internalClient;
        }

        public OkHttpUrlLoaderFactory() {
            this(getInternalClient());
        }

        public OkHttpUrlLoaderFactory(Call.Factory client) {
            this.callFactory = client;
        }

        @Override
        public final ModelLoader<UrlModel, InputStream> create(ModelRegistry multiFactory) {
            return new OkHttpUrlLoader(this.callFactory);
        }
    }
}
