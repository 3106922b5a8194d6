/*
 * Destroys a PoolWebView sent as a message on the handler's looper, unless the view reports that
 * it is in use. Before destroying it, it clears the cache and the view and detaches it from any
 * ViewGroup parent.
 */
package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

final class ViewRecycleHandler extends Handler {

	ViewRecycleHandler(Looper looper){
		super(looper);
	}

	@Override
	public final void handleMessage(Message message){
		PoolWebView view = (PoolWebView) message.obj;
		if (view.isInUse()) // view is still in use, skip the destroy request
			return;
		view.clearCache(false);
		view.clearView();
		if (view.getParent() != null && view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
		view.destroy();
	}
}
