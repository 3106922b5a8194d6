/*
 * Empties the shared WebViewPool by posting each pooled view to the pool's handler as a message
 * with what set to 0, then clearing the views map.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

import o.PoolWebView;
import o.WebViewPool;

public class FlushWebViewsPoolFunction extends PrireRoFunction {

	@Override
	public void execute(Fragment activity) {
		WebViewPool pool = WebViewPool.getInstance();

		Set<Map.Entry<Integer,PoolWebView>> entrySet = pool.views.entrySet();

		for (Map.Entry<Integer, PoolWebView> entry : entrySet) {
			PoolWebView value = entry.getValue();
			pool.handler.obtainMessage(0, value).sendToTarget();
		}

		// Clearing the entry set also clears the backing map.
		entrySet.clear();

	}
}
