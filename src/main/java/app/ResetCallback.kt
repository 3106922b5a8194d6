package app

import java.io.IOException

/**
 * Tells the user by toast whether the reset email request succeeded or failed.
 */
class ResetCallback(private val start: AppLockPresenter) :
    ApiRequest.Callback {
    override fun onSuccess() {
        start.lockScreen.showToastMessage(
            start.resources.getString("app_lock.forgot_password.email_sent")
        )
    }

    override fun onFailure(e: IOException) {
        start.lockScreen.showToastMessage(
            start.resources.getString("app_lock.forgot_password.general_error")
        )
    }
}
