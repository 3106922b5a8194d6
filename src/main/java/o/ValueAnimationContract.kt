package o

import java.nio.ByteBuffer

/**
 * Other classes that stood under the name LoginContract (out of the build: PendingTask stands nowhere
 * in the first commit, PasswordResetContract holds no ErrorView, and Screen repeats the built
 * ResetPasswordContract.PasswordResetView).
 */
interface ValueAnimationContract {
    fun isActive(): Boolean

    fun pendingTask(): PendingTask<Void>

    fun buffer(): ByteBuffer

    fun update(value: Long)

    fun isDone(): Boolean

    fun reset()

    fun minValue(): Float
    fun maxValue(): Float
    fun current(): Float
    fun target(): Float

    /**
     * Listener and Screen extend the password-reset contracts, so implementers must satisfy those
     * too.
     */
    interface Listener : PasswordResetContract.Presenter {
        fun onResult(value: String?)
        fun onShown()
    }
    interface Screen : PasswordResetContract.View, PasswordResetContract.ErrorView {
        fun showErrorDialog(title: String?, message: String?, positiveButtonLabel: String?)
        fun showAccountLoginFragment()
    }
}
