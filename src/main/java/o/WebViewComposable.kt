/*
 * Hosts a long-lived WebViewSession inside Compose. The factory moves the session into a new host,
 * loads the request URL only if nothing is loaded yet, and installs JavaScript hooks and a URL
 * listener. Each update pass runs the first queued navigator event and marks it handled. A
 * DisposableEffect maps resume, pause and destroy events onto the session.
 */
package o

import android.net.Uri
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle

/**
 * Shows [webView] in the composition, applies the pending events of [navigator] to it
 * and follows the lifecycle of the current lifecycle owner.
 */
@Composable
fun WebViewComposable(
    webView: WebViewSession,
    modifier: Modifier = Modifier.fillMaxSize(),
    navigator: WebViewNavigator,
    request: WebViewRequest.Content,
    onNavigate: (Uri) -> Unit,
    onUrlChanged: (String) -> Unit
) {
    // The session is detached from any previous parent first, because a View can have only one
    // parent and adding it again would throw.
    AndroidView(
        factory = { context ->
            (webView.parent as? ViewGroup)?.removeView(webView)
            if (webView.url.isNullOrEmpty()) {
                // This guard keeps a reused session on its current page rather than reloading the
                // initial URL each time the view is recreated.
                webView.loadInitialUrl(
                    request.url,
                    request.headers,
                )
            }
            webView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            webView.setActive(true)
            webView.onResume()
            request.navDoc.let { payload ->
                webView.setOnLoadJs(payload.onLoadJs)
                webView.setWillAppearJs(payload.willAppearJs)
                webView.setDidAppearJs(payload.didAppearJs)
            }
            webView.settings.javaScriptEnabled = true

            if (webView.hasPendingSetup()) {
                // Setup is completed only when the session reports pending work, so repeated
                // factory runs don't redo it.
                webView.completeSetup()
            }
            webView.setOnUrlRequestedListener(WebViewUrlListener(onUrlChanged, navigator, onNavigate))
            webView
        },
        modifier = modifier,
        update = { view ->
            val navEvent = navigator.navigationEvents.value.firstOrNull()
            when (navEvent) {
                
                // An empty queue yields null, and nothing happens.
                null -> {
                    // do nothing
                }

                is WebViewNavigationEvent.Reload -> {
                    view.reload()
                    // Marking the event handled by id after acting keeps the next update pass from
                    // replaying it. Only the head of the queue is processed per pass, and later
                    // events wait their turn.
                    navigator.onEventHandled(navEvent.id)
                }

                is WebViewNavigationEvent.EvaluateJs -> {
                    view.evaluateJs(navEvent.script)
                    navigator.onEventHandled(navEvent.id)
                }

                is WebViewNavigationEvent.LoadUrl -> {
                    view.loadUrl(navEvent.url)
                    navigator.onEventHandled(navEvent.id)
                }

                // Idle is matched by equality and is treated like an empty queue.
                WebViewNavigationEvent.Idle -> {
                    // Do nothing.
                }
            }
        }
    )

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = ViewTargetObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    webView.setActive(true)
                    webView.onResume()
                }

                // Pausing both deactivates the session and pauses the WebView, mirroring the two
                // calls made on resume and in the factory.
                Lifecycle.Event.ON_PAUSE -> {
                    webView.setActive(false)
                    webView.onPause()
                }

                Lifecycle.Event.ON_DESTROY -> {
                    // The disappear scripts are evaluated while the session still exists.
                    // Listeners are cleared and the view is destroyed only after that.
                    request.navDoc.willDisappearJs?.let { webView.evaluateJs(it) }
                    request.navDoc.didDisappearJs?.let { webView.evaluateJs(it) }

                    webView.setProgressListener(null)
                    webView.setOnUrlRequestedListener(null)
                    webView.removeAllViews()
                    webView.destroy()
                }

                else -> {
                    // do nothing
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The last expression is the effect's disposal result, built from the owner and observer.
        // The effect restarts whenever lifecycleOwner changes.
        WebViewLifecycleObserverRead(lifecycleOwner, observer)
    }
}
