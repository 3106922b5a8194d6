/*
 * Builds components lazily through their ComponentInitializer classes and caches each result by
 * class in one process-wide registry. Both get and discover go through doInitialize. It creates
 * the initializer with its no-argument constructor, first initializes any dependencies not yet
 * cached, then calls create with the application context and stores the result. A set of
 * in-progress classes passed down the recursion rejects dependency cycles, and failures while
 * building are wrapped in StartupException.
 */
package o;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.startup.StartupException;
import androidx.tracing.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InitializationRegistry {
	private static final Object LOCK = new Object();
	/**
	 * Volatile so that the unsynchronized first check in getInstance sees a fully constructed
	 * registry.
	 */
	private static volatile InitializationRegistry instance;
	final Context appContext;
	public final Set<Class<? extends ComponentInitializer<?>>> discovered;
	final Map<Class<?>, Object> initialized;

	private InitializationRegistry(Context context) {
		this.appContext = context.getApplicationContext();
		this.discovered = new HashSet<>();
		this.initialized = new HashMap<>();
	}

	/**
	 * Double-checked locking: only the first call builds the registry, so the context passed to
	 * any later call is ignored.
	 */
	public static InitializationRegistry getInstance(Context context) {
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new InitializationRegistry(context);
				}
			}
		}
		return instance;
	}

	public final <T> T get(Class<? extends ComponentInitializer<?>> clazz) {
		T component;
		synchronized (LOCK) {
			Object result = this.initialized.get(clazz);
			// If create returned null, the class is stored with a null value. doInitialize then
			// finds the key and returns null without creating the component again.
			if (result == null) {
				result = doInitialize(clazz, new HashSet());
			}
			component = (T) result;
		}
		return component;
	}

	// initializing holds the classes currently being initialized and is used to detect dependency cycles.
	private <T> T doInitialize(Class<? extends ComponentInitializer<?>> clazz, Set<Class<?>> initializing) {
		T result;
		boolean traceEnabled = Trace.isEnabled();
		try {
			if (traceEnabled) {
				String sectionName = clazz.getSimpleName();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					Trace.beginSection(sectionName);
				}
			}

			if (initializing.contains(clazz)) {
				String cycleMessage = String.format("Cannot initialize %s. Cycle detected.",
						clazz.getName());
				throw new IllegalStateException(cycleMessage);
			}

			if (!this.initialized.containsKey(clazz)) {
				initializing.add(clazz);
				try {
					Object component = clazz.getDeclaredConstructor()
							.newInstance();

					@SuppressWarnings("unchecked") ComponentInitializer<?> initializer = (ComponentInitializer<
							?>) component;
					List<Class<? extends ComponentInitializer<?>>> dependencies = initializer
							.dependencies();
					if (!dependencies.isEmpty()) {
						for (Class<? extends ComponentInitializer<?>> dependencyClass : dependencies) {
							if (!this.initialized.containsKey(dependencyClass)) {
								// Cycle example: A depends on B and B depends on A. get(A)
								// recurses with {A}, then with {A, B}, and the second visit to A
								// throws. Each level's catch wraps that exception again, giving
								// nested StartupExceptions.
								doInitialize(dependencyClass, initializing);
							}
						}
					}

					result = (T) initializer.create(this.appContext);
					// The class is removed only after create succeeds; if create fails, the
					// exception ends the whole walk.
					initializing.remove(clazz);
					this.initialized.put(clazz, result);
				} catch (Throwable throwable) {
					throw new StartupException(throwable);
				}
			} else {
				result = (T) this.initialized.get(clazz);
			}
		} finally {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				Trace.endSection();
			}
		}
		return result;
	}

	// Initializes every component registered in the bundle with the value "androidx.startup".
	final void discover(Bundle bundle) {
		if (bundle != null) {
			try {
				HashSet<Class<?>> initializingSet = new HashSet<>();
				for (String key : bundle.keySet()) {
					String value = bundle.getString(key, null);
					if ("androidx.startup".equals(value)) {
						Class<ComponentInitializer> baseType = ComponentInitializer.class;
						// Each matching key is taken as a class name. A loaded class that is not a
						// ComponentInitializer is skipped, but a name that cannot be loaded fails
						// the whole discovery.
						Class<?> loaded = Class.forName(key);
						if (baseType.isAssignableFrom(loaded)) {
							this.discovered.add((Class<? extends ComponentInitializer<?>>) loaded);
						}
					}
				}
				// One in-progress set is shared across this loop. discovered keeps growing across
				// calls, so classes from earlier calls are visited again but answered from the
				// cache.
				for (Class<? extends ComponentInitializer<?>> discoveredClass : this.discovered) {
					doInitialize(discoveredClass, initializingSet);
				}
			} catch (ClassNotFoundException exception) {
				throw new StartupException(exception);
			}
		}
	}
}
