/*
 * Drives activation by loading activation info, online or offline according to the network check,
 * and then, if that succeeds and the public app is allowed, requesting an activation code. Both
 * stages report into one shared state cache, which every switchMap branch returns. The code itself
 * goes to a separate holder that is exposed read-only. Nothing runs until activationInfo is first
 * read.
 */
package com.prirero.android.activation

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import com.prirero.android.models.result.NetworkResult
import o.ActivationDataModelFactory
import o.BaseViewModel
import o.BrandingCache
import o.Logger
import o.NetworkMonitor

class ActivationViewModel : BaseViewModel() {
    enum class ActivationState {
        ACTIVATE, ALREADY_ACTIVATED, FAILED
    }

    private val activationState by lazy {
        BrandingCache<ActivationState>()
    }

    /**
     * The network check runs once, on first access, so a later change in connectivity never
     * switches between the online and offline load.
     */
    val activationInfo by lazy { loadActivationInfo() }

    private val activationCodeHolder by lazy {
        BrandingCache<String>()
    }

    /**
     * Exposed as plain LiveData so observers cannot set it; only the success branch of the
     * public-app call writes a code.
     */
    val activationCode: LiveData<String> = activationCodeHolder

    private val activationDataModel by lazy {
        ActivationDataModelFactory.create()
    }

    private val canActivateWithPublicApp
        get() = activationDataModel.canActivateWithPublicApp

    // Loads the activation info and, when allowed, continues with the activation through the public app.
    private fun loadActivationInfo() = if (NetworkMonitor.isOnline()) {
        activationDataModel.loadActivationInfoOnline()
    } else {
        activationDataModel.loadActivationInfoOffline()
    }.switchMap {
        when (it) {
            is NetworkResult.Success -> if (canActivateWithPublicApp.value!!) {
                // Reached only after the info loads and canActivateWithPublicApp is true; that
                // value must be set by then, since !! throws on null.
                activateViaPublicApp().switchMap {
                    when (it) {
                        is NetworkResult.Success -> {
                            activationCodeHolder.value = it.data
                            activationState.value = ActivationState.ACTIVATE
                            activationState
                        }
                        is NetworkResult.Error -> {
                            activationState.value = ActivationState.FAILED
                            Logger.logError(it.exception)
                            activationState
                        }
                        is NetworkResult.Loading -> {
                            // Loading leaves the state as it was and hands back the same cache.
                            Logger.logInfo("loading activation code...")
                            activationState
                        }
                    }
                }
            } else {
                // Public-app activation not being allowed is treated as a failure, just like an
                // error while loading the info.
                activationState.value = ActivationState.FAILED
                activationState
            }
            is NetworkResult.Error -> {
                activationState.value = ActivationState.FAILED
                Logger.logError(it.exception)
                activationState
            }
            is NetworkResult.Loading -> {
                Logger.logInfo("loading activation info...")
                activationState
            }
        }
    }

    private fun activateViaPublicApp() = activationDataModel.activateViaPublicApp()
}
