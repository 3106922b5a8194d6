/*
 * Routes each view click to ClickTarget.handleClick with the stored target and tag; the clicked
 * view is not used.
 */
package o;

import android.view.View;

public final class OnWindowClickListener implements View.OnClickListener {
	private String tag;

	private ClickTarget target;

	public OnWindowClickListener(ClickTarget target, String tag) {
		this.target = target;
		this.tag = tag;
	}

	@Override
	public final void onClick(View v) {
		ClickTarget.handleClick(this.target, this.tag);
	}
}
