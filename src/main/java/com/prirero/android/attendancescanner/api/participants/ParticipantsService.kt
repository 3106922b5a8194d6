package com.prirero.android.attendancescanner.api.participants

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The session check-in calls on the event's server (the app's HTTP client adds the event's session
 * headers); each answer comes back as a Response.
 */
@JvmSuppressWildcards
interface ParticipantsService {

    @GET suspend fun getUser(@Url url: String): Response<Map<String, Any>>

    @GET suspend fun getList(@Url url: String): Response<List<Map<String, Any?>>>

    @GET suspend fun getDoc(@Url url: String): Response<Map<String, Any?>>

    @POST suspend fun post(@Url url: String, @Body body: Map<String, Any?>): Response<Map<String, Any?>>
}
