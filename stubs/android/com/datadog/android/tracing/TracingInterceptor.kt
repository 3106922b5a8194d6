// Stand-in for Datadog's tracing OkHttp interceptor (no registry serves dd-sdk-android): it opens
// no span and adds no trace headers, passing each request on unchanged. Members the app calls only.
package com.datadog.android.tracing

import okhttp3.Interceptor
import okhttp3.Response

class TracingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
