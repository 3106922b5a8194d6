/*
 * Runnable that calls onUpdated on each callback in the wrapped ListenerHost's callbacks
 * collection, in iteration order, passing that host to each one.
 */
package o;

import java.util.Iterator;

public final class ListenerNotifier implements Runnable {
  private ListenerHost listeners;
  
  @Override
  public final void run() {
    ListenerHost host = this.listeners;
    Iterator<ListenerHost.Callback> iterator = host.callbacks.iterator();
    while (true) {
      if (iterator.hasNext()) {
        ((ListenerHost.Callback)iterator.next()).onUpdated(host);
        continue;
      } 
      return;
    } 
  }
  
  public ListenerNotifier(ListenerHost listeners) {
    this.listeners = listeners;
  }
}
