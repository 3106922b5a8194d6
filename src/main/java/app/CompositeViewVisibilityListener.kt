/*
 * Forwards each hide and show call to the listeners it holds, iterating the collection and passing
 * the same possibly-null view to each one.
 */
package app

import android.view.View
import com.pspdfkit.internal.ve

class CompositeViewVisibilityListener : ViewVisibilityListener {
  val listeners = ve<ViewVisibilityListener>()

  override fun onHide(view: View?) {
    for (listener in listeners) {
      listener.onHide(view)
    }
  }

  override fun onShow(view: View?) {
    for (listener in listeners) {
      listener.onShow(view)
    }
  }
}
