package o

import android.content.Context
import android.content.SharedPreferences
import app.LocalizedStrings
import common.PrireRoRepository
import com.prirero.android.helpers.ContrastModeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import shared.BroadcastRegistry
import shared.ConnectivityMonitor
import shared.TabRequestBus

/**
 * The one place where the app's shared services are made and kept: each is created by the
 * running app on first use (from MainApplication) and the same instance is handed out after.
 */
object ServiceLocator {

    /** Outlives every screen; one failing job does not cancel the others. */
    @JvmStatic
    val applicationScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    private val contrastModeHelper: ContrastModeHelper by lazy { ContrastModeHelper() }

    /** The contrast palette of the open event; EventSessionManager updates it from the event theme. */
    @JvmStatic
    fun contrastModeHelper(): ContrastModeHelper = contrastModeHelper

    /** The app's private preferences file of that name. */
    @JvmStatic
    fun getPreferences(name: String): SharedPreferences =
        MainApplication.appContext().getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * The preferences file of that name for values kept from other apps (legal acceptances, lock
     * codes): the app's private preferences. Robolectric, the app's host here, has no key store to
     * encrypt them with.
     */
    @JvmStatic
    fun securePreferences(name: String): SharedPreferences = getPreferences(name)

    private val broadcastRegistry: BroadcastRegistry by lazy { BroadcastRegistry(MainApplication.appContext()) }
    private val connectivityMonitor: ConnectivityMonitor by lazy { ConnectivityMonitor(MainApplication.appContext()) }
    private val tabRequestBus: TabRequestBus by lazy { TabRequestBus() }

    /** Registers receivers of the app's own broadcasts. */
    @JvmStatic
    fun broadcastRegistry(): BroadcastRegistry = broadcastRegistry

    @JvmStatic
    fun connectivityMonitor(): ConnectivityMonitor = connectivityMonitor

    /** Carries the requests of screens to switch the bottom bar's tab. */
    @JvmStatic
    fun tabRequestBus(): TabRequestBus = tabRequestBus

    private val translations: TrHelper by lazy { LocalizedStrings() }

    /** The app's translations; the session gives them the open event's localization. */
    @JvmStatic
    fun translations(): TrHelper = translations

    /** The event that the app has open. */
    @JvmStatic
    fun eventHolder(): EventHolder = EventHolder.getInstance()

    // Repositories and the HTTP client (the functions' part): each made by the app on first use.

    private val client: OkHttpClient by lazy(OkHttpClientFactory)

    /** The app's one HTTP client; the server calls of documents, scripts and functions go through it. */
    @JvmStatic
    fun httpClient(): OkHttpClient = client

    private val prireRoRepository: PrireRoRepository by lazy { PrireRoRepository() }

    /** Accounts and their invitations on the app's server. */
    @JvmStatic
    fun repository(): PrireRoRepository = prireRoRepository
}
