/*
 * Runs the "js" parameter as JavaScript in the first child WebView of the scan container, or of
 * the general web view container when the scan one is absent. Any exception along the way is
 * logged as a warning.
 */
package com.prirero.android.functions;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.samsara.beyond23.R;
import o.AppLog;


class EvalFunction extends PrireRoFunction {
	@Override
	public void execute(Fragment nav) {
		String js = (String) getParameters().get("js");
		try {
			ViewGroup webContainer = (ViewGroup) nav.getActivity().findViewById(R.id.scan_webview_container);
			if (webContainer == null) {
				webContainer = (ViewGroup) nav.getActivity().findViewById(R.id.web_view_container);
			}
			if (webContainer != null) {
				final WebView webview = (WebView) webContainer.getChildAt(0);
				// The javascript: scheme makes loadUrl evaluate the code in the loaded page.
				webview.loadUrl("javascript:" + js);
			}
		} catch (Exception e) {
			AppLog.warn(TAG, "Impossible to execute eval function: ", e);
		}

	}
}
