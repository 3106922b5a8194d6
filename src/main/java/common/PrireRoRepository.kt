package common

import app.ApiConfig
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import o.ServiceLocator
import okhttp3.Request

/**
 * The app's accounts and their invitations on the app's server (ApiConfig). The functions reach it
 * through ServiceLocator.repository().
 */
class PrireRoRepository(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    /** The accounts kept in the app's event store, each time they change. */
    fun accounts(): Flow<List<DBAccount>> = ServiceLocator.currentSession().observeAccounts()

    /**
     * The invitations of the account with this token ("/tokens/invitations/{token}"): Success with
     * the parsed answer on HTTP 200, Error with the status otherwise or with the cause when the
     * server can't be reached.
     */
    suspend fun getInvitations(token: String): NetworkResult<InvitationResponse> = withContext(dispatcher) {
        try {
            val request = Request.Builder().url(ApiConfig.baseUrl() + "/tokens/invitations/" + token).build()
            ServiceLocator.httpClient().newCall(request).execute().use { response ->
                val body = response.body
                if (response.code == 200 && body != null) {
                    NetworkResult.Success(ObjectMapperFactory.getMapper().readValue(body.string(), InvitationResponse::class.java))
                } else {
                    NetworkResult.Error(Throwable(response.message), response.code)
                }
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
