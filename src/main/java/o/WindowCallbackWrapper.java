/*
 * Adapts a ClickHandler to View.OnClickListener: each click calls ClickHandler.handleClick with
 * the stored listener, ignoring the clicked view.
 */
package o;

import android.view.View;

public final class WindowCallbackWrapper implements View.OnClickListener {
	private ClickHandler listener;

	public WindowCallbackWrapper(ClickHandler listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		ClickHandler.handleClick(listener);
	}
}
