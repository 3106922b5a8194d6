/*
 * Contract that pairs a view, which shows errors, an event list and a fingerprint dialog, with
 * callbacks for readiness, text entry and submit.
 */
package o

interface EventMapper : BaseContract {
    fun timestamp(): Long

    interface View {
        fun disableFingerprintAuth()
        fun showError(error: String)
        fun showEventList()
        fun hideView()
        fun showFingerprintDialogOnResume(authDisabled: Boolean)
    }

    interface Callbacks {
        fun onReady()
        fun onTextEntered(text: String)
        fun onSubmit()
    }
}
