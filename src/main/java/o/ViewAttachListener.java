/*
 * Callback interface with separate hooks for view attach and detach.
 */
package o;

import android.view.View;

public interface ViewAttachListener {
	void onDetach(View view);

	void onAttach(View view);
}
