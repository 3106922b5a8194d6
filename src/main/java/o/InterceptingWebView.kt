/*
 * A WebView subclass that serves each page resource itself instead of letting the WebView fetch
 * it, looking in a cache, then a resource store, then a fetcher. After every page load it patches
 * XMLHttpRequest so that `send` reports the method, headers and body to native code through a
 * JavaScript bridge. Those captured requests are stored in a concurrent map keyed by absolute URL,
 * and shouldInterceptRequest removes the matching entry and passes it to the fetcher. Navigation
 * callbacks handle mailto links, app-scheme URLs and the file chooser. `session()` runs a check
 * that may throw, on page finish and before and after each intercepted request. The companion
 * holds the name-building helpers, the key material they use, and the URL rewriting applied before
 * lookups.
 */
package o

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.preference.PreferenceManager
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.PrireRoActivity
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking

/**
 * The dependencies are constructor parameters so they can be supplied directly; outside code can
 * only use the one-argument constructor below, which takes them from ServiceLocator.
 */
class InterceptingWebView private constructor(
    context: Context,
    resourceStore: ResourceStore,
    resourceFetcher: ResourceFetcher,
    resourceCache: ResourceCache,
    urlPolicy: UrlPolicy,
    webViewSession: WebViewSession,
) : WebView(context) {

    constructor(context: Context) : this(
        context,
        ServiceLocator.resourceStore(),
        ServiceLocator.resourceFetcher(),
        ServiceLocator.resourceCache(),
        ServiceLocator.urlPolicy.value,
        ServiceLocator.webViewSession(),
    )

    /**
     * Set to true by onPageFinished and to false by clearView; read through isPageLoaded.
     */
    private var pageLoaded: Boolean = false


    /**
     * The three script slots are run by runAppearScripts in a fixed order: willAppear, then
     * onLoad, then didAppear. A null slot is skipped.
     */
    private  var onLoadJs: String? = null
    private  var didAppearJs: String? = null
    private  var willAppearJs: String? = null
    /**
     * The listener is consulted by onLoadResource, shouldOverrideUrlLoading and
     * shouldInterceptRequest; with no listener, no URL is refused.
     */
    private  var onUrlRequestedListener: OnUrlRequestedListener? = null
    /**
     * Only stored and read back through setActive and isActive here.
     */
    private  var active: Boolean = false
    /**
     * ProgressListener declares no methods, so this reference is only held.
     */
    private  var progressListener: ProgressListener? = null

    private val resourceStore : ResourceStore = resourceStore
    private val resourceFetcher : ResourceFetcher = resourceFetcher
    private val resourceCache: ResourceCache = resourceCache
    private val urlPolicy: UrlPolicy = urlPolicy

    private val webViewSession : WebViewSession = webViewSession
    /**
     * It is a ConcurrentHashMap because two threads use it: interceptSend writes on the JavaScript
     * bridge thread, and shouldInterceptRequest removes entries on a WebView background thread.
     * Keys are resolved absolute URLs that still carry the '#appfix' fragment.
     */
    private val interceptedRequestMap: MutableMap<String, InterceptedRequest> = ConcurrentHashMap()

    /**
     * This init block comes after every property initializer, so the map and the injected
     * dependencies already exist when the clients are installed.
     */
    init {
        setUpWebView()
    }

    // Runs the runtime integrity check before handing out the session; a mismatch throws
    fun session(): WebViewSession {
        // When true, the state array is rebuilt and stored again. When false, the copy held in a
        // static field is reused.
        var refresh = false
        try {
            val stampClass = ClassResolver.resolve(
                (64500 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                AudioTrack.getMaxVolume().compareTo(0f) + 23,
                CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 106
            ) as Class<*>
            // The stamp is a static long field on a reflectively resolved class. A value of -1
            // means nothing has been stored yet, so a rebuild is forced.
            val stampKey = (-fieldNameData[14]).toByte()
            val lastCheck = stampClass.getField(
                fieldName(stampKey.toInt(), (stampKey - 1).toByte().toInt(), (-fieldNameData[14]).toByte().toInt())
            ).getLong(null)
            refresh = lastCheck == -1L
            if (!refresh) {
                val clockClassName = arrayOfNulls<Any>(1)
                // Otherwise a rebuild happens once a Long returned by a reflectively invoked
                // static method exceeds the stamp by more than 2037. For example, stamp 1000 and
                // result 3038: 3037 < 3038, so it rebuilds; a result of 3037 does not.
                decodeChars((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 22, charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(15 - View.MeasureSpec.makeMeasureSpec(0, 0), charArrayOf(), clockMethodName)
                refresh = lastCheck + 2037L < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any reflection failure in this first step becomes a bare RuntimeException with no
            // message or cause.
            throw RuntimeException()
        }

        val state: Array<*>
        // Fast path: the previously stored state array is read from a static field and compared
        // below without being recomputed.
        if (!refresh) {
            val stateClass = ClassResolver.resolve(
                (64500 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                KeyEvent.getModifierMetaStateMask().toByte() + 25,
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 106
            ) as Class<*>
            val first = (fieldNameData[14] + 1).toByte()
            val second = (-fieldNameData[14]).toByte()
            state = stateClass.getField(fieldName(first.toInt(), second.toInt(), (second - 1).toByte().toInt())).get(null) as Array<*>
        } else {
            val appClassName = arrayOfNulls<Any>(1)
            decodeChars(25 - MotionEvent.axisFromString(""), charArrayOf(), appClassName)
            val appClass = Class.forName(appClassName[0] as String)
            val appMethodName = arrayOfNulls<Any>(1)
            decodeChars(AudioTrack.getMaxVolume().compareTo(0f) + 17, charArrayOf(), appMethodName)
            // A Context is obtained from a static method and reduced to its application context.
            // If none is available, the session is returned with no comparison at all.
            var appContext = appClass.getMethod(appMethodName[0] as String).invoke(null) as Context?
            if (appContext != null) {
                appContext = appContext.applicationContext
            }
            if (appContext == null) {
                return webViewSession
            }

            // An int is computed by a static method that receives this view. Reflection wraps
            // thrown exceptions, so the catch rethrows the underlying cause where there is one.
            val identity: Int = try {
                val hashClassName = arrayOfNulls<Any>(1)
                decodeClassName(
                    (classNameData[1] + 1).toByte().toInt(),
                    classNameData[9].toInt(),
                    (-classNameData[32]).toByte().toInt(),
                    hashClassName
                )
                val hashClass = Class.forName(hashClassName[0] as String)
                val hashMethodName = arrayOfNulls<Any>(1)
                decodeClassName(21, classNameData[9].toInt(), (classNameData[30] + 1).toByte().toInt(), hashMethodName)
                hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The new state array comes from a static method called with the application context,
            // the identity value and the constant 4.
            state = try {
                val signatureClass = Class.forName(
                    methodName(methodNameData[27].toInt(), methodNameData[7].toInt(), methodNameData[27].toInt())
                )
                val signatureMethod = methodName(methodNameData[7].toInt(), methodNameData[27].toInt(), methodNameData[7].toInt())
                val contextTypeName = arrayOfNulls<Any>(1)
                decodeClassName(classNameData[7].toInt(), classNameData[25].toInt(), classNameData[25].toInt(), contextTypeName)
                signatureClass.getMethod(
                    signatureMethod,
                    Class.forName(contextTypeName[0] as String),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ).invoke(null, appContext, identity, 4) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val stateClass = ClassResolver.resolve(
                (64500 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                KeyEvent.getDeadChar(0, 0) + 24,
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 106
            ) as Class<*>
            val first = (fieldNameData[14] + 1).toByte()
            val second = (-fieldNameData[14]).toByte()
            // The new state is stored in the same static field the fast path reads, so later calls
            // within the window reuse it.
            stateClass.getField(fieldName(first.toInt(), second.toInt(), (second - 1).toByte().toInt())).set(null, state)

            // The stamp is updated only after a successful rebuild, which restarts the interval
            // used by the refresh test above.
            val now: Long = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(22 - TextUtils.getOffsetBefore("", 0), charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(14 - android.os.Process.getGidForName(""), charArrayOf(), clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampClass = ClassResolver.resolve(
                ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 64500).toChar(),
                24 - TextUtils.getOffsetBefore("", 0),
                106 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
            ) as Class<*>
            val stampKey = (-fieldNameData[14]).toByte()
            stampClass.getField(
                fieldName(stampKey.toInt(), (stampKey - 1).toByte().toInt(), (-fieldNameData[14]).toByte().toInt())
            ).set(null, now)
        }

        // The check compares the first int of state[1] with the first int of state[0]. On a
        // mismatch, two reflective static methods are called with the whole array, and then a
        // RuntimeException is thrown whose message is the value of state[0].
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            val details = ArrayList<Any?>()
            details.add(
                try {
                    (ClassResolver.resolve(
                        View.resolveSize(0, 0).toChar(),
                        36 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        android.os.Process.getElapsedCpuTime().compareTo(0L) + 1145
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            )
            details.add(
                try {
                    (ClassResolver.resolve(
                        View.MeasureSpec.getSize(0).toChar(),
                        ImageFormat.getBitsPerPixel(0) + 37,
                        1146 - View.resolveSize(0, 0)
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            )
            throw RuntimeException(actual.toString())
        }
        return webViewSession
    }

    fun setOnLoadJs(read: String?) {
        onLoadJs = read
    }

    fun setWillAppearJs(read: String?) {
        willAppearJs = read
    }

    fun setDidAppearJs(read: String?) {
        didAppearJs = read
    }

    fun setPageLoaded(pageLoaded: Boolean) {
        this.pageLoaded = pageLoaded
    }

    fun getOnUrlRequestedListener(): OnUrlRequestedListener? {
        return onUrlRequestedListener
    }

    fun setOnUrlRequestedListener(onUrlRequestedListener: OnUrlRequestedListener?) {
        this.onUrlRequestedListener = onUrlRequestedListener
    }

    fun isActive(): Boolean {
        return active
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    /**
     * This returns the live concurrent map, not a copy. Writes from the bridge and removals from
     * request interception both go through it.
     */
    fun interceptedRequests(): MutableMap<String, InterceptedRequest> {
        return interceptedRequestMap
    }

    fun setProgressListener(progressListener: ProgressListener?) {
        this.progressListener = progressListener
    }

    /**
     * The blank page is loaded through super.loadUrl so that no auth handling or bridge
     * registration happens. Scroll is reset so the next page starts at the top.
     */
    public override fun clearView() {
        super.loadUrl("about:blank")
        setPageLoaded(false)
        scrollX = 0
        scrollY = 0
    }

    fun isPageLoaded(): Boolean {
        return pageLoaded
    }

    /**
     * Each script is evaluated asynchronously, and results are ignored.
     */
    fun runAppearScripts() {
        willAppearJs?.let {
            evaluateScript(it)
        }
        onLoadJs?.let {
            evaluateScript(it)
        }
        didAppearJs?.let {
            evaluateScript(it)
        }
    }

    fun evaluateScript(javascript: String) {
        evaluateJavascript(javascript) { }
    }

    /**
     * The order of steps matters. HTTP auth credentials are registered from the URL's user info
     * before loading. The bridge is registered under the name "interceptor", which the injected
     * script calls as window.interceptor. The URL is then loaded with auth_key and private_key
     * removed unless urlPolicy keeps them.
     */
    fun loadPage(url: String, headers: Map<String, String>?) {
        applyHttpAuth(url)

        // Prepare webview to intercept POST AJAX calls
        addJavascriptInterface(RequestInterceptor(), "interceptor")

        // With null headers, the one-argument loadUrl is used, so no extra headers are sent.
        headers?.let {
            loadUrl(removeAuthParams(url), headers)
        }?: run {
            loadUrl(removeAuthParams(url))
        }
    }

    private fun applyHttpAuth(url: String) {
        var auth = ""
        var url2: URL? = null
        var userpass = emptyArray<String>()
        var port = ""
        try {
            url2 = URL(url)
            // If there is no user info, userInfo is null and the call throws, so the method logs
            // and returns. If there is no colon, userpass has one element, and indexing it later
            // fails in the second catch.
            userpass = url2!!.userInfo.split(":").toTypedArray()

            if ("http" == url2!!.protocol) {
                port = ":80"
            } else if ("https" == url2!!.protocol) {
                port = ":443"
            }
            auth = url2!!.host + port

        } catch (e: Exception) {
            AppLog.log("Unable to apply auth params")
            return
        }

        try {
            setHttpAuthUsernamePassword(auth, "server", userpass[0], userpass[1])
        } catch (e: Exception) {
            AppLog.log("Unable to apply auth params")
            return
        }
    }

    private fun setUpWebView() {
        webChromeClient = ChromeClient()
        webViewClient = ViewClient()

        overScrollMode = OVER_SCROLL_NEVER

        // The WebView's own HTTP cache is not consulted; cached content is supplied by
        // resourceCache in shouldInterceptRequest.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.javaScriptEnabled = true
        settings.textZoom = 100
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true

        settings.domStorageEnabled = true

        isFocusable = true
        isFocusableInTouchMode = true
        isHapticFeedbackEnabled = true
        isClickable = true

        // Remote debugging follows a boolean preference whose key is built at runtime, defaulting
        // to false. setWebContentsDebuggingEnabled is static, so the setting applies to every
        // WebView in the process.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val debuggingKey = arrayOfNulls<Any>(1)
        decodeCharsReflective(TextUtils.getTrimmedLength("") + 17, charArrayOf(), debuggingKey)
        val enabled = prefs.getBoolean((debuggingKey[0] as String).intern(), false)
        setWebContentsDebuggingEnabled(enabled)

        // The listener only requests focus and returns false, so the WebView still receives every
        // touch.
        setOnTouchListener { view, motion -> requestFocusOnTouch(view, motion) }
    }

    /**
     * Three javascript: URLs patch XMLHttpRequest in the current page. Each patch first checks for
     * the saved original method, so running this after every page load never wraps a method twice.
     * open appends '#appfix' plus a random number to the URL, giving each request its own map key.
     * send reports the page URL, that tagged URL, the method, the collected headers as JSON, and
     * the body before calling the real send.
     */
    private fun injectRequestInterceptor() {
        // Initialize scripts to intercept POST AJAX calls
        var url = "javascript:if(!XMLHttpRequest.prototype.reallyOpen) {" +
                "XMLHttpRequest.prototype.reallyOpen=XMLHttpRequest.prototype.open;" +
                "XMLHttpRequest.prototype.open=function(method,url,async,user,password){" +
                "this._url = url + '#appfix' + Math.random(); " +
                "this._headers={}; " +
                "this._method = method; " +
                "this.reallyOpen(method,this._url,async,user,password);}}"
        loadUrl(url)

        url = "javascript:if(!XMLHttpRequest.prototype.reallySetRequestHeader) {" +
                "XMLHttpRequest.prototype.reallySetRequestHeader=XMLHttpRequest.prototype.setRequestHeader;" +
                "XMLHttpRequest.prototype.setRequestHeader=function(key, value){" +
                "this._headers[key]=value; " +
                "this.reallySetRequestHeader(key, value);}}"
        loadUrl(url)

        url = "javascript:if(!XMLHttpRequest.prototype.reallySend) {" +
                "XMLHttpRequest.prototype.reallySend=XMLHttpRequest.prototype.send;" +
                "XMLHttpRequest.prototype.send=function(body){" +
                "window.interceptor.interceptSend(location.href, this._url, this._method, JSON.stringify(this._headers), body);" +
                "this.reallySend(body);}}"
        loadUrl(url)
    }


    private fun removeAuthParams(url: String): String {
        if (urlPolicy.keepsAuthParams()) {
            return url
        }

        return try {
            // Removes the auth_key and private_key query parameters from the url if present
            val uri = Uri.parse(url)
            val queryBuilder = uri.buildUpon().clearQuery()

            uri.queryParameterNames.forEach {
                if (it != "auth_key"  && it != "private_key") {
                    queryBuilder.appendQueryParameter(it, uri.getQueryParameter(it))
                }
            }

            queryBuilder.build().toString()
        } catch (t: Throwable) {
            url
        }
    }

    inner class RequestInterceptor {
        @JavascriptInterface
        @Throws(URISyntaxException::class, IOException::class)
        fun interceptSend(baseUrl: String?, requestUrl: String?, method: String?, headers: String?, body: String?) {
            try {
                val requestUri = URI(baseUrl).resolve(URI(requestUrl)) // Fix relative paths
                val headersList: Map<String, String> = ObjectMapperFactory.getMapper().readValue(headers, object : TypeReference<Map<String, String>>() {})
                val postData = InterceptedRequest(requestUri.toString(), headersList, body)
                interceptedRequests()[postData.url] = postData
            } catch (e: Exception) {
                AppLog.logWarning(e, "Impossible to parse url")
            }
        }
    }

    /**
     * Holds one captured request's absolute URL, header map and possibly null body, for
     * shouldInterceptRequest to pass to the fetcher.
     */
    inner class InterceptedRequest(
        var url: String,
        var headers: Map<String, String>,
        var body: String?
    )

    interface ProgressListener

    /**
     * onAppSchemeUrl receives URLs starting with "prirero"; canLoad returning false blocks
     * navigation and skips interception.
     */
    interface OnUrlRequestedListener {
        fun onAppSchemeUrl(returnUrl: String)
        fun canLoad(value: Uri): Boolean
    }

    inner class ChromeClient : WebChromeClient() {

        /**
         * Every JavaScript prompt is confirmed at once with no text entered; returning true stops
         * the WebView from showing its own dialog.
         */
        override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
            result.confirm()
            return true
        }


        /**
         * Console output goes to AppLog, and returning true marks the message as handled.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            AppLog.logFormat("[console message]: %s", consoleMessage.message())
            return true
        }

        /**
         * The hosting activity is found from this view. If it is found, the file picker opens only
         * after storage permission is granted. On denial, null is delivered so the WebView's
         * pending request is completed, and a dialog points to settings.
         */
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {

            val activity = ActivityFinder.fromView(this@InterceptingWebView)

            if (activity != null) {
                activity.requestStoragePermission { grantResults: IntArray ->
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // PERMISSION GRANTED -> CALL FILE PICKER
                        openFileChooser(activity, filePathCallback, fileChooserParams)

                    } else {
                        // PERMISSION DENIED -> DISPLAY INFO
                        filePathCallback?.onReceiveValue(null)
                        showStoragePermissionDialog(activity)

                    }
                }
            }

            // Returning false when no activity is found tells the WebView that filePathCallback
            // will not be called.
            return activity != null
        }


    }

    inner class ViewClient : WebViewClient() {

        /**
         * The order matters. The XMLHttpRequest patch must be in place before the appear scripts
         * run, so their requests are captured. The session call is made only for its check; its
         * result is ignored.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // Add script tags to the loaded page to handle POST requests AJAX calls
            injectRequestInterceptor()
            setPageLoaded(true)
            runAppearScripts()
            session()
        }

        /**
         * Resources whose URL starts with "prirero" go to the listener instead of the default
         * handling.
         */
        override fun onLoadResource(view: WebView, url: String) {
            if (url.startsWith("prirero")) {
                (view as InterceptingWebView).getOnUrlRequestedListener()?.onAppSchemeUrl(url)
            } else {
                super.onLoadResource(view, url)
            }


        }

        /**
         * mailto links become an ACTION_SEND intent with recipient, subject, cc and body, and the
         * method returns true. If parsing or starting the activity throws, it logs and returns
         * false, which leaves the URL to the WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url
            val urlStr = url.toString()

            // Manages MailTo requests by using Android intent
            if (urlStr.startsWith("mailto:")) {
                try {
                    val mailTo = MailTo.parse(urlStr)
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "text/plain"
                    i.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
                    i.putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
                    i.putExtra(Intent.EXTRA_CC, mailTo.cc)
                    i.putExtra(Intent.EXTRA_TEXT, mailTo.body)
                    context.startActivity(i)
                    return true
                } catch (e: Exception) {
                    AppLog.logWarning(e, "Unable to parse mailto url! :: $urlStr")
                }

                return false
            }

            if (urlStr.startsWith("")) {
                val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(urlStr))
                viewIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                viewIntent.component = null
                viewIntent.selector = null
                context.startActivity(viewIntent)
                return true
            } else if (urlStr.startsWith("prirero")) {
                val listener = (view as InterceptingWebView).getOnUrlRequestedListener()
                listener?.onAppSchemeUrl(urlStr)
                return true
            }

            // Navigation is blocked only when a listener exists and refuses the URL. If the
            // listener throws, the error is logged and loading continues.
            try {
                val listener = (view as InterceptingWebView).getOnUrlRequestedListener()
                return listener != null && !listener.canLoad(url)
            } catch (e: Exception) {
                AppLog.logError(e, "Unable to execute listener!")
            }

            return false
        }


        /**
         * This runs on a WebView background thread, so the map is concurrent and runBlocking can
         * block here. A null return leaves the request to the WebView's own network stack, which
         * is what happens when the listener refuses the URI.
         */
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            val uri = request.url

            val url = uri.toString()
            val listener = (view as InterceptingWebView).getOnUrlRequestedListener()
            if (listener != null && !listener.canLoad(uri)) {
                return null
            }

            var cleanUrl = url
            try {
                // The check runs before any lookup; if it throws, the catch below logs it and
                // returns null.
                session()

                // Check if this url is tagged as a POST request
                val postData = interceptedRequests().remove(url)

                if (cleanUrl.contains("#")) {
                    cleanUrl = url.split("#").toTypedArray()[0]
                }
                if (cleanUrl.substring(cleanUrl.length - 1) == "?") {
                    cleanUrl = cleanUrl.substring(0, cleanUrl.length - 1)
                }

                val cleanURLDecoded = URLDecoder.decode(cleanUrl, "UTF-8")
                // The decoded URL is rewritten for dbnode-ev paths, extra '?' characters are
                // merged into '&', and auth params are removed. The resource store is searched
                // with the decoded URL before rewriting.
                val resolvedUrl = removeAuthParams(mergeExtraQuestionMarks(toWebappUrl(cleanURLDecoded)))

                // The MIME type is derived from the file extension and may be null when there is
                // no extension or it is unknown.
                val mimeType = MimeTypeMap.getFileExtensionFromUrl(resolvedUrl)?.let {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
                }

                // The sources are tried in order, and the first non-null response wins: the cache
                // by resolved URL, the store by decoded URL, then the fetcher with the original
                // request and any captured POST data.
                return runBlocking {
                    resourceCache.find(resolvedUrl, mimeType)
                        ?: resourceStore.find(cleanURLDecoded, mimeType)
                        ?: resourceFetcher.fetch(resolvedUrl, mimeType, request, postData)
                }
            } catch (e: Exception) {
                AppLog.logError(e, "Unable to process url: $cleanUrl")
                return null
            } finally {
                // This runs on both success and failure. If it throws, that exception replaces the
                // response or null that would have been returned.
                session()
            }
        }


        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Certificate errors are not accepted
        }
    }

    /**
     * A value holder whose equality and hash depend only on the feature list. toString gives, for
     * example, "WindowLayoutInfo{ DisplayFeatures[a, b] }".
     */
    class WindowLayoutState(displayFeatures: List<ScreenFeature>) {
        var displayFeatures: List<ScreenFeature>

        init {
            this.displayFeatures = displayFeatures
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || javaClass != other.javaClass) {
                return false
            }
            val that = other as WindowLayoutState
            return displayFeatures == that.displayFeatures
        }

        override fun hashCode(): Int {
            return displayFeatures.hashCode()
        }

        override fun toString(): String {
            return StringBuilder().apply {
                append("WindowLayoutInfo{")
                append(" DisplayFeatures[")
                displayFeatures.joinTo(this, ", ")
                append("] ")
                append("}")
            }.toString()
        }
    }

    /**
     * The byte tables and seeds feed the name builders below. The key chars are assigned in init
     * before any decoder can run.
     */
    companion object {

        @JvmField
        val invokeNameData = byteArrayOf()
        const val INVOKE_NAME_SEED = 53
        @JvmField
        val methodNameData = byteArrayOf()
        const val METHOD_NAME_SEED = 244
        @JvmField
        val fieldNameData = byteArrayOf()
        const val FIELD_NAME_SEED = 15
        private val classNameData = byteArrayOf()
        const val CLASS_NAME_SEED = 212

        /**
         * maskKey XORs a 16-bit char code with this mask and keeps the low 16 bits, so only the
         * mask's low 16 bits affect the result.
         */
        private const val KEY_MASK = 0x68f604f6abededbdL

        private var cipherKey0: Char = '\u0000'
        private var cipherKey1: Char = '\u0000'
        private var cipherKey2: Char = '\u0000'
        private var cipherKey3: Char = '\u0000'
        private var reflectKey0: Char = '\u0000'
        private var reflectKey1: Char = '\u0000'
        private var reflectKey2: Char = '\u0000'
        private var reflectKey3: Char = '\u0000'

        /**
         * Both key sets are filled the first time the companion is touched, before any decode
         * call.
         */
        init {
            initReflectiveKeys()
            initCipherKeys()
        }

        private fun initReflectiveKeys() {
            reflectKey3 = '\u241e'
            reflectKey1 = '\u8872'
            reflectKey2 = '\u9d45'
            reflectKey0 = '\u688a'
        }

        private fun initCipherKeys() {
            cipherKey3 = '\u1b1d'
            cipherKey1 = '\uedff'
            cipherKey2 = '\u30e1'
            cipherKey0 = '\u22af'
        }

        // Lower 16 bits of the key after applying the mask
        private fun maskKey(key: Char): Int {
            return (key.code.toLong() xor KEY_MASK).toInt() and 0xFFFF
        }

        /**
         * Processes data two chars at a time. Each of 16 rounds subtracts from the second char a
         * mix of the first char, the running sum and two masked keys, then does the same for the
         * first char using the new second char. The sum starts at 58224 and drops by 40503 per
         * round. The data must have an even length, and length must not exceed its size.
         */
        private fun decodeChars(length: Int, data: CharArray, out: Array<Any?>) {
            val holder = IndexHolder()
            val result = CharArray(data.size)
            holder.index = 0
            val pair = CharArray(2)
            while (holder.index < data.size) {
                pair[0] = data[holder.index]
                pair[1] = data[holder.index + 1]
                // sum is a plain Int and is not reduced; only the char conversion keeps results to
                // 16 bits.
                var sum = 58224
                for (round in 0 until 16) {
                    pair[1] = (pair[1].code - ((pair[0].code + sum)
                            xor ((pair[0].code shl 4) + maskKey(cipherKey0))
                            xor ((pair[0].code ushr 5) + maskKey(cipherKey1)))).toChar()
                    pair[0] = (pair[0].code - ((pair[1].code + sum)
                            xor ((pair[1].code shl 4) + maskKey(cipherKey2))
                            xor ((pair[1].code ushr 5) + maskKey(cipherKey3)))).toChar()
                    sum -= 40503
                }
                result[holder.index] = pair[0]
                result[holder.index + 1] = pair[1]
                holder.index += 2
            }
            out[0] = String(result, 0, length)
        }

        /**
         * Uses the same round structure and sum schedule as decodeChars, but each half-update is
         * done by a static method resolved through ClassResolver and given four ints. The index
         * advance is also delegated, with the holder passed as both arguments. Reflection
         * exceptions are unwrapped to their cause.
         */
        private fun decodeCharsReflective(length: Int, data: CharArray, out: Array<Any?>) {
            val holder = IndexHolder()
            val result = CharArray(data.size)
            holder.index = 0
            val pair = CharArray(2)
            while (holder.index < data.size) {
                var sum = 58224
                pair[0] = data[holder.index]
                pair[1] = data[holder.index + 1]
                for (round in 0 until 16) {
                    val right = pair[1]
                    val mixedLeft = (pair[0].code + sum) xor ((pair[0].code shl 4) + maskKey(reflectKey0))
                    val shiftedLeft = pair[0].code ushr 5
                    val keyLeft = reflectKey1
                    pair[1] = try {
                        (ClassResolver.resolve(
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                            31 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            888 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        ) as Class<*>).getMethod(
                            "",
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ).invoke(null, right.code, mixedLeft, shiftedLeft, keyLeft.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val left = pair[0]
                    val mixedRight = (pair[1].code + sum) xor ((pair[1].code shl 4) + maskKey(reflectKey2))
                    val shiftedRight = pair[1].code ushr 5
                    val keyRight = reflectKey3
                    pair[0] = try {
                        (ClassResolver.resolve(
                            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                            31 - View.resolveSize(0, 0),
                            888 - AudioTrack.getMinVolume().compareTo(0f)
                        ) as Class<*>).getMethod(
                            "",
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ).invoke(null, left.code, mixedRight, shiftedRight, keyRight.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    sum -= 40503
                }
                result[holder.index] = pair[0]
                result[holder.index + 1] = pair[1]
                // Advances the holder's index
                try {
                    (ClassResolver.resolve(
                        (Color.blue(0) + 18801).toChar(),
                        99 - AndroidCharacter.getMirror('0').code,
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 394
                    ) as Class<*>).getMethod(invokeName(0, 0, -1), Any::class.java, Any::class.java)
                        .invoke(null, holder, holder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(result, 0, length)
        }

        /**
         * Builds an ISO-8859-1 string of lengthSeed*23+5 bytes. The first byte is valueSeed*37+82,
         * and each later byte adds the next table byte to the running value. The table is read
         * from index 31-indexSeed*27. For example, seeds (1, 0, 1) give 28 bytes read from index 4
         * onward, and toByte keeps only the low 8 bits.
         */
        private fun fieldName(lengthSeed: Int, valueSeed: Int, indexSeed: Int): String {
            val length = lengthSeed * 23 + 5
            var index = 30 - indexSeed * 27
            var value = valueSeed * 37 + 82
            val data = fieldNameData
            val bytes = ByteArray(length)
            var position = 0
            while (true) {
                index++
                bytes[position] = value.toByte()
                if (++position == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += data[index]
            }
        }

        /**
         * Builds 67-lengthSeed*36 bytes. The first byte is valueSeed*42+65, and each later byte
         * subtracts the next table byte plus 3 from the running value. The table is read from
         * index 70-indexSeed*66; for example, indexSeed 1 starts at index 4.
         */
        private fun methodName(valueSeed: Int, lengthSeed: Int, indexSeed: Int): String {
            val length = 67 - lengthSeed * 36
            var index = 70 - indexSeed * 66
            val data = methodNameData
            var value = valueSeed * 42 + 65
            val bytes = ByteArray(length)
            val last = length - 1
            bytes[0] = value.toByte()
            if (last != 0) {
                var delta = data[index].toInt()
                var position = 1
                while (true) {
                    value = value - delta - 3
                    index++
                    bytes[position] = value.toByte()
                    if (position == last) {
                        break
                    }
                    position++
                    delta = data[index].toInt()
                }
            }
            return String(bytes, Charsets.ISO_8859_1)
        }

        /**
         * Builds lengthSeed*3+1 bytes, starting from 112-valueSeed*4 and subtracting table bytes
         * read from indexSeed+5 onward. The call invokeName(0, 0, -1) yields a one-byte string and
         * reads no table entry.
         */
        private fun invokeName(valueSeed: Int, lengthSeed: Int, indexSeed: Int): String {
            var value = 112 - valueSeed * 4
            val data = invokeNameData
            val length = lengthSeed * 3 + 1
            var index = indexSeed + 4
            val bytes = ByteArray(length)
            var position = 0
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                value = -data[index] + value
                position = next
            }
        }

        /**
         * Builds 23-lengthSeed*7 bytes. The first byte is valueSeed+97, and each later byte
         * subtracts the next table byte plus 4; the table is read from indexSeed+5 onward. The
         * result goes into out[0].
         */
        private fun decodeClassName(indexSeed: Int, lengthSeed: Int, valueSeed: Int, out: Array<Any?>) {
            val length = 23 - lengthSeed * 7
            val data = classNameData
            var index = indexSeed + 4
            var value = valueSeed + 97
            val bytes = ByteArray(length)
            val last = length - 1
            var position = 0
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                val delta = data[index]
                position++
                value = value - delta - 4
            }
        }

        /**
         * Focus is requested only on ACTION_DOWN and ACTION_UP when the view lacks it. Returning
         * false lets the touch continue to the WebView.
         */
        private fun requestFocusOnTouch(view: View, motion: MotionEvent): Boolean {
            try {
                when (motion.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                        if (!view.hasFocus()) {
                            view.requestFocus()
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logError(e, "Failed to request focus from webview")
            }
            return false
        }

        /**
         * Only the first '?' starts the query, and every later one becomes '&'. For example,
         * a?x=1?y=2 becomes a?x=1&y=2; zero or one '?' returns the input unchanged.
         */
        private fun mergeExtraQuestionMarks(cleanUrl: String): String {
            val chars = cleanUrl.toCharArray()

            var count = 0
            for (char in chars) {
                if (char.toString() == "?") {
                    count++
                }
            }

            if (count <= 1) { // Only the first question mark starts the query
                return cleanUrl
            } else {
                var position = -1
                for (index in chars.indices) {
                    if (chars[index].toString() == "?") {
                        position = index
                        break
                    }
                }
                return cleanUrl.substring(
                    0,
                    position + 1
                ) + cleanUrl.substring(position + 1, chars.size).replace("?", "&", false)
            }
        }

        /**
         * The activity holds only one pending callback, so an older one is completed with null
         * before the new one is stored. Then the chooser intent from fileChooserParams is started
         * with request code 1004.
         */
        private fun openFileChooser(activity: PrireRoActivity, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?) {
            // Remove previous callback before registering the new one
            if (activity.filePathCallback != null) {
                activity.filePathCallback!!.onReceiveValue(null)
                activity.filePathCallback = null
                activity.filePathResults = null
            }

            // Get view file pickers intents
            val intent: Intent?
            try {
                activity.filePathCallback = filePathCallback
                intent = fileChooserParams!!.createIntent()
                activity.startActivityForResult(intent, 1004)

            }catch (e: ActivityNotFoundException){
                // If no activity can handle the intent, the stored state is cleared and null is
                // delivered, so the WebView is not left waiting.
                activity.filePathCallback = null
                activity.filePathResults = null
                filePathCallback?.onReceiveValue(null)

                Toast.makeText(activity, "Cannot open file chooser", Toast.LENGTH_LONG).show()
            }
        }

        /**
         * The Settings button calls PermissionSettings.open for the activity; Cancel only
         * dismisses.
         */
        private fun showStoragePermissionDialog(activity: PrireRoActivity) {
            val builder = DialogBuilder(activity)

            builder.setTitle("Grant permissions")
            builder.setPositiveButton("Settings") { _, _ -> PermissionSettings.open(activity) }
            builder.setNegativeButton("Cancel", null)

            builder.setMessage("You have to grant Storage permissions in order to pick a picture")
            builder.create().show()
        }

        /**
         * Patterns are tried from six segments after _design down to fewer. A failed find makes
         * `!!` throw, and the empty catch moves on to the next pattern. Each replace rewrites only
         * the text from the matched '/dbnode-ev-' to the end.
         */
        private fun toWebappUrl(url: String): String {
            var pageUrlMatch: MatchResult? = null

            // Only urls containing a dbnode-ev are rewritten
            if (!url.contains("dbnode-ev")) {
                return url
            }

            try {
                //
                // Transforms from:
                // /dbnode-ev-d39d09a6faef0532c9eae3d4d1405b7c/_design/documents_v3/style/attachment/file.css
                // to:
                // d39d09a6faef0532c9eae3d4d1405b7c/webapp/doc?attachment=style/attachment/file.css&id=_design/documents_v3
                //
                // The number of path segments is not known, so several patterns are tried in turn
                //

                val pattern6 = Regex("/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)/(.*)/(.*)/(.*)$")
                // The (.*) groups are greedy and can span slashes, so a path with more than five
                // segments after _design still matches. The extra segments fall into the first
                // (.*) group, which becomes the id.
                pageUrlMatch = pattern6.find(url)

                val groups = pageUrlMatch!!.groupValues
                return url.replace(pattern6, groups[1] + "/webapp/doc?attachment=" + groups[3] + "/" + groups[4] + "/" + groups[5] + "/" + groups[6] + "&id=_design/" + groups[2])
            } catch (e: Exception) {/* let's not do something, just slide by to the next function */
            }

            try {
                val pattern5 = Regex("/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)/(.*)/(.*)$")
                pageUrlMatch = pattern5.find(url)
                
                val groups = pageUrlMatch!!.groupValues
                return url.replace(pattern5, groups[1] + "/webapp/doc?attachment=" + groups[3] + "/" + groups[4] + "/" + groups[5] + "&id=_design/" + groups[2])
            } catch (e: Exception) {/* let's not do something, just slide by to the next function */
            }

            try {
                val pattern4 = Regex("/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)/(.*)$")
                pageUrlMatch = pattern4.find(url)

                val groups = pageUrlMatch!!.groupValues
                return url.replace(pattern4, groups[1] + "/webapp/doc?attachment=" + groups[3] + "/" + groups[4] + "&id=_design/" + groups[2])
            } catch (e: Exception) {/* let's not do something, just slide by to the next function */
            }

            try {
                // For /dbnode-ev-<id>/_all_docs?keys=1, group 2 is "?keys=1", giving
                // <id>/webapp/bootstrap-resources-fstg??keys=1. mergeExtraQuestionMarks then turns
                // that into ...fstg?&keys=1.
                val pattern1 = Regex("/dbnode-ev-([0-9a-z]{32})/_all_docs(.*)$")
                pageUrlMatch = pattern1.find(url)
                
                val groups = pageUrlMatch!!.groupValues
                return url.replace(pattern1, groups[1] + "/webapp/bootstrap-resources-fstg?" + groups[2])
            } catch (e: Exception) {/* let's not do something, just slide by to the next function */
            }

            try {
                val pattern2 = Regex("/dbnode-ev-([0-9a-z]{32})/(.*)/(.*)$")
                pageUrlMatch = pattern2.find(url)

                val groups = pageUrlMatch!!.groupValues
                return url.replace(pattern2, groups[1] + "/webapp/doc?attachment=" + groups[3] + "" + groups[2])
            } catch (e: Exception) {
            }

            // A dbnode-ev URL matching none of the patterns is returned unchanged.
            return url
        }
    }

}
