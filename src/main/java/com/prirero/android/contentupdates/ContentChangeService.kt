/*
 * Retrofit calls that each GET a full URL supplied by the caller and return the raw Response,
 * typed either as content-change IDs or as an untyped map.
 */
package com.prirero.android.contentupdates

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface ContentChangeService {

    @GET
    suspend fun getContentChanges(@Url url: String): Response<ContentChangeResponse>

    @GET
    suspend fun getNavSpotman(@Url url: String): Response<Map<String, Any>>
}
