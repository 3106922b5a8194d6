/*
 * Drives an app-lock screen. It checks an entered password against the stored lock data and counts
 * failed attempts in shared preferences under "appLeftAttempts", where -1 means no failures are
 * recorded. When attempts run out, or the user asks, it creates a reset code and posts one
 * encrypted reset request per account. Lock properties come from AppLockManager at construction
 * and again from the repository in setup; updateRemainingAttempts and setupFingerprint dereference
 * them with !!, so they must be set before those run. Reset work runs on the application scope as
 * a single Job that detach cancels, and ResetCallback reports each HTTP result back through
 * lockScreen.
 */
package app

import core.AppLockManager
import core.ResetCode
import common.PrireRoRepository
import o.ShowLockContract
import o.MailPayload
import o.MailRequestManager
import o.SessionCallback
import o.LockRepository
import o.LockListenerHolder.LockListener
import o.ServiceLocator
import o.TrHelper
import com.prirero.android.lock.data.LockProperties
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The public secondary constructor fills every dependency from ServiceLocator; only the screen is
 * passed in.
 */
class AppLockPresenter private constructor(private val lockRepository: LockRepository, private val accountSource: PrireRoRepository, internal val resources: TrHelper, dispatcher: CoroutineDispatcher, internal val lockScreen: ShowLockContract.Screen) : AppLockContract.Presenter {
    private var lockProperties: LockProperties? = null
    private var resetCode: ResetCode? = null
    /**
     * This is an in-memory copy of the stored counter, reloaded from preferences before each check
     * so the two agree.
     */
    private var remainingAttempts = 0
    private val lockManager: AppLockManager = AppLockManager.getInstance()
    private val mailRequestManager: MailRequestManager = MailRequestManager.SingletonHolder.getInstance()
    /**
     * At most one reset job is tracked; starting another cancels this one first.
     */
    private var resetCollection: Job? = null
    /**
     * ResetCallback reads this flag so that HTTP results arriving after detach do not touch the
     * screen.
     */
    internal var isDetached = false
        private set

    constructor(lockScreen: ShowLockContract.Screen) : this(ServiceLocator.getLockRepository(), ServiceLocator.repository(), ServiceLocator.translations(), Dispatchers.IO, lockScreen)

    init {
        // The lock screen opens once AppLockManager has loaded the properties
        lockProperties = AppLockManager.getInstance().lockProperties
    }

    override fun setup() {
        // The labels are shown only inside the load callback, once properties have arrived.
        lockRepository.loadProperties { properties ->
            lockProperties = properties
            lockScreen.showFingerprintText(resources.translate("app_lock.label.fingerprint"))
            lockScreen.showForgotPasswordText(resources.translate("app_lock.label.forgotten_password"))
            lockScreen.showPasswordHint(resources.translate("app_lock.label.enter_master_password"))
            lockScreen.showEditCodeText(resources.translate("app_lock.label.change_password"))
        }
    }

    override fun setupFingerprint() {
        val properties = lockProperties!!
        // Fingerprint is offered only when the properties allow it and lock data exists; the
        // stored useFingerprint flag is then passed on to decide the dialog.
        if (properties.isFingerprintAllowed() && lockRepository.getLockData()!=null) {
            lockScreen.showFingerprintDialogOnResume(lockRepository.getLockData()!!.useFingerprint)
        } else {
            lockScreen.disableFingerprintAuth()
        }
    }

    override fun refresh() {
        lockScreen.clearError()
        updateRemainingAttempts()
        // A counter already at zero means the lock was exhausted earlier, so the forced reset with
        // the recovery alert runs again.
        if (remainingAttempts == 0) {
            launchResetCollection(true)
        }
    }

    override fun resetPassword(sendEmailDelayed: Boolean) {
        launchResetCollection(sendEmailDelayed)
    }

    override fun checkPassword(password: String) {
        // Empty input returns before the counter is touched, so it never counts as a failure.
        if (password.length == 0) {
            return
        }
        val currentLock = lockRepository.getLockData()
        updateRemainingAttempts()
        if (currentLock==null) {
            return
        } else if (currentLock.lockPassword == password) {
            val lockData = lockRepository.getLockData()
            if (lockData!=null) {
                lockData.useFingerprint = false
                lockRepository.saveLockData(lockData) {}
            }
            // A correct password stores the -1 sentinel, so the next lock starts again from the
            // maximum.
            ServiceLocator.getPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply()
            lockScreen.clearError()
            lockScreen.dismiss { activity -> activity!! }
        } else {
            // The counter never drops below zero. With a maximum of 3, wrong entries leave 2, then
            // 1, with an error for each; the third leaves 0 and starts the reset instead.
            if (remainingAttempts > 0) remainingAttempts--
            ServiceLocator.getPreferences("appLockPreferences")
                    .edit().putInt("appLeftAttempts", remainingAttempts).apply()
            if (remainingAttempts <= 0) {
                launchResetCollection(true)
            } else {
                lockScreen.showError(resources.translateFormatted("app_lock.error.password_wrong", remainingAttempts))
            }
        }
    }

    private fun updateRemainingAttempts() {
        // Any stored value other than -1 is used as is, including 0.
        remainingAttempts = if (ServiceLocator.getPreferences("appLockPreferences").getInt("appLeftAttempts", -1) == -1) {
            lockProperties!!.getMaxFailedAttempts()
        } else {
            ServiceLocator.getPreferences("appLockPreferences").getInt("appLeftAttempts", -1)
        }
    }

    /**
     * With sendEmailDelayed true the screen switches to the recovery alert; with false only a
     * toast confirms the sending.
     */
    private fun launchResetCollection(sendEmailDelayed: Boolean) {
        resetCollection?.cancel()
        resetCollection = ServiceLocator.applicationScope.launch {

            // distinctUntilChanged drops consecutive equal lists, so a repeated emission does not
            // send another round of emails.
            val accounts = accountSource.accounts().distinctUntilChanged()

            accounts.collect { list->
                if (list.isNotEmpty()) {
                    lockManager.also { lockManager ->
                        resetCode = ResetCode()
                        // Each non-empty list gets a fresh code, stored in preferences by its
                        // toString under "resetAppCode".
                        ServiceLocator.getPreferences("appLockPreferences").edit().putString("resetAppCode", resetCode.toString()).apply()
                    }

                    var accountFirst = ""
                    // Every account gets its own request carrying the same code; the first
                    // account's name is kept for the message.
                    list.forEach { account->
                        MailPayload(
                            resetCode!!.code, account.name
                        ).also { payload ->
                            if (accountFirst.isEmpty()) {
                                accountFirst = account.name
                            }
                            sendResetRequest(account.name, payload)
                        }
                    }

                    if (sendEmailDelayed) {
                        showRecoverySent(accountFirst, list.size)
                    } else {
                        lockScreen.showToastMessage(resources.translate("app_lock.forgot_password.email_sent"))
                    }
                }
            }
        }
    }

    /**
     * A null email throws instead of sending; the callback object is made per request.
     */
    private fun sendResetRequest(email: String?, payload: MailPayload) {
        val resetCallback = ResetCallback(this)
        if (email != null) {

            val client = ServiceLocator.httpClient()
            // The reset request is encrypted with the server's public key
            val encryptedRequest = MailRequestManager.encryptMessage(
                payload,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGBJFPfmzQaW+aTk+cGz875Z3i\nKwepYPLZn2Ti10dZY1OyWD64918M2ccIwcCWM5JKWctPlP807PgYRB8wy3+uxDjL\ntdSAmQ04+8LgfGAvuoDDKdDNTNV2Og+Bkm7jk7sUqaSRHrBdqgCi7cf5vs55oVGT\ntQdLS8mOFpBklapDVwIDAQAB"
            )
            val apiHost = ApiConfig.getBaseUrl()
            // The app's branding goes in the path. When createJson returns null, no request is
            // sent.
            val endpoint = "app-lock/${mailRequestManager.application.getBranding()}/reset"
            // The !! throws if the base URL joined with the endpoint does not parse as an HTTP
            // URL.
            val url = "$apiHost$endpoint".toHttpUrlOrNull()!!.newBuilder().build().toString()
            val json = mailRequestManager.createJson(encryptedRequest)
            if (json != null) {
                val body = json.toString()
                val request = Request.Builder()
                    .url(url)
                    .post(
                        body.toRequestBody(
                            "application/json".toMediaTypeOrNull()
                        )
                    )
                    .build()
                // The call is enqueued asynchronously, and ResetCallback is reached through
                // SessionCallback.
                client.newCall(request).enqueue(SessionCallback(resetCallback))
            }
        } else {
            throw RuntimeException("EmailAccount is NULL!")
        }
    }

    override fun detach() {
        // The flag is set before cancelling. Calls that are already enqueued still complete, and
        // ResetCallback ignores them.
        isDetached = true
        resetCollection?.cancel()
    }

    override fun initialize() {
        ServiceLocator.applicationScope.launch {
            // Only the current account list is taken. When it is null or empty, password recovery
            // is disabled on the screen.
            val accounts = accountSource.accounts().distinctUntilChanged().first()
            if (accounts.isNullOrEmpty()) {
                lockScreen.disableRecoverPassword()
            }
        }

        // This matches refresh: a stored zero triggers the forced reset as soon as the screen
        // starts.
        updateRemainingAttempts()
        if (remainingAttempts == 0) {
            launchResetCollection(true)
        }
    }

    private fun showRecoverySent(firstEmail: String, accountSize: Int) {
        lockScreen.hidePasswordField()
        lockScreen.disableTouchListener()
        val msgBase = resources.translate("app_lock.error.forced_recovery_sent")
        // For example, with 3 accounts the message names the first and adds the "others" text
        // formatted with 2; a single account adds nothing.
        val othersAccountsMsg = if (accountSize>1)
            " ${resources.translateFormatted("app_lock.error.others_accounts",accountSize-1)}"
        else
            ""

        val message = "$msgBase $firstEmail${othersAccountsMsg}"
        lockScreen.showAlertText(
            """
            $message
            
            ${resources.translate("app_lock.error.hint_recover")}
            """.trimIndent()
        )
        // The toolbar goes into reset mode once the password field and touch input are off.
        lockScreen.setToolbarMenuResetMode()
    }

    class ListRunnable( var listener: LockListener?) : Runnable {
        override fun run() {
            Collections.emptyList<Any>()
        }
    }
}
