package o;

import android.app.Application;
import android.content.Context;

import com.prirero.android.models.AppManifest;
import com.samsara.beyond23.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application class: the one instance that the app's code reaches as
 * MainApplication.instance, instance(), getInstance(), get(), current() and appContext().
 */
public class MainApplication extends Application {

    public static MainApplication instance;

    /** Nav docs kept in memory by their _id. */
    public static final DocCache docCache = new DocCache();

    public static MainApplication instance() {
        return instance;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static MainApplication get() {
        return instance;
    }

    public static MainApplication current() {
        return instance;
    }

    public static Context appContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        app.AnalyticsTracker.instance().initialize(this);
        CrashLogRepository.setup(this);
        // The process lifecycle follows the app's screens once its initializer ran (the startup provider runs it
        // first where the merged manifest declares one; this asks for it, and runs it once).
        androidx.startup.AppInitializer.getInstance(this).initializeComponent(androidx.lifecycle.ProcessLifecycleInitializer.class);
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(ServiceLocator.componentManager());
    }

    /** Called before background work that reads the app's resources: all set up in onCreate. */
    public void ensureInitialized() {
    }

    public String getBranding() {
        return getString(R.string.branding);
    }

    public String getScheme() {
        return getString(R.string.scheme);
    }

    /** The scheme of this app's own links, beside the fixed "prirero" one. */
    public String getSchemeName() {
        return getString(R.string.scheme);
    }

    /** The app's own values (version, device, branding) that its pages ask for as "app_manifest". */
    public AppManifest getAppManifest() {
        return new AppManifest(this);
    }

    /** The app itself runs as no integration test: its messages take the bottom bar's route. */
    public boolean isIntegrationTest() {
        return false;
    }

    public String getChannelId() {
        return getString(R.string.notification_channel_id);
    }

    public static class DocCache {
        private final Map<String, Map<String, Object>> docs = new HashMap<>();

        public synchronized Map<String, Map<String, Object>> read() {
            return new HashMap<>(docs);
        }

        /** Replaces the cached nav docs with those of the bootstrap data (nav id -> nav doc). */
        @SuppressWarnings("unchecked")
        public synchronized void write(Map<String, ?> navs) {
            docs.clear();
            for (Map.Entry<String, ?> entry : navs.entrySet()) {
                if (entry.getValue() instanceof Map) {
                    docs.put(entry.getKey(), (Map<String, Object>) entry.getValue());
                }
            }
        }
    }
}
