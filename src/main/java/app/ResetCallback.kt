package app

import java.io.IOException
import o.MailRequestService

/**
 * Tells the user by toast whether the reset email request succeeded or failed, while the lock screen
 * is still there.
 */
class ResetCallback(private val start: AppLockPresenter) :
    MailRequestService.RequestListener {
    override fun onSuccess() {
        if (start.isDetached) return
        start.lockScreen.showToastMessage(
            start.resources.translate("app_lock.forgot_password.email_sent")
        )
    }

    override fun onFailure(e: IOException?) {
        if (start.isDetached) return
        start.lockScreen.showToastMessage(
            start.resources.translate("app_lock.forgot_password.general_error")
        )
    }
}
