/*
 * Forwards every click to ClickCallbacks.handleClick with the stored callbacks, whichever view was
 * clicked.
 */
package o;

import android.view.View;

public final class FragmentCallbacksClickListener implements View.OnClickListener
{
    private ClickCallbacks callbacks;
    
    public FragmentCallbacksClickListener(final ClickCallbacks callbacks) {
        this.callbacks = callbacks;
    }
    
    @Override
    public final void onClick(final View view) {
        ClickCallbacks.handleClick(this.callbacks);
    }
}
