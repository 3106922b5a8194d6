/*
 * Declares a Retrofit POST to a caller-supplied URL and headers, plus a holder pairing event rows
 * with categories.
 */
package o

import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse
import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface Logger {
    @POST
    fun read(@Url url: String, @HeaderMap headers: Map<String, String>): Call<Unit>

    /**
     * Both lists default to empty.
     */
    data class EventsData(
        val eventsRowInfo: List<EventRowInfo> = ArrayList(),
        val categories: List<InvitationResponse.Category> = ArrayList()
    )
}
