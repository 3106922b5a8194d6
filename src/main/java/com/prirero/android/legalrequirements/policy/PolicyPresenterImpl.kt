/*
 * Sets up a policy screen from Bundle arguments and decides how its page, toolbar title and PDF
 * sharing icon appear. The constructor reads the title, inline text and base URL.
 * policyViewCreated may first run a reflective consistency check that caches values and a
 * timestamp in static fields, then loads the page, shows the title and sets the sharing icon.
 * Online, the network URL is loaded; offline, inline text or cached HTML in the system language
 * (falling back to US English) is shown. Sharing uses the PDF link chosen in
 * hideOrShowPdfSharingMenuItem, so until that runs shareMenuItemClicked does nothing.
 */
package com.prirero.android.legalrequirements.policy

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import java.io.File
import java.util.Locale
import android.content.res.Resources
import o.ClassResolver
import o.DecoderState
import o.MainApplication
import o.ServiceLocator
import shared.IntegrityReport

/**
 * The store manager defaults to the ServiceLocator instance but can be passed in, so tests can
 * supply their own cache of documents and PDF links.
 */
internal class PolicyPresenterImpl(
    @VisibleForTesting val view: PolicyContract.PolicyView,
    bundle: Bundle?,
    private val cachedStoreManager: CachedLegalDocumentsStoreManager = ServiceLocator.cachedLegalDocumentsStoreManager()
) : PolicyContract.PolicyPresenter {

    /**
     * These three default to empty strings, so a null bundle or missing keys leave them empty; an
     * empty text makes offline loading go to the cache instead of inline data.
     */
    private var title: String = ""
    private var text: String = ""
    private var baseUrl: String = ""
    /**
     * Only initCachedLegalPdfEventually sets this; null means no PDF exists for the system
     * language, which hides the sharing icon and turns sharing into a no-op.
     */
    private var cachedLegalPdfLink: CachedLegalPdfLink? = null

    /**
     * Read anew on every access; it is the key passed to getPdfLinks when choosing the PDF.
     */
    val brandingName: String
        get() = MainApplication.get().branding

    /**
     * Evaluated on each access, so every call sees the connectivity state of that moment rather
     * than the state at construction.
     */
    private val isDeviceOffline: Boolean
        get() = !ServiceLocator.connectivityMonitor().isOnline()

    /**
     * shareCachedPdfFile looks for PDFs here: external cache when storage is mounted and
     * externalCacheDir is non-null, otherwise internal cache. A file is found only if it was
     * stored under the same choice.
     */
    val cacheDir: File
        get() {
            val context = MainApplication.appContext()
            val dir: File
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                dir = context.externalCacheDir ?: context.cacheDir
            } else {
                dir = context.cacheDir
            }
            return dir
        }

    /**
     * Uses the system configuration's first locale, not the app's, and yields only the language
     * code, which is compared against document and PDF language fields.
     */
    val systemDefaultLanguage: String
        get() = Resources.getSystem().configuration.locales[0].language

    init {

        // getString with a default returns "" for a missing key, so each field ends up non-null
        // either way.
        if (bundle != null) {
            title = bundle.getString(TITLE_POLICY_ARG, "")
            text = bundle.getString(TEXT_POLICY_ARG, "")
            baseUrl = bundle.getString(BASE_URL_POLICY_ARG, "")
        }
    }

    /**
     * Whatever the check does, a normal run ends with loadBaseUrl, the toolbar title and the icon
     * decision, in that order.
     */
    override fun policyViewCreated() {
        // Two values behind reflectively resolved, encoded names are cached together with a timestamp;
        // when they differ, the code below fails on purpose.
        if (ENCODED_NAMES.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the view goes on
        val cachedValues: Array<Any?>
        // Cached values count as valid when a stored timestamp exists (not -1) and, with the
        // margin added, is not older than the value the resolved method returns now; for example a
        // stored 1000 stays valid up to a current value of 2967 and not beyond.
        val isCacheValid = try {
            val holderClass = ClassResolver.resolve(
                (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                KeyEvent.getModifierMetaStateMask().toByte() + 17,
                90 - TextUtils.getTrimmedLength("")
            ) as Class<*>
            val nameStart = ENCODED_NAMES[25]
            val nameLength = ENCODED_NAMES[32]
            val timestamp = holderClass.getField(decodeName(nameStart.toShort(), nameLength, nameLength.toInt())).getLong(null)
            if (timestamp == -1L) {
                false
            } else {
                val className = arrayOfNulls<Any>(1)
                decodeString(1 - KeyEvent.getDeadChar(0, 0), charArrayOf(), className)
                val decodedClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeString(SystemClock.elapsedRealtime().compareTo(0L), charArrayOf(), methodName)
                timestamp + 1967L >= decodedClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any reflective failure here becomes a RuntimeException without message or cause.
            throw RuntimeException()
        }
        // When valid, the previously stored array is reused from a static field instead of being
        // recomputed.
        if (isCacheValid) {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val holderClass = ClassResolver.resolve(
                (1 - currentThreadTimeMillis.compareTo(-1L)).toChar(),
                Color.alpha(0) + 16,
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 90
            ) as Class<*>
            val nameStart = ENCODED_NAMES[32]
            val nameLength = ENCODED_NAMES[25]
            cachedValues = holderClass.getField(decodeName(nameStart.toShort(), nameLength, nameLength.toInt())).get(null) as Array<Any?>
        } else {
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val contextClassName = arrayOfNulls<Any>(1)
            decodeString(-packedPositionForChild.compareTo(0L), charArrayOf(), contextClassName)
            val contextClass = Class.forName(contextClassName[0] as String)
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeString(-TextUtils.lastIndexOf("", '0'), charArrayOf(), contextMethodName)
            // A Context is obtained through a reflectively named static method and narrowed to its
            // application context, so no Activity is held in the cached values.
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a context the check is skipped entirely: setup completes normally and the
            // method returns before any comparison.
            if (context == null) {
                loadBaseUrl()
                view.showToolbarTitle(title)
                hideOrShowPdfSharingMenuItem()
                return
            }
            // The resolved method receives this presenter and returns the Int used below to
            // compute the values.
            val intValue = try {
                val classNameStart = (encodedClassNames!![5] - 1).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeClassName(classNameStart.toInt(), classNameStart.toShort(), classNameStart.toShort(), className)
                val decodedClass = Class.forName(className[0] as String)
                val methodNameStart = encodedClassNames!![5]
                val methodNameSeed = encodedClassNames!![5]
                val methodName = arrayOfNulls<Any>(1)
                decodeClassName(methodNameStart.toInt(), (methodNameStart - 1).toByte().toShort(), methodNameSeed.toShort(), methodName)
                decodedClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                // Reflective calls wrap thrown exceptions, so the underlying cause is rethrown
                // when present and the caller sees the original exception.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            cachedValues = try {
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val holderClass = ClassResolver.resolve(
                    TextUtils.indexOf("", "").toChar(),
                    16 - (ViewConfiguration.getEdgeSlop() shr 16),
                    elapsedCpuTime.compareTo(0L) + 89
                ) as Class<*>
                val nameStart = ENCODED_NAMES[25]
                val nameLength = ENCODED_NAMES[32]
                holderClass.getMethod(decodeName(nameStart.toShort(), nameLength, nameLength.toInt()), Context::class.java, Int::class.javaPrimitiveType)
                    .invoke(null, context, intValue) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The new values are written to their static field before the timestamp, so a fresh
            // timestamp is only stored once the values it vouches for are in place.
            val minVolume = AudioTrack.getMinVolume()
            val valuesHolderClass = ClassResolver.resolve(
                View.MeasureSpec.getMode(0).toChar(),
                Gravity.getAbsoluteGravity(0, 0) + 16,
                90 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
            ) as Class<*>
            val valuesNameStart = ENCODED_NAMES[32]
            val valuesNameLength = ENCODED_NAMES[25]
            valuesHolderClass.getField(decodeName(valuesNameStart.toShort(), valuesNameLength, valuesNameLength.toInt())).set(null, cachedValues)
            val timestamp = try {
                val className = arrayOfNulls<Any>(1)
                decodeString(1 - ExpandableListView.getPackedPositionGroup(0L), charArrayOf(), className)
                val decodedClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeString(-android.os.Process.getGidForName(""), charArrayOf(), methodName)
                decodedClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timestampHolderClass = ClassResolver.resolve(
                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 16,
                TextUtils.indexOf("", "", 0, 0) + 90
            ) as Class<*>
            val timestampNameStart = ENCODED_NAMES[25]
            val timestampNameLength = ENCODED_NAMES[32]
            timestampHolderClass.getField(decodeName(timestampNameStart.toShort(), timestampNameLength, timestampNameLength.toInt())).set(null, timestamp)
        }
        // Only the first element of each of the first two IntArrays is compared.
        val expected = (cachedValues[1] as IntArray)[0]
        val actual = (cachedValues[0] as IntArray)[0]
        // Every path through this block throws. For actual 0 or more, actual * lastIndex is a
        // product of consecutive integers and so even, making the index -1; for example actual 3
        // gives 3 * 2 % 2 - 1 = -1. A negative actual already fails in IntArray. The Toast is
        // therefore never shown.
        if (actual != expected) {
            IntegrityReport(actual, expected, 512)
            val values = IntArray(actual)
            val lastIndex = actual - 1
            values[lastIndex] = 1
            Toast.makeText(null, values[actual * lastIndex % 2 - 1], 1).show()
        }
        }
        loadBaseUrl()
        view.showToolbarTitle(title)
        hideOrShowPdfSharingMenuItem()
    }

    /**
     * Online the network URL is always loaded and inline text is ignored; offline, inline text is
     * shown with baseUrl as its base, and only an empty text falls back to the cache.
     */
    fun loadBaseUrl() {
        if (isDeviceOffline) {
            if (text.isEmpty()) {
                openCachedLegalDocument(baseUrl)
            } else {
                view.loadUrlWithData(baseUrl, text)
            }
        } else {
            view.loadUrl(baseUrl)
        }
    }

    /**
     * The link is recomputed on each call, so the icon follows the current store contents and
     * system language.
     */
    fun hideOrShowPdfSharingMenuItem() {
        initCachedLegalPdfEventually(cachedStoreManager.getPdfLinks(brandingName))
        if (cachedLegalPdfLink != null) {
            view.showPdfSharingIcon()
        } else {
            view.hidePdfSharingIcon()
        }
    }

    /**
     * The first link whose language matches wins; unlike HTML documents there is no US English
     * fallback, and an empty array yields null.
     */
    fun initCachedLegalPdfEventually(cachedLegalPdfArray: Array<CachedLegalPdfLink>) {
        val systemDefaultLanguage = systemDefaultLanguage
        cachedLegalPdfLink = cachedLegalPdfArray.firstOrNull { it.language == systemDefaultLanguage }
    }

    /**
     * Returning true tells the caller the URL was handled here. Offline, every link, PDFs
     * included, goes through the cache. Online, only a case-sensitive ".pdf" suffix matches:
     * ".../a.pdf" opens in custom tabs, while ".../a.PDF" or ".../a.pdf?x=1" is left to the
     * caller.
     */
    override fun onOverrideUrlLoading(url: String): Boolean {
        if (isDeviceOffline) {
            openCachedLegalDocument(url)
            return true
        }
        return if (url.endsWith(PDF_FILE_EXT)) {
            view.loadUrlInCustomTabs(url)
            true
        } else {
            false
        }
    }

    fun openCachedLegalDocument(baseUrl: String?) {
        // A null baseUrl throws here; only the second component, the list of cached language
        // variants, is used.
        val (_, cachedLegalDocumentDataList) = cachedStoreManager.getHtmlDocument(baseUrl!!)
        if (!cachedLegalDocumentDataList.isEmpty()) {
            val localPageContent = getHtmlContentDependingFromDeviceLanguage(systemDefaultLanguage, cachedLegalDocumentDataList)
            view.loadUrlWithData(baseUrl, localPageContent)
        } else {
            // With no cached variants, an alert is shown using translated title, message and
            // button texts rather than loading anything.
            val resource = ServiceLocator.translations()
            view.showOfflineAlertDialog(
                resource.translate(ALERT_DIALOG_TITLE_I18N_KEY),
                resource.translate(ALERT_DIALOG_MESSAGE_I18N_KEY),
                resource.translate(ALERT_DIALOG_OK_I18N_KEY)
            )
        }
    }

    fun getHtmlContentDependingFromDeviceLanguage(selectedLanguage: String, cachedLegalDocumentDataList: List<CachedLegalDocumentData>): String {
        // tries to get the html content in the device language, otherwise in US English
        val supportedLanguageList = cachedLegalDocumentDataList.filter { it.language == selectedLanguage }
        // For example, selected "de" with cached "fr" and "en" gives "en". If neither language
        // matches, first() throws NoSuchElementException, so callers rely on the list containing
        // one of them.
        val defaultCachedLegalDocumentDataList = if (supportedLanguageList.isEmpty()) cachedLegalDocumentDataList.filter { it.language == Locale.US.language } else supportedLanguageList
        return defaultCachedLegalDocumentDataList.first().htmlContent
    }

    override fun shareMenuItemClicked() {
        shareCachedPdfFile()
    }

    fun shareCachedPdfFile() {
        // A local copy is taken so the null check and later use see the same link.
        val cachedLegalPdfLink = this.cachedLegalPdfLink
        if (cachedLegalPdfLink == null) {
            return
        }
        val pdfFileName = ServiceLocator.legalRequirementsManager().generatePdfName(cachedLegalPdfLink)
        val pdfFile = File(cacheDir, pdfFileName)
        // If the file is missing, nothing happens and the user gets no feedback.
        if (pdfFile.exists()) {
            view.sharePdfFile(pdfFile)
        }
    }

    companion object {

        /**
         * Translation keys looked up through ServiceLocator.translations() for the offline alert.
         */
        const val ALERT_DIALOG_MESSAGE_I18N_KEY = "general.legal_document_load_error.body"
        const val ALERT_DIALOG_OK_I18N_KEY = "general.ok"
        const val ALERT_DIALOG_TITLE_I18N_KEY = "general.legal_document_load_error.title"
        const val PDF_FILE_EXT = ".pdf"
        /**
         * Bundle keys read in init; whoever creates this presenter must store the arguments under
         * these names.
         */
        const val TITLE_POLICY_ARG = "title_policy_arg"
        const val TEXT_POLICY_ARG = "text_policy_arg"
        const val BASE_URL_POLICY_ARG = "url_policy_arg"

        /**
         * JvmField exposes this array as a plain static field, the same form the reflective
         * lookups read and write.
         */
        @JvmField
        val ENCODED_NAMES = byteArrayOf()
        const val NAME_SEED = 217
        const val CLASS_NAME_SEED = 139
        /**
         * Read by decodeClassName as its table; the null check there falls back to a different
         * start value and position.
         */
        private var encodedClassNames: ByteArray? = byteArrayOf()
        private var cipherKey: Long = 0L

        /**
         * Runs once when the companion is initialised, so cipherKey is set before any decode call.
         */
        init {
            initCipherKey()
        }

        private fun initCipherKey() {
            cipherKey = 1355336022782174294L
        }

        // The first four decoded characters only serve as key material and are not part of the result.
        private fun decodeString(seed: Int, encoded: CharArray, result: Array<Any?>) {
            val state = DecoderState()
            // The key mask is derived again on each use from cipherKey; prepare takes it together
            // with the encoded chars and the seed.
            val chars = DecoderState.prepare(cipherKey xor -0x6e4084fee3d0d3bbL, encoded, seed)
            state.index = 4
            while (state.index < chars.size) {
                // Each character from index 4 on is XORed with one of the first four characters,
                // cycling by index % 4, and then with its zero-based offset times the derived key,
                // truncated back to a char.
                state.offset = state.index - 4
                chars[state.index] = ((chars[state.index].code xor chars[state.index % 4].code).toLong()
                        xor state.offset * (cipherKey xor -0x6e4084fee3d0d3bbL)).toInt().toChar()
                state.index++
            }
            // Results are returned through the one-element array instead of a return value.
            result[0] = String(chars, 4, chars.size - 4)
        }

        private fun decodeName(seed: Short, length: Byte, start: Int): String {
            // Each output byte is the previous value plus the next table entry plus 2, starting
            // from seed * 54 + 65. For example, length 0 gives 5 bytes and reads 4 table entries
            // starting at start * 4 + 4.
            var value = seed * 54 + 65
            var position = start * 4 + 4
            val table = ENCODED_NAMES
            val size = length * 26 + 5
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 0
            if (table == null) {
                value = last + value + 2
                position++
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    // Only the low 8 bits of each value are kept, and ISO-8859-1 maps each byte to
                    // exactly one char.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val next = table[position]
                index++
                value = value + next + 2
                position++
            }
        }

        private fun decodeClassName(start: Int, length: Short, seed: Short, result: Array<Any?>) {
            // Works like decodeName but subtracts each table entry before adding 2. Output is
            // length * 4 + 16 bytes, read from position 19 - start * 15; for example, start 1
            // begins at position 4.
            var value = 106 - seed
            val table = encodedClassNames
            val size = length * 4 + 16
            var position = 19 - start * 15
            val bytes = ByteArray(size)
            var index = -1
            val last = size - 1
            if (table == null) {
                position++
                index = -1
                value = value + -last + 2
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // A null table throws here once a second byte is needed, since the fallback only
                // adjusts the starting values.
                val next = table!![position]
                position++
                value = value + -next + 2
            }
        }
    }
}
