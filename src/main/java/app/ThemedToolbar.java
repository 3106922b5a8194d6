/*
 * An AppCompat Toolbar that builds itself on a theme-wrapped context and then applies background,
 * popup theme and title color from a resolved color set. Every constructor wraps the context with
 * the theme from ff.b before calling super, then calls applyTheme.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.pspdfkit.internal.ef;
import com.pspdfkit.internal.ff;
import com.pspdfkit.internal.l;

public class ThemedToolbar extends androidx.appcompat.widget.Toolbar {
   private ef colors;

   public ThemedToolbar(Context context) {
      // The theme must wrap the context inside the super call, because the Toolbar constructor
      // reads its styled attributes from the context it receives.
      super(new ContextThemeWrapper(context, ff.b(context)));
      this.applyTheme();
   }

   public ThemedToolbar(Context context, AttributeSet attrs) {
      super(new ContextThemeWrapper(context, ff.b(context)), attrs);
      this.applyTheme();
   }

   public ThemedToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
      super(new ContextThemeWrapper(context, ff.b(context)), attrs, defStyleAttr);
      this.applyTheme();
   }

   private void applyTheme() {
      // getContext returns the wrapped context, so colors resolve against the applied theme.
      // Running after super overrides any background or title color set in XML.
      this.colors = (new l(this.getContext())).c();
      this.setBackgroundColor(this.colors.a());
      this.setPopupTheme(this.colors.b());
      this.setTitleTextColor(this.colors.c());
   }
}
