package o

import android.hardware.camera2.CameraDevice
import androidx.camera.core.impl.SessionConfig
import com.prirero.android.legalrequirements.data.LegalRequirement

/**
 * The nested AccountView and Listener split the screen from its presenter; the outer members
 * belong to the contract itself.
 */
interface AccountLoginContract {
    interface AccountView : BaseContract.View {
        fun showExistingAccount(email: String)
        fun showNewAccount(email: String)
        fun showErrorOnEmailInputField(errorMessage: String)
        fun getEmailInputValue(): String
        fun displayEmailInputHint(emailInputHint: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
    }

    interface Listener : BaseContract.Presenter {
        fun showError(message: String)
        fun showRetry()
        fun hideLoading()
    }
    
    fun clearEmailInput()
    fun setSessionConfig(sessionConfig: SessionConfig)
    fun getSessionConfig(): SessionConfig

    fun setItems(items: List<SessionItem>)
    fun getItems(): List<SessionItem>

    /**
     * Both calls report completion through the returned PendingResult, not on return.
     */
    fun setEnabled(enabled: Boolean): PendingResult<Void>
    fun configure(sessionConfig: SessionConfig, cameraDevice: CameraDevice, opener: SessionOpener): PendingResult<Void>

    fun hideKeyboard()
}
