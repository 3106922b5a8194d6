/*
 * Retrofit contract for the app's HTTP calls. Each call takes its target through @Url rather than
 * a path fixed in the annotation. Most calls also take a @HeaderMap, whose values Retrofit turns
 * into header strings. The return type picks how the reply is read: a typed model, a generic map
 * or list, or a raw ResponseBody. Every call except postUnit wraps its result in Response<T>, so a
 * non-2xx status does not throw and the caller must check isSuccessful.
 */
package o

import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.pdf.PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.pushtoken.PushToken
import com.prirero.android.ui.livestream.model.Reactions
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Url

interface ApiService {
    @POST
    suspend fun postInvitationResponse(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<TplInvitationResponse>
    @GET
    suspend fun getList(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<List<Map<String, Any>>>
    @GET
    suspend fun getMap(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<Map<String, Any>>
    /**
     * The raw ResponseBody is read lazily from the connection, so the caller must consume or close
     * it to release that connection.
     */
    @POST
    suspend fun postRaw(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<ResponseBody>
    @GET
    suspend fun getRaw(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<ResponseBody>
    @POST
    suspend fun postPersonData(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<PersonData>
    @GET
    suspend fun getNodeInfo(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<NodeInfo>
    /**
     * The parts are prebuilt okhttp parts, so they carry their own names and content types. The
     * list adds each element as one more part after the first, and no headers can be passed here.
     */
    @POST
    @Multipart
    suspend fun postMultipart(@Url url: String, @Part part: MultipartBody.Part, @Part subParts: List<MultipartBody.Part>): Response<Map<String, Any>>
    /**
     * Unlike most calls, this one sends no header map, so any headers must come from the client's
     * own setup.
     */
    @POST
    suspend fun postAnnotationAnswer(@Url url: String, @Body body: Map<String, Any>): Response<PdfAnnotationAnswer>
    @PUT
    suspend fun putRaw(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<ResponseBody>
    @POST
    suspend fun postInvitationReply(@Url url: String, @Body body: Map<String, Any>): Response<InvitationResponse>
    @POST
    suspend fun postEvent(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<PrireRoEvent>
    @DELETE
    suspend fun deleteMap(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<Map<String, Any>>
    @GET
    suspend fun getAnnotationDocument(@Url url: String): Response<PdfAnnotationDocument>
    @POST
    suspend fun postPushToken(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<PushToken>
    @GET
    suspend fun getMapData(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<Map<String, Any>>
    /**
     * With no Response wrapper, the reply body is dropped and the caller cannot see the status
     * code.
     */
    @POST
    suspend fun postUnit(@Url url: String)
    @POST
    suspend fun postMap(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<Map<String, Any>>
    @GET
    suspend fun getSession(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<Session>
    @GET
    suspend fun getReactions(@Url url: String): Response<Reactions>
}
