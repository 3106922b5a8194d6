/*
 * Configures Glide for the app: every request defaults to ARGB_8888 decoding, String models are
 * loaded as InputStreams through a client-backed loader factory, and module discovery from the
 * manifest is turned off.
 */
package com.prirero.android.utils.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import java.io.InputStream
import support.AppGlideModule
import support.DefaultRequestOptionsFactory
import o.GlideBuilder
import support.LoaderClientProvider
import support.RequestOptions
import support.StringStreamLoader

/**
 * Glide module: ARGB_8888 decoding by default and a stream loader for String models.
 */
class PrireRoGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // PREFER_ARGB_8888 favours full-colour bitmaps over the lower-memory RGB_565 format.
        val requestOptions = RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
        builder.defaultRequestOptionsFactory = DefaultRequestOptionsFactory(requestOptions)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // The client is fetched once, when components are registered, and the factory keeps it for
        // all String loads.
        val factory = StringStreamLoader.Factory(LoaderClientProvider.getClient())

        registry.RemoteActionCompatParcelizer(String::class.java, InputStream::class.java, factory)
    }

    override fun isManifestParsingEnabled() = false
}
