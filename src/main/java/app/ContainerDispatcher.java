/*
 * Looks up a ContainerService from a component registry and provides static helpers that ask each
 * container's own handler to attach or detach it.
 */
package app;

import java.util.Set;

public final class ContainerDispatcher {
	public final ContainerService service;

	public ContainerDispatcher(Components.Registry registry) {
		this.service = registry.get(ContainerService.class);
	}

	/**
	 * Handlers are called in whatever order the Set iterates.
	 */
	public static void attachAll(Set<ManagedContainer> containers) {
		for (ManagedContainer container : containers)
			container.getHandler().attach(container);
	}

	public static void detachAll(Set<ManagedContainer> containers) {
		for (ManagedContainer container : containers)
			container.getHandler().detach(container);
	}


	@FunctionalInterface
	public interface Callback {
		void accept(ManagedContainer Dependency);
	}
}
