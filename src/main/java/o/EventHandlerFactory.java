/*
 * Builds an EventHandler on demand from four injected providers. Each call to get() resolves every
 * provider and then picks a handler by the running Android API level. Devices at level 21 or above
 * get the Api21EventHandler. Older devices get the legacy handler, which is the only one that uses
 * the prefetch positions.
 */
package o;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class EventHandlerFactory implements Factories.Factory<EventHandler> {
    private final Provider<Context> context;
    private final Provider<Dispatcher> dispatcher;
    private final Provider<SchedulerConfig> config;
    private final Provider<PrefetchPositions> positions;

    public EventHandlerFactory(Provider<Context> context,
                        Provider<Dispatcher> dispatcher,
                        Provider<SchedulerConfig> config,
                        Provider<PrefetchPositions> positions) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.config = config;
        this.positions = positions;
    }

    @Override
    public final EventHandler get() {
        Context context = this.context.get();
        Dispatcher dirs = dispatcher.get();
        SchedulerConfig config = this.config.get();
        PrefetchPositions positions = this.positions.get();

        // Devices at API 21 and above take the first branch. The positions value is resolved above
        // even on that path, although only the legacy constructor uses it.
        return Build.VERSION.SDK_INT >= 21
                ? new Api21EventHandler(context, dirs, config)
                : new EventHandlerSupport.LegacyEventHandler(context, dirs,
                positions, config);
    }
}
