/*
 * Declares Retrofit suspend endpoints for live stream data, and every call takes its full address
 * through @Url rather than a path in the annotation. Most calls return a Response wrapper, so HTTP
 * error statuses arrive as values the caller must check.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

// Retrofit refuses wildcard body types, so the Map<String, Any> bodies keep their type as written.
@JvmSuppressWildcards
interface LiveStreamApi {

    @GET suspend fun getLiveStream(@Url url: String): Response<LiveStream>

    @GET suspend fun getInitialState(@Url url: String): Response<InitialState>

    @GET suspend fun getQuestions(@Url url: String): Response<List<Question>>

    @POST suspend fun postInteraction(@Url url: String): Response<Interaction>

    @POST suspend fun postMap(@Url url: String, @Body body: Map<String, Any>): Response<Map<String, Any>>

    @POST suspend fun postAny(@Url url: String, @Body body: Map<String, Any>): Response<Any>

    /**
     * With no Response wrapper, Retrofit throws a non-2xx status here as an HttpException instead.
     */
    @POST suspend fun postUnit(@Url url: String)

    @POST suspend fun postPollExecution(@Url url: String, @Body body: Map<String, Any>): Response<PollExecution>
}
