package o;

/** A screen that tells its name, as the app's view tracking reports it. */
public interface NamedView {
    String getViewName();
}
