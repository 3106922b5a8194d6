package o;

/** Interface which defines the show and dismiss callback functionality. */
public interface SnackbarCallback {
    void show();

    void dismiss();
}
