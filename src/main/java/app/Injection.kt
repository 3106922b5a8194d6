/*
 * Builds and holds the app's shared services as lazily created singletons in one companion object,
 * plus a few components that `initInjection` sets up eagerly. Most services are `by lazy`
 * properties, created on first access from their provider objects, so the order of first use
 * decides when each one is built. `initInjection` must run once at startup, before `database`,
 * `cachedLegalDocumentsStoreManager`, `legalRequirementsManager` or `contextManager` are read. It
 * clears an old external database directory once, makes or loads the database passphrase, opens
 * the encrypted database and wires the legal-documents and HTTP-sync components.
 */
package app

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.contentupdates.ContentChangeService
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.di.ComponentManager
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.LegalRequirementsManagerImpl
import java.io.File
import java.security.SecureRandom
import java.util.Random
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.sqlcipher.database.SQLiteDatabase
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

open class Injection {
    companion object {
        /**
         * Coroutine scope for app-wide work on the main thread. SupervisorJob keeps one failing
         * child from cancelling its siblings, and uncaught exceptions go to ErrorReporter instead
         * of crashing the app.
         */
        val applicationScope: CoroutineScope = CoroutineScope(
            Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, exception ->
                ErrorReporter.report(exception)
            }
        )
        /**
         * The same string serves as the encrypted preferences file name, its master key alias (see
         * `encryptedPreferences`) and the boolean key inside that file.
         */
        private val dbCleanedKey: String = "db_cleaned_key"
        /**
         * Kotlin's default `lazy` is synchronized, so each provider runs at most once, on the
         * first read of its property, and later reads return the same instance.
         */
        val clientBuilder: ClientBuilder by lazy(ClientBuilderProvider)
        val httpCache: Cache by lazy(HttpCacheFactory)
        val okHttpClient: OkHttpClient by lazy(OkHttpClientFactory)
        val redirectFreeOkHttpClient: OkHttpClient by lazy(RedirectFreeClientFactory)
        val retrofit: Retrofit by lazy(RetrofitFactory)
        val secondaryRetrofit: Retrofit by lazy(RetrofitProvider)
        val tertiaryRetrofit: Retrofit by lazy(HttpClientProvider)
        val databaseRepository: DatabaseRepository by lazy(DatabaseRepositoryProvider)
        val tagRepository: TagRepository by lazy(TagInternalFactory)
        val spanEventConverter: SpanEventConverter by lazy(SpanEventMapperFactory)
        val companionService: CompanionService by lazy(DatadogCompanionFactory)
        val nameHolder: NameHolder by lazy(NameHolderFactory)
        val connectivityMonitor: ConnectivityMonitor by lazy(MethodFactory)
        val networkErrorReporter: NetworkErrorReporter by lazy(NetworkErrorReporterFactory)
        val viewRepository: ViewRepository by lazy(ViewProvider)
        val resourceTracker: ResourceTracker by lazy(RumResourceSentFactory)
        val contrastModeHelper: ContrastModeHelper by lazy(ContrastModeHelperFactory)
        val sessionResetter: SessionResetter by lazy(ResetSessionFactory)
        val appScriptsExecutor: AppScriptsExecutor by lazy(AppScriptsExecutorFactory)
        val localAppScriptsExecutor: LocalAppScriptsExecutor by lazy(LocalAppScriptsExecutorFactory)
        val monitoringService: MonitoringService by lazy(RumProvider)
        val signalDispatcher: SignalDispatcher by lazy(SignalProvider)
        val jsonElementReader: JsonElementReader by lazy(CoroutineScopeProvider)
        val thresholdProvider: ThresholdProvider by lazy(ThresholdMsProvider)
        val devLogger: DevLogger by lazy(DevLoggerFactory)
        val activityProvider: ActivityProvider by lazy(ActivityProviderSingleton)
        val componentManager: ComponentManager by lazy(MapperSerializerFactory)
        val modelSerializer: ModelSerializer by lazy(SpanStyleDefaultsListener)
        val apiEventConverter: ApiEventConverter by lazy(EventMapperApiFactory)
        val eventConverter: EventConverter by lazy(EventMapperFactory)
        val contentChangeService: ContentChangeService by lazy(ContentChangeServiceFactory)
        val serverTimeOffset: ServerTimeOffset by lazy(ServerTimeOffsetUpdater)
        val lastViewEventStore: LastViewEventStore by lazy(LastRumViewEventFactory)
        val userActionTracker: UserActionTracker by lazy(StopUserActionFactory)
        var serializedUserInfoProvider: SerializedUserInfoProvider = DefaultSerializedUserInfoProvider
            private set
        private val appInitializer: AppInitializer = DefaultAppInitializer()
        val attributesProvider: AttributesProvider by lazy(AttributesProviderFactory)
        val pictureLoader: PictureLoader by lazy(ImageLoaderFactory)
        val contentUpdateManager: ContentUpdateManager by lazy(ContentUpdateManagerFactory)
        val secondaryPictureLoader: PictureLoader by lazy(SecondaryPictureLoaderFactory)

        /**
         * Backing field for `database`, which checks it is initialized before handing it out.
         */
        private lateinit var prireRoDb: PrireRoDB

        /**
         * Reading this, `legalRequirementsManager` or `contextManager` before `initInjection`
         * throws UninitializedPropertyAccessException.
         */
        lateinit var cachedLegalDocumentsStoreManager: CachedLegalDocumentsStoreManager
            private set

        lateinit var legalRequirementsManager: LegalRequirementsManagerImpl
            private set

        lateinit var contextManager: ContextManager
            private set

        /**
         * Turns access before `initInjection` into an IllegalStateException whose message names
         * the missing call.
         */
        val database: PrireRoDB
            get() {
                if (!::prireRoDb.isInitialized) {
                    throw IllegalStateException("Injection#initInjection should be called before accessing components.")
                }
                return prireRoDb
            }

        fun initInjection(context: Context) {
            // The app initializer runs first, before any preferences or database work below.
            appInitializer.initialize()
            val preferences: SharedPreferences = encryptedPreferences(dbCleanedKey)
            // The external database directory is removed only once.
            if (!preferences.getBoolean(dbCleanedKey, false)) {
                // If external storage is unavailable this is null. The flag then stays unset, so
                // the cleanup is tried again on the next start.
                val externalFilesDir: File? = context.getExternalFilesDir("db")
                if (externalFilesDir != null) {
                    try {
                        DirectoryCleaner.clean(externalFilesDir)
                        // The flag is written only after a clean run. An exception skips it and is
                        // reported, so a failed cleanup is also retried.
                        preferences.edit().putBoolean(dbCleanedKey, true).apply()
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                    }
                }
            }
            // A missing entry reads as "", so both a missing and an empty value lead to a new
            // passphrase.
            var password: String? = PrireRoDB.preferences(context).getString("db_password_prefs", "")
            // A random passphrase for the encrypted database is created on first use.
            if (password.isNullOrEmpty()) {
                val dbPreferences: SharedPreferences = PrireRoDB.preferences(context)
                val random: Random = SecureRandom()
                // 20 characters, each picked by SecureRandom from 62 alphanumerics, give about 20
                // × log2(62) ≈ 119 bits of randomness.
                val stringBuilder = StringBuilder(20)
                repeat(20) {
                    stringBuilder.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"[random.nextInt(62)])
                }
                password = stringBuilder.toString()
                // `apply` writes asynchronously. The in-memory value is still used right away
                // below, so the database opens with it.
                dbPreferences.edit().putString("db_password_prefs", password).apply()
            }
            // The seven migrations are registered so an existing database on an older schema can
            // be upgraded instead of failing to open.
            val databaseBuilder = DatabaseBuilders.databaseBuilder(context, PrireRoDB::class.java, "PrireRoDb")
                .addMigrations(
                    PrireRoDB.firstMigration(),
                    PrireRoDB.secondMigration(),
                    PrireRoDB.thirdMigration(),
                    PrireRoDB.fourthMigration(),
                    PrireRoDB.fifthMigration(),
                    PrireRoDB.sixthMigration(),
                    PrireRoDB.seventhMigration()
                )
            // Converts the generated characters into the byte passphrase that SQLCipher uses to
            // open the database.
            val passphrase: ByteArray = SQLiteDatabase.getBytes(password.toCharArray())
            // The helper factory must be set before `build()`, because the built database keeps
            // whichever open helper was configured.
            databaseBuilder.write = CipherOpenHelperFactory(passphrase)
            prireRoDb = databaseBuilder.build()
            cachedLegalDocumentsStoreManager = CachedLegalDocumentsStoreManager()
            // The requirements manager gets the same store instance created just above, so the
            // store must be assigned first.
            legalRequirementsManager = LegalRequirementsManagerImpl(
                legalDocumentsStoreManager = cachedLegalDocumentsStoreManager
            )
            // Reading `okHttpClient` here creates the shared lazy client if nothing has used it
            // yet.
            HttpSyncService.setInstance(
                HttpSyncService(
                    okHttpClient,
                    applicationScope,
                    context
                )
            )
            contextManager = ContextManager.getInstance(context)
        }

        @JvmStatic
        fun encryptedPreferences(name: String): SharedPreferences {
            // The context comes from AppContextProvider instead of a parameter, so Java callers
            // can use this static method without passing one.
            val context = AppContextProvider.instance.get() as Context
            // `name` is both the file name and the master key alias, so each preferences file gets
            // its own key. Keys use deterministic AES256_SIV so lookups by key still work, while
            // values use AES256_GCM.
            return EncryptedSharedPreferences.create(
                context,
                name,
                MasterKey.Builder(context, name).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }

        @JvmStatic
        fun createDebugTextView(): DebugTextView {
            // Each call builds a new default delegate and passes it to
            // DebugTextViewSingleton.create.
            return DebugTextViewSingleton.create(DefaultDebugTextViewDelegate())
        }
    }
}
