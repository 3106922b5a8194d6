package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

import o.WebViewHolder;
import o.WebViewPool;

public class FlushWebViewsPoolFunction extends PrireRoFunction {

	@Override
	public void execute(Fragment activity) {
		WebViewPool pool = WebViewPool.getInstance();

		Set<Map.Entry<Integer,WebViewHolder>> entrySet = pool.webViews.entrySet();

		for (Map.Entry<Integer, WebViewHolder> entry : entrySet) {
			WebViewHolder value = entry.getValue();
			pool.handler.obtainMessage(0, value).sendToTarget();
		}

		entrySet.clear();

	}
}
