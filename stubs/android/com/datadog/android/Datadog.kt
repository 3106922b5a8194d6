// Stand-in for the Datadog SDK's entry point (not served by a public registry): it keeps the user
// info that the app reports, and sends nothing anywhere.
package com.datadog.android

object Datadog {

    @Volatile
    var userInfo: Map<String, Any?> = emptyMap()
        private set

    @JvmStatic
    @JvmOverloads
    fun setUserInfo(
        id: String? = null,
        name: String? = null,
        email: String? = null,
        extraInfo: Map<String, Any?> = emptyMap()
    ) {
        userInfo = mapOf("id" to id, "name" to name, "email" to email) + extraInfo
    }
}
