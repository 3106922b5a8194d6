/*
 * Glide disk LRU cache factory that puts the cache under the application's cache directory, using
 * Glide's default folder name and size. The directory is resolved inside the getter when Glide
 * asks for it, not when the factory is built.
 */
package o;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public final class CacheDirDiskCacheFactory extends DiskLruCacheFactory
{
    public CacheDirDiskCacheFactory(final Context context) {
        this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }
    
    private CacheDirDiskCacheFactory(final Context context, final String diskCacheName) {
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public final File getCacheDirectory() {
                final File cacheDir = context.getCacheDir();
                // Without a cache directory the getter yields null and the folder name is not
                // applied.
                if (cacheDir == null) {
                    return null;
                }
                // A null name would place the cache directly in the cache directory; the public
                // constructor always passes the default name.
                if (diskCacheName != null) {
                    return new File(cacheDir, diskCacheName);
                }
                return cacheDir;
            }
        }, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
    }
}
