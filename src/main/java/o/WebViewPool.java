package o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Zorgt ervoor dat webviews zoveel mogelijk worden hergebruikt.
 */
public class WebViewPool {

	private static WebViewPool instance;

	public Map<Integer, PoolWebView> views = new HashMap<>();
	public Handler handler = new ViewRecycleHandler(Looper.getMainLooper());

	static {
		// loads the application holder before the pool is used
		MainApplication application = MainApplication.instance;
	}

	public static WebViewPool getInstance(){
		synchronized(WebViewPool.class) {
			if (instance == null)
				instance = new WebViewPool();
			return instance;
		}
	}

	/**
	 * Get a web view for the given contents and headers.
	 * When usePool is set, a pooled view with the same contents and cache strategy is reused and
	 * detached from its parent; a newly created view is then kept in the pool.
	 *
	 * @param usePool whether this web view should be fetched from and kept in the pool
	 * @param cacheStrategy part of the pool key
	 */
	public final PoolWebView getView(Context context, String contents, Map<String, String> headers, boolean usePool, int cacheStrategy) throws RuntimeException{
		int key = new Pair<String, Integer>(contents, cacheStrategy).hashCode();

		PoolWebView view = views.get(key);

		if (!usePool || view == null){
			view = new PoolWebView(context);
			view.loadContent(contents, headers);
			if (usePool){
				if (!views.containsKey(key))
					views.put(key, view);
				else
					view = views.get(key);
			}
		} else {
			if (view.getParent() != null)
				((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

}
