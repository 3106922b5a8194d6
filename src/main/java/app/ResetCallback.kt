package app

import java.io.IOException
import o.MailRequestService

/**
 * Tells the user by toast whether the reset email request succeeded or failed, while the lock screen
 * is still there.
 */
class ResetCallback(private val presenter: AppLockPresenter) :
    MailRequestService.RequestListener {
    override fun onSuccess() {
        if (presenter.isDetached) return
        presenter.lockScreen.showToastMessage(
            presenter.resources.translate("app_lock.forgot_password.email_sent")
        )
    }

    override fun onFailure(e: IOException?) {
        if (presenter.isDetached) return
        presenter.lockScreen.showToastMessage(
            presenter.resources.translate("app_lock.forgot_password.general_error")
        )
    }
}
