// Stand-in for Datadog's OkHttp event listener (no registry serves dd-sdk-android): it times
// nothing and reports nothing, and each call runs as it would without it. Members the app calls only.
package com.datadog.android

import okhttp3.Call
import okhttp3.EventListener

class DatadogEventListener : EventListener() {

    class Factory : EventListener.Factory {
        override fun create(call: Call): EventListener = DatadogEventListener()
    }
}
