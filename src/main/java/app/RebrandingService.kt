package app

import android.os.Handler
import android.os.Looper
import o.ServiceLocator
import okhttp3.Request
import shared.ErrorLogger

/**
 * Checks a brand code with the app's server ("/brands/{code}", ApiConfig) and makes a known one the
 * brand that the activation pages report (Injector.brandCodeSource()).
 */
class RebrandingService {

    interface Callback {
        fun onSuccess()

        fun onFailure()
    }

    /** [callback] runs on the main thread: onSuccess when the server knows [brandCode], onFailure otherwise. */
    fun checkBrandCode(brandCode: String, callback: Callback) {
        Thread {
            val known = try {
                val request = Request.Builder().url(ApiConfig.baseUrl() + "/brands/" + brandCode).get().build()
                ServiceLocator.httpClient().newCall(request).execute().use { it.code == 200 }
            } catch (e: Exception) {
                ErrorLogger.log(e)
                false
            }
            Handler(Looper.getMainLooper()).post { if (known) callback.onSuccess() else callback.onFailure() }
        }.start()
    }

    fun applyBrand(brandCode: String) {
        Injector.applyBrandCode(brandCode)
    }
}
