package o

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import app.LocalizedStrings
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.contentupdates.ContentChangeService
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount

import common.PrireRoRepository
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ShareHelper
import kotlinx.coroutines.CoroutineExceptionHandler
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

    /** Outlives every screen; one failing job does not cancel the others, and an uncaught exception is logged. */
    @JvmStatic
    val applicationScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main + ShareHelper.LoggingExceptionHandler(CoroutineExceptionHandler))
    }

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

    private val appLockRepository: LockRepository by lazy { LockRepository() }

    /** The app lock's code and settings (the set-lock, change-code and lock screens). */
    @JvmStatic
    fun getLockRepository(): LockRepository = appLockRepository

    /** The open event as the live stream screen reads it. */
    @JvmStatic
    fun eventSource(): app.EventSource = app.EventSource(eventHolder())

    private val liveStreamRepository: app.LiveStreamRepository by lazy {
        app.LiveStreamServerRepository(retrofit().create(LiveStreamApi::class.java), eventHolder())
    }

    /** The state of the live stream that the app shows, loaded from the open event's server. */
    @JvmStatic
    fun liveStreamRepository(): app.LiveStreamRepository = liveStreamRepository

    // --- plain app services, each made on first use ---

    /** The features that this build has switched on. */
    @JvmStatic
    val featureFlags: core.FeatureFlags by lazy { core.FeatureFlags() }

    private val userSettings: UserSettings by lazy { UserSettings() }
    private val localeSetting: LocaleSetting by lazy { LocaleSetting() }
    private val notificationBus: common.NotificationBus by lazy { common.NotificationBus() }

    @JvmStatic
    fun userSettings(): UserSettings = userSettings

    @JvmStatic
    fun localeSetting(): LocaleSetting = localeSetting

    /** The in-app notifications that pages post. */
    @JvmStatic
    fun notificationBus(): common.NotificationBus = notificationBus

    /** The app's configuration switches. */
    @JvmStatic
    val configurationManager: ConfigurationManager by lazy { ConfigurationManager() }

    /** The app's event store: the Room database in the app's files. */
    private val database: PrireRoDB by lazy {
        Room.databaseBuilder(MainApplication.appContext(), PrireRoDB::class.java, "PrireRoDb").build()
    }

    private val sessionManager: app.SessionManager by lazy { app.SessionManager(database.getPrireRoDao()) }

    /** The session layer over the event store: which event is current, and who waits for it. */
    @JvmStatic
    fun sessionManager(): app.SessionManager = sessionManager

    /** The event store's DAO, through which the current event is read. */
    @JvmStatic
    fun eventDao(): EventDao = database.getPrireRoDao()

    // Repositories and the HTTP client: each made by the app on first use.

    private val client: OkHttpClient by lazy(OkHttpClientFactory)

    /** The app's one HTTP client; the server calls of documents, scripts and functions go through it. */
    @JvmStatic
    fun httpClient(): OkHttpClient = client

    private val prireRoRepository: PrireRoRepository by lazy { PrireRoRepository() }

    /** Accounts and their invitations on the app's server. */
    @JvmStatic
    fun repository(): PrireRoRepository = prireRoRepository

    // The app-script runner: one for the app, made on first use.

    private val idlingResource: EspressoIdlingResource by lazy { EspressoIdlingResource() }

    /** Counts the app-script work in flight, so that UI tests can wait until the app is idle. */
    @JvmStatic
    fun defaultIdlingResource(): EspressoIdlingResource = idlingResource

    private val appScriptsExecutor: AppScriptsExecutor by lazy {
        AppScriptsExecutor(localAppScriptsExecutor = LocalAppScriptsExecutor(configurationManager))
    }

    /** Runs the event's app scripts: on the device where it can, else on the event's node. */
    @JvmStatic
    fun appScriptsExecutor(): AppScriptsExecutor = appScriptsExecutor

    // --- the HTTP client's cookies and cache, the legal documents' store, the pending offline dialog, each made by the app on first use ---

    private val cookieJar: okhttp3.CookieJar by lazy { app.WebViewCookieJar() }

    /** The HTTP client's cookies: kept in the web views' cookie store, so both see one session. */
    @JvmStatic
    fun cookieJar(): okhttp3.CookieJar = cookieJar

    private val okHttpCache: okhttp3.Cache by lazy {
        okhttp3.Cache(java.io.File(MainApplication.appContext().cacheDir, "http_cache"), 10L * 1024 * 1024)
    }

    /** The HTTP client's response cache, in the app's cache folder. */
    @JvmStatic
    fun okHttpCache(): okhttp3.Cache = okHttpCache

    private val cachedLegalDocumentsStoreManager by lazy {
        com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager()
    }

    /** The legal documents kept for offline reading; one store, shared by all who read or fill it. */
    @JvmStatic
    fun cachedLegalDocumentsStoreManager(): com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager =
        cachedLegalDocumentsStoreManager

    private val offlineState by lazy { com.prirero.android.offline.OfflineState(applicationScope) }

    /** The offline dialog that waits for the screen to come back. */
    @JvmStatic
    fun offlineState(): com.prirero.android.offline.OfflineState = offlineState

    private val signalManager: SignalWebSocketManager by lazy { SignalWebSocketManager() }

    /** The open event's signal socket, shared by activation (which opens it) and the signal function. */
    @JvmStatic
    fun signalManager(): SignalWebSocketManager = signalManager

    // --- links and actions (the function classes, their screens and helpers) ---

    private val eventReplicator: Replicator by lazy { Replicator() }

    /** The event data's sync; the flush-replications function pauses it. */
    @JvmStatic
    fun getReplicator(): Replicator = eventReplicator

    private val resourceStore: ResourceStore by lazy { ResourceStore() }

    /** The web resources kept on the device, held by each screen's view. */
    @JvmStatic
    fun resourceStore(): ResourceStore = resourceStore

    private val pictureInPictureActivities: app.PictureInPictureActivitiesEmitter by lazy { app.PictureInPictureActivitiesEmitter() }

    /** Tells the screens which picture-in-picture activities (video call, live session) are open. */
    @JvmStatic
    fun sessionState(): app.PictureInPictureActivitiesEmitter = pictureInPictureActivities

    private val activationRepository: core.ActivationRepository by lazy { core.ActivationRepository() }

    /** The open event's activation, which logout clears. */
    @JvmStatic
    fun activationRepository(): core.ActivationRepository = activationRepository

    private val screenNavigator: ScreenNavigator by lazy { ScreenNavigator() }

    /** Opens the app's screens by their id; the live stream screen goes back to its session through it. */
    @JvmStatic
    fun navigator(): ScreenNavigator = screenNavigator

    private val videoCallViewModel: common.VideoCallViewModel by lazy { common.VideoCallViewModel() }

    /** The video call's actions (the hang-up dialog leaves the call through it). */
    @JvmStatic
    fun videoCallViewModel(): common.VideoCallViewModel = videoCallViewModel

    private val videoCallCoordinator: SessionManager by lazy { SessionManager() }

    /** The video call's session: joining a conversation's call connects it (the onboarding's Join). */
    @JvmStatic
    fun videoCallCoordinator(): SessionManager = videoCallCoordinator

    private val imageLoader: coil.ImageLoader by lazy { coil.ImageLoader.Builder(MainApplication.appContext()).build() }

    /** The compose screens' image loader (coil), shared so that they share its caches. */
    @JvmStatic
    fun imageLoader(): coil.ImageLoader = imageLoader

    // --- the event store as the event list and the sync screen read it ---

    private val eventRepository: PrireRoEventRepository by lazy { PrireRoEventRepository(ApiClient(), database) }

    /** The stored events and accounts, and the calls of the open event's server. */
    @JvmStatic
    fun eventRepository(): PrireRoEventRepository = eventRepository

    /** An account that the server no longer accepts (HTTP 401) is taken off the device. */
    suspend fun handleAccountError(account: DBAccount) = eventRepository.removeAccount(account)

    // What the data-source loader (SourceLoader) reaches through the locator.

    /** Runs the app scripts that the app can answer itself: the runner's own local executor. */
    @JvmStatic
    fun localAppScriptsExecutor(): com.prirero.android.appscripts.LocalAppScriptsExecutor =
        appScriptsExecutor.localAppScriptsExecutor

    /** How activation behaves in this build, made on first use. */
    @JvmStatic
    val defaultAttributes: Lazy<ActivationAttributes> = lazy { ActivationAttributes() }

    // --- the new-meeting screen ---

    private val valueParser: ValueParser by lazy { ValueParser() }

    /** Reads rendered template texts as the values they spell (numbers, flags, text). */
    @JvmStatic
    fun valueParser(): ValueParser = valueParser

    // --- the legal requirements (the manager reports through AnalyticsTracker) ---

    private val legalRequirementsManager by lazy {
        com.prirero.android.legalrequirements.LegalRequirementsManagerImpl(cachedStoreManager = cachedLegalDocumentsStoreManager())
    }

    /** The legal requirements of the brand and its events, and the legal documents kept for them. */
    @JvmStatic
    fun legalRequirementsManager(): com.prirero.android.legalrequirements.LegalRequirementsManagerImpl =
        legalRequirementsManager

    // --- analytics, which the app's own events reach the event's node through ---

    private val analyticsApi: AnalyticsApi by lazy { AnalyticsApi() }
    private val offlineEventStore: OfflineEventStore by lazy { OfflineEventStore() }

    /** Sends analytics events to the event's node. */
    @JvmStatic
    fun analyticsApi(): AnalyticsApi = analyticsApi

    /** The analytics events kept while there was no network. */
    @JvmStatic
    fun offlineEventStore(): OfflineEventStore = offlineEventStore

    /** A new sender of the app's own analytics events (PrireRo events and new nav events). */
    @JvmStatic
    fun createAnalyticsSender(): app.AnalyticsSender = PrireRoAnalyticsTracker()

    // --- the paginated lists' remote filters ---

    private val filtersRepository: FiltersRepository by lazy { FiltersRepository() }

    /** The paginated lists' filter options, and the filters chosen for each list while the app runs. */
    @JvmStatic
    fun filtersRepository(): FiltersRepository = filtersRepository

    // --- the open event's content changes, and what their manager is made of ---

    /** The app's context, for the services that keep or send things through it. */
    @JvmStatic
    fun context(): Context = MainApplication.appContext()

    /** The open event's signal socket. */
    @JvmStatic
    fun signal(): SignalWebSocketManager = signalManager

    /** The app's in-process broadcasts. */
    @JvmStatic
    fun broadcastManager(): androidx.localbroadcastmanager.content.LocalBroadcastManager =
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context())

    /** The event store. */
    @JvmStatic
    val db: PrireRoDB
        get() = database

    /** The settings that the app scripts run under. */
    @JvmStatic
    val appScriptsEnvironment: Lazy<ConfigurationManager> = lazy { configurationManager }

    private val retrofit: retrofit2.Retrofit by lazy {
        retrofit2.Retrofit.Builder()
            .baseUrl(app.ApiConfig.getBaseUrl())
            .client(client)
            .addConverterFactory(retrofit2.converter.jackson.JacksonConverterFactory.create(
                com.prirero.android.utils.ObjectMapperFactory.getMapper()))
            .build()
    }

    /** The server APIs' common Retrofit: the app's HTTP client, JSON through the app's mapper. */
    @JvmStatic
    fun retrofit(): retrofit2.Retrofit = retrofit

    private val contentChangeService: ContentChangeService by lazy(ContentChangeServiceFactory)

    /** The event node's content versions. */
    @JvmStatic
    fun contentChangeService(): ContentChangeService = contentChangeService

    private val contentUpdateManager: ContentUpdateManager by lazy(ContentUpdateManagerFactory)

    /** Tells the open event's content changes to the screens that show that content. */
    @JvmStatic
    fun contentUpdateManager(): ContentUpdateManager = contentUpdateManager

    // --- the app-wide services that start when the app comes to the foreground and stop when it leaves ---

    private val appScreenState: AppScreenState by lazy { AppScreenState() }
    private val rumSession: RumSession by lazy { RumSession() }
    private val appLogger: AppLogger by lazy { AppLogger() }

    /** The app's shown state, which ComponentManager follows while the app is in the foreground. */
    @JvmStatic
    fun screenState(): AppScreenState = appScreenState

    /** The app's monitoring session. */
    @JvmStatic
    fun rumSession(): RumSession = rumSession

    /** The app's remote log session. */
    @JvmStatic
    fun appLogger(): AppLogger = appLogger

    private val componentManager: com.prirero.android.di.ComponentManager by lazy(ComponentManagerFactory)

    /** Starts the app-wide services when the app comes to the foreground; the app's start registers it on the process lifecycle. */
    @JvmStatic
    fun componentManager(): com.prirero.android.di.ComponentManager = componentManager

    private val component: AppComponent by lazy { AppComponent() }

    /** The app-wide part that the screens tell of their creation. */
    @JvmStatic
    fun getAppComponent(): AppComponent = component

    // --- session check-in ---

    private val sessionCheckInRepository: com.prirero.android.attendancescanner.SessionCheckInRepository by lazy {
        val service = retrofit().create(com.prirero.android.attendancescanner.api.participants.ParticipantsService::class.java)
        com.prirero.android.attendancescanner.SessionCheckInRepository(
            participantsRemoteDataSource = com.prirero.android.attendancescanner.api.participants.ParticipantsRemoteDataSourceImpl(service),
            participantsLocalDataSource = com.prirero.android.attendancescanner.db.ParticipantsLocalDataSource(),
            sessionsRemoteDataSource = com.prirero.android.attendancescanner.api.sessions.SessionsRemoteDataSource(service),
            sessionsLocalDataSource = com.prirero.android.attendancescanner.db.SessionsLocalDataSource(),
        )
    }

    /**
     * The session check-in's participants and sessions, started with the open event's check-in
     * settings (event_settings.session_check_in); without an event or settings it is stopped.
     */
    @JvmStatic
    fun sessionCheckInRepository(): com.prirero.android.attendancescanner.SessionCheckInRepository =
        sessionCheckInRepository.apply {
            @Suppress("UNCHECKED_CAST")
            val settings = eventHolder().event?.eventSettings?.get("session_check_in") as? Map<String, Any?>
            if (settings != null) start(settings) else stop()
        }
}
