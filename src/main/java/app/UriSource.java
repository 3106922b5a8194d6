/*
 * Abstract base whose subclasses each supply a Uri through uri().
 */
package app;

import android.net.Uri;

public abstract class UriSource {
    public abstract Uri uri();
}
