/*
 * SpanState carrying a destination and a title. accept passes the instance to the dispatcher, and
 * fieldsToString prints destination=…, title=…, showing null for an unset field.
 */
package o;

public class LocalTracerFactory extends SpanState {

  public String destination;
  private String title;

  public LocalTracerFactory() {
  }

  public LocalTracerFactory(String destination, String title) {
    this.destination = destination;
    this.title = title;
  }

  @Override
  public final void accept(EventDispatcher dispatcher) {
    dispatcher.dispatch(this);
  }

  @Override
  protected final String fieldsToString() {
    return "destination" + '=' + destination + ", " + "title" + '=' + title;
  }
}
