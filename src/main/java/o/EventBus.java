package o;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * A {@link SubscriberRegistry} + {@link EventPublisher} implementation.
 */
class EventBus implements SubscriberRegistry, EventPublisher {
  private final Executor executor;
  /**
   * The outer map is guarded by this. The inner maps are concurrent, so a returned entry set can
   * be iterated outside the lock while others subscribe.
   */
  private final Map<Class<?>, ConcurrentHashMap<EventCallback<Object>, Executor>>
      handlersByType = new HashMap<>();
  Queue<TypedEvent<?>> eventQueue = new ArrayDeque<>();

  EventBus(Executor executor) {
    this.executor = executor;
  }

  /** Delivers the event to the handler stored as the entry's key. */
  static void notifySubscriber(Map.Entry entry, TypedEvent event) {
    ((EventCallback) entry.getKey()).handle(event);
  }

  /** Atomically get a {@link Set} of the handlers for the given {@link TypedEvent}. */
  Set<Map.Entry<EventCallback<Object>, Executor>> getSubscribers(TypedEvent<?> event) {
    synchronized (this) {
      Map<EventCallback<Object>, Executor> subscribers = handlersByType.get(event.type);
      // Returns a live view, not a copy. Lookup is by the exact event type only, and an unknown
      // type gives an empty set.
      return subscribers == null ? Collections.emptySet() : subscribers.entrySet();
    }
  }

  @Override
  public <T> void subscribe(Class<T> type, Executor executor, EventCallback<? super T> subscriber) {
    synchronized (this) {
      // The per-type map is created under the lock, so concurrent first subscribers share one map.
      if (!handlersByType.containsKey(type)) {
        handlersByType.put(type, new ConcurrentHashMap<>());
      }
      @SuppressWarnings("unchecked") // Handlers stored under type accept T.
      ConcurrentHashMap<EventCallback<? super T>, Executor> handlers =
          (ConcurrentHashMap<EventCallback<? super T>, Executor>)
              (ConcurrentHashMap<?, ?>) handlersByType.get(type);
      // Keyed by handler, so subscribing the same handler again replaces its executor instead of
      // adding a duplicate.
      handlers.put(subscriber, executor);
    }
  }

  @Override
  public <T> void subscribe(Class<T> type, EventCallback<? super T> subscriber) {
    // Falls back to the executor given to the constructor.
    subscribe(type, executor, subscriber);
  }
}
