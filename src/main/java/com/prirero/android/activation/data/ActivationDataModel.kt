/*
 * Handles activation of the app: it loads activation info into shared state, decides whether the
 * public-app path applies, and gets a public app code, which it caches in shared preferences. One
 * of the two load methods must run before activateViaPublicApp has to fetch, because that fetch
 * reads the lateinit activationInfo. Results are returned as LiveData built with the coroutine
 * liveData builder. Third-party and public login are passed straight to the data source.
 */
package com.prirero.android.activation.data

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import core.ActivationDataSource
import core.ActivationInfoLoader
import core.ActivationRepository
import o.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Preferences and repository default to ServiceLocator instances, so only the data source has to
 * be passed.
 */
class ActivationDataModel(
    private val dataSource: ActivationDataSource,
    private val pref: SharedPreferences = ServiceLocator.getPreferences(SHARED_PREF_NAME),
    private val repository: ActivationRepository = ServiceLocator.activationRepository(),
) {

    companion object {
        const val SHARED_PREF_NAME = "ActivationDataModel.class"

        const val PUBLIC_APP_CODE_KEY = "ActivationDataModel::publicAppCode"
    }

    lateinit var activationInfo: ActivationInfo

    // False until the activation info has been loaded.
    val canActivateWithPublicApp: Lazy<Boolean> get() = lazy {
        // A new Lazy on each read, so the value follows the activation info last loaded.
        if (::activationInfo.isInitialized) {
            activationInfo.let {
                // All three must hold; for example universalAppMode false and publicApp true with
                // a null URL still gives false.
                !it.universalAppMode && it.publicApp && it.publicAppUrl != null
            }
        } else {
            false
        }
    }

    fun activateViaPublicApp(): LiveData<out NetworkResult<String>> = liveData {
        // A code stored by an earlier activation is reused without a request.
        checkPublicAppCode()?.let {
            // An empty stored string is not reused and falls through to a network fetch.
            if (it.isNotEmpty()) {
                emit(NetworkResult.Success(it))
                return@liveData
            }
        }

        val result = repository.fetchPublicAppCode(activationInfo.publicAppUrl)

        if (result is NetworkResult.Success) {
            val codeValue = result.data.code
            // commit writes synchronously, so the code is stored before it is emitted and a later
            // call returns it without a request.
            pref.edit().putString(PUBLIC_APP_CODE_KEY, codeValue).commit()
            emit(NetworkResult.Success(codeValue))
        }
        // Any other NetworkResult subtype emits nothing.
        if (result is NetworkResult.Error) {
            emit(NetworkResult.Error(result.exception, result.httpCode))
        }
    }

    fun activateViaThirdPartyLogin(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<out NetworkResult<TplInvitationResponse>> =
        dataSource.activateViaThirdPartyLogin(endpoint, branding, params)

    fun activateViaPublicLogin(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> =
        dataSource.activateViaPublicLogin(endpoint, branding, params)

    fun loadActivationInfoOnline(): LiveData<out NetworkResult<ActivationInfo>> = liveData {
        // The read runs on the IO dispatcher, and activationInfo is set before emitting, so
        // observers see canActivateWithPublicApp reflect the new info.
        withContext(Dispatchers.IO) {
            ActivationInfoLoader.readOnline()
                .also {
                    activationInfo = it
                    emit(NetworkResult.Success(activationInfo))
                }
        }
    }

    fun loadActivationInfoOffline(): LiveData<out NetworkResult<ActivationInfo>> = liveData {
        withContext(Dispatchers.IO) {
            ActivationInfoLoader.readOffline()
                .also {
                    activationInfo = it
                    emit(NetworkResult.Success(activationInfo))
                }
        }
    }

    /**
     * Returns null when no code has been stored yet.
     */
    private fun checkPublicAppCode(): String? {
        return pref.getString(PUBLIC_APP_CODE_KEY, null)
    }
}
