/*
 * Shared holder: a copy-on-write set that can be iterated while it changes, and a volatile
 * Context.
 */
package o;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RatingCompat
{
  public final Set<MediaMetadataCompat> read = new CopyOnWriteArraySet<>();
  public volatile Context IconCompatParcelizer;
}
