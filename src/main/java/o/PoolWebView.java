package o;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

/**
 * A web view that WebViewPool keeps for reuse. It counts as in use while it is attached to a
 * window.
 */
public class PoolWebView extends WebView {

	public PoolWebView(Context context) {
		super(context);
	}

	/**
	 * Loads contents as a url when it is one, otherwise as html.
	 */
	public void loadContent(String contents, Map<String, String> headers) {
		if (contents != null && (contents.startsWith("http://") || contents.startsWith("https://") || contents.startsWith("file:"))) {
			loadUrl(contents, headers);
		} else {
			loadDataWithBaseURL(null, contents, "text/html", "UTF-8", null);
		}
	}

	public boolean isInUse() {
		return isAttachedToWindow();
	}
}
