/*
 * When run, passes the source's AudioAttributesCompatParcelizer field and the stored string to the
 * object that CardCarouselLayout.RemoteActionCompatParcelizer returns for the source's enclosing
 * layout.
 */
package o;

import com.mixpanel.android.surveys.CardCarouselLayout;

public final class Priority
  implements Runnable
{
  private String value;
  
  public Priority(CardCarouselLayout.IconCompatParcelizer source, String value)
  {
    this.source = source;
    this.value = value;
  }
  
  private CardCarouselLayout.IconCompatParcelizer source;
  
  @Override
  public final void run()
  {
    CardCarouselLayout.RemoteActionCompatParcelizer(source.this$0).AudioAttributesCompatParcelizer(source.AudioAttributesCompatParcelizer, value);
  }
}
