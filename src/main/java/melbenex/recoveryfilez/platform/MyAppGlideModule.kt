/*
 * Sets Glide's app-wide image loading options: debug logging, 16-bit decoding, and fixed limits
 * for the memory cache, bitmap pool and disk cache.
 */
package melbenex.recoveryfilez.platform

import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class MyAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Glide logs at debug level in every build, because nothing here checks the build type.
        builder.setLogLevel(Log.DEBUG)

        // Đặt kích thước bộ nhớ cache
        val memoryCacheSizeBytes = 1024 * 1024 * 20L // 20MB
        // PREFER_RGB_565 uses 2 bytes per pixel instead of 4, which drops alpha, and lock()
        // freezes these shared defaults.
        builder.setDefaultRequestOptions(
            RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .lock()
        )
        // The LRU cache evicts the least recently used images once their total passes 20 × 1024 ×
        // 1024 = 20,971,520 bytes.
        builder.setMemoryCache(LruResourceCache(memoryCacheSizeBytes))
        builder.setBitmapPool(LruBitmapPool(1024 * 1024 * 30L)) // 30MB

        // Đặt kích thước disk cache
        val diskCacheSizeBytes = 1024 * 1024 * 100L // 100MB
        // The disk cache sits in the app's internal cache directory, capped at 100 MB.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSizeBytes))
    }
}
