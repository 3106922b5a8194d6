// Stand-in for Datadog's RUM OkHttp interceptor (no registry serves dd-sdk-android): it records no
// resource and passes each request on unchanged. Members the app calls only.
package com.datadog.android.rum

import okhttp3.Interceptor
import okhttp3.Response

class RumInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
