package app

import java.io.IOException
import o.MailRequestService

/**
 * Tells the user by toast whether the reset email request succeeded or failed.
 */
class ResetCallback(private val start: AppLockPresenter) :
    MailRequestService.RequestListener {
    override fun onSuccess() {
        start.lockScreen.showToastMessage(
            start.resources.translate("app_lock.forgot_password.email_sent")
        )
    }

    override fun onFailure(e: IOException?) {
        start.lockScreen.showToastMessage(
            start.resources.translate("app_lock.forgot_password.general_error")
        )
    }
}
