/*
 * Window insets listener that sets padding on the InsetsPaddedView given at construction and
 * returns insets.RemoteActionCompatParcelizer() to the caller.
 */
package o;

import android.view.View;

public final class HorizontalInsetsPaddingListener implements OnApplyWindowInsetsListener
{
  private InsetsPaddedView migrator;

  @Override
  public final WindowInsetsCompat onApplyWindowInsets( View view,
                                                       WindowInsetsCompat insets )
  {
    // only the left and right insets become padding
    migrator.setPadding( insets.MediaBrowserCompat$ItemReceiver(), 0, insets.MediaBrowserCompat$SearchResultReceiver(), 0 );
    return insets.RemoteActionCompatParcelizer();
  }

  /**
   * This is the view whose padding is rewritten on every insets dispatch.
   */
  public HorizontalInsetsPaddingListener( InsetsPaddedView migrator )
  {
    this.migrator = migrator;
  }
}
