/*
 * Base for handlers that look up named resources and act on actions.
 */
package o;

public abstract class EventHandler {
    public abstract NamedResource getResource(String str);

    public abstract void handle(EventContext context, EventAction action);
}
