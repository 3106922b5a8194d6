package core

import app.ApiConfig
import app.BrandProvider
import app.Injector
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.Request
import o.ServiceLocator
import shared.ErrorLogger
import java.io.IOException
import java.net.URLEncoder

/**
 * The activation pages' description (pages, footer, translations) of the brand read from the app's
 * server at "/activation/info". Each answer read online is kept, so that an offline start (or a failed read)
 * shows the last one; with none kept, an empty description is used.
 */
object ActivationInfoLoader {

    private const val PREFS = "ActivationInfoLoader"
    private const val KEY = "activation_info"

    /**
     * Blocks: run it off the main thread. When the server can't be read, the last info read is
     * used (the callers' flows take no failure).
     */
    @JvmStatic
    fun readOnline(): ActivationInfo {
        // the brand code typed on the universal login page, else the app's own branding
        val brand = Injector.brandCodeSource().let { if (it.hasBrandCode()) it.brandCode() else BrandProvider.getInstance().value() }
        val request = Request.Builder().url(ApiConfig.baseUrl() + "/activation/info?branding=" + URLEncoder.encode(brand, "UTF-8")).get().build()
        return try {
            val json = ServiceLocator.httpClient().newCall(request).execute().use { response ->
                val body = response.body
                if (response.code != 200 || body == null) throw IOException("HTTP " + response.code + " " + response.message)
                body.string()
            }
            val info = ObjectMapperFactory.getMapper().readValue(json, ActivationInfo::class.java)
            ServiceLocator.getPreferences(PREFS).edit().putString(KEY, json).apply()
            info
        } catch (e: IOException) {
            ErrorLogger.log(e, "Activation info not read")
            readOffline()
        }
    }

    @JvmStatic
    fun readOffline(): ActivationInfo {
        val json = ServiceLocator.getPreferences(PREFS).getString(KEY, null) ?: return ActivationInfo()
        return ObjectMapperFactory.getMapper().readValue(json, ActivationInfo::class.java)
    }
}
