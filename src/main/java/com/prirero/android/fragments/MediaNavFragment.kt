/*
 * Shows one media item from a MediaNavDoc on the app-wide player from Utils.getPlayer(), with a
 * play icon, a loading spinner and a themed title. onCreate first runs up to five reflective
 * integrity checks; each keeps its state and a timestamp in static fields. It then hands off to
 * the base class and ServiceLocator. The view binding exists only from onViewCreated to
 * onDestroyView, and playerListener is attached in startPlayer and detached in onDestroyView. The
 * mediaUrl getter sits at the centre: startPlayer plays it, and onResume compares it against the
 * player's current source to decide whether to stop playback.
 */
package com.prirero.android.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.databinding.FragmentMediaNavBinding
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MediaNavDoc
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import app.AnalyticsTracker
import common.NetworkUtils
import common.PlayerListener
import common.Utils
import o.ServiceLocator
import o.ClassResolver
import o.DecoderState
import shared.IntegrityReport
import o.makeInvisible
import o.setVisibleOrGone

/**
 * The layout id passed to NavFrg is the layout whose content view onViewCreated binds; navDoc and
 * navThemeDirectives come from the base class.
 */
class MediaNavFragment : NavFrg<MediaNavDoc>(R.layout.fragment_media_nav) {
    /**
     * Non-null only between onViewCreated and onDestroyView; read it through binding, never
     * directly.
     */
    private var _binding: FragmentMediaNavBinding? = null
    /**
     * Registered on the shared player by startPlayer, so its callbacks may arrive for as long as
     * the player holds it; onDestroyView removes it before the binding is cleared.
     */
    private val playerListener: PlayerListener = object : PlayerListener {
        override fun onSubtitlesTracksInfoChanged(tracks: List<common.TextTrack>) {}
        override fun onLoadingChanged(isLoading: Boolean) {
            // The spinner follows the player's loading flag: shown while loading, gone otherwise.
            binding.loadingProgressBar.setVisibleOrGone(isLoading)
        }

        override fun onMetaData(metaData: Map<String, String>) {}
        override fun onRenderedFirstFrame() {
            // Once the first frame is drawn, both the spinner and the play icon are hidden but
            // keep their layout space.
            binding.loadingProgressBar.makeInvisible()
            binding.iconPlay.makeInvisible()
        }

        override fun onMutedStateChanged(isDeviceMuted: Boolean) {}
        override fun sendStatistics(
            sessionId: String,
            playlistId: String?,
            uri: String?,
            type: String?,
            codec: String?,
            resolution: String,
            bitrate: Int,
            bufferCount: Int,
            currentPosition: Long,
            playlistUri: String
        ) {
            // Without a video id there is nothing to attribute the statistics to, so the whole
            // report is dropped.
            val videoId: String = navDoc.videoId ?: return
            val networkType: String = NetworkUtils.getCarrierName()
            val liveStreamEvent = LiveStreamEvent(
                videoId,
                "video",
                LiveStreamEvent.PlayerEvent(LiveStreamEvent.PlayerEvent.Source(uri, type), bufferCount, currentPosition),
                LiveStreamEvent.NetworkInfo(networkType),
                playlistId,
                sessionId,
                bitrate,
                codec,
                resolution,
                listOf(playlistUri)
            )
            val tracker = AnalyticsTracker.instance()
            val event: Event = liveStreamEvent
            // The event is sent only when AnalyticsTracker accepts it and do-not-track is off;
            // otherwise it is built and discarded.
            if (AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack) {
                tracker.track(event)
            }
        }
    }
    /**
     * checkNotNull throws IllegalStateException when this is read outside the view's lifetime, for
     * example from a late player callback after onDestroyView.
     */
    private val binding: FragmentMediaNavBinding
        get() = checkNotNull(_binding)
    /**
     * URLs with the http, https, content, file or asset scheme are returned unchanged. Anything
     * else is treated as a short form that names a bucket and a path.
     */
    private val mediaUrl: String
        private get() {
            val rawUrl = navDoc.mediaUrl
            if (rawUrl != null && rawUrl.startsWith("http://")) {
                return rawUrl
            } else if (rawUrl != null && rawUrl.startsWith("https://")) {
                return rawUrl
            } else if (rawUrl != null && rawUrl.startsWith("content://")) {
                return rawUrl
            } else if (rawUrl != null && rawUrl.startsWith("file://")) {
                return rawUrl
            } else if (rawUrl != null && rawUrl.startsWith("asset://")) {
                return rawUrl
            } else {
                // a two-segment short form is expanded against the current event's node
                val pathSegments: List<String>? = rawUrl?.split("/")?.filter { it.isNotEmpty() }
                var url = ""
                // rawUrl null leaves pathSegments null, so the getter returns the empty string.
                // Empty segments are dropped before counting, so "/abc/index.m3u8" and
                // "abc/index.m3u8" both give ["abc", "index.m3u8"].
                if (pathSegments != null) {
                    if (pathSegments.size != 2) {
                        // Exactly two segments are required; "a/b/c" gives three and the getter
                        // returns the empty string.
                        return ""
                    }
                    val coll: PrireRoEvent = ServiceLocator.repository().prireRoEvent
                    val bucketId: String = pathSegments.get(0)
                    val path: String = pathSegments.get(1)
                    // An index.m3u8 path resolves through a three-argument static method that
                    // takes the event's node URL, eid and bucket id. Any other path goes to a
                    // four-argument method that also receives the path.
                    if (path == "index.m3u8") {
                        val masterHLS = coll.nodeUrl
                        val eid = coll.eid
                        url = try {
                            (ClassResolver.resolve(0.toChar(), 0, 32) as Class<*>)
                                .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java, String::class.java)
                                .invoke(null, masterHLS, eid, bucketId) as String
                        } catch (e: Throwable) {
                            // Method.invoke wraps what the target throws in
                            // InvocationTargetException, so rethrowing the cause lets callers see
                            // the target's own exception.
                            throw e.cause ?: e
                        }
                    } else {
                        val masterHLS = coll.nodeUrl
                        val eid = coll.eid
                        url = try {
                            (ClassResolver.resolve(0.toChar(), 0, 32) as Class<*>)
                                .getMethod(
                                    "IconCompatParcelizer",
                                    String::class.java,
                                    String::class.java,
                                    String::class.java,
                                    String::class.java
                                )
                                .invoke(null, masterHLS, eid, bucketId, path) as String
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // Only the two-segment branches reach this line with a non-empty value.
                return url
            }
        }

    /**
     * Integrity checks run before super.onCreate. A check that throws or returns early therefore
     * decides whether normal creation happens at all.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (fieldNameTable.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        val timestampClassOut = arrayOfNulls<Any>(1)
        decryptString(22, charArrayOf(), timestampClassOut)
        val timestampClassName = timestampClassOut[0] as String
        val timestampMethodOut = arrayOfNulls<Any>(1)
        decryptString(15, charArrayOf(), timestampMethodOut)
        val timestampMethodName = timestampMethodOut[0] as String

        // Each integrity check keeps its result and a timestamp in static fields;
        // the result is recomputed when no timestamp is stored or it has expired.
        val firstCacheValid = try {
            // The stored timestamp is a static long on the resolved class; the value -1 marks
            // "never computed".
            val stamp = (ClassResolver.resolve(6330.toChar(), 3, 63) as Class<*>)
                .getField(decodeFieldName((-fieldNameTable[62]).toByte(), fieldNameTable[9], (-fieldNameTable[106]).toByte()))
                .getLong(null)
            // The cache counts as fresh when the stamp plus this check's window is at least the
            // current reading. For example, a stamp of 1000 with window 1853 stays valid until
            // readTimestamp returns more than 2853.
            stamp != -1L && stamp + 1853L >= readTimestamp(timestampClassName, timestampMethodName)
        } catch (e: Exception) {
            // Any reflection failure here surfaces as a bare RuntimeException without the original
            // exception as its cause.
            throw RuntimeException()
        }
        // Each check state is an array whose slot 0 and slot 1 are one-element IntArrays: the
        // actual value and the expected value.
        val firstState: Array<Any?>
        if (firstCacheValid) {
            val table = fieldNameTable
            val first = table[9]
            firstState = (ClassResolver.resolve(6330.toChar(), 3, 63) as Class<*>)
                .getField(decodeFieldName(first, (first.toInt() or 0x35).toByte(), table[63]))
                .get(null) as Array<Any?>
        } else {
            val checkerInstance = try {
                (ClassResolver.resolve(50165.toChar(), 8, 130) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val firstValue = try {
                (ClassResolver.resolve(6330.toChar(), 3, 63) as Class<*>)
                    .getMethod(
                        decodeFieldName(fieldNameTable[11], fieldNameTable[17], fieldNameTable[30]),
                        ClassResolver.resolve(32695.toChar(), 24, 66) as Class<*>
                    )
                    .invoke(null, checkerInstance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // This state is built locally: slot 0 holds 0 and slot 1 holds the returned value, so
            // the comparison below passes only when the check method returned 0.
            firstState = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstState[0] as IntArray)[0] = 0
            (firstState[1] as IntArray)[0] = firstValue
            val table = fieldNameTable
            val first = table[9]
            (ClassResolver.resolve(6330.toChar(), 3, 63) as Class<*>)
                .getField(decodeFieldName(first, (first.toInt() or 0x35).toByte(), table[63]))
                .set(null, firstState)
            // The timestamp is written after the state. If reading the time fails, the old stamp
            // stays in place and the next run recomputes instead of trusting a half-written cache.
            val now = try {
                readTimestamp(timestampClassName, timestampMethodName)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(6330.toChar(), 3, 63) as Class<*>)
                .getField(decodeFieldName((-table[62]).toByte(), table[9], (-table[106]).toByte()))
                .set(null, now)
        }
        val firstExpected = (firstState[1] as IntArray)[0]
        val firstActual = (firstState[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // Reports the mismatch with code 4096; the second, third and fifth checks do the same
            // with their own codes.
            IntegrityReport(firstActual, firstExpected, 4096)
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        val sharedFirstChar: Byte = 54
        val sharedLengthKey: Byte = 28
        // The second check uses its own class and a window of 2016. Its stamp field's name is
        // decoded with the same arguments as the method called on a cache miss.
        val secondCacheValid = try {
            val stamp = (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                .getField(decodeFieldName(sharedFirstChar, (-fieldNameTable[62]).toByte(), sharedLengthKey))
                .getLong(null)
            stamp != -1L && stamp + 2016L >= readTimestamp(timestampClassName, timestampMethodName)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // This stays null when no application context can be found, and the comparison below is
        // then skipped.
        var secondState: Array<Any?>? = null
        if (secondCacheValid) {
            val table = fieldNameTable
            val first = table[9]
            secondState = (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                .getField(decodeFieldName(first, (first.toInt() or 0x35).toByte(), table[63]))
                .get(null) as Array<Any?>
        } else {
            // The recompute path needs a Context. Without one, this check is neither run nor
            // cached on this pass, and it is tried again on the next onCreate.
            val context = lookupApplicationContext()
            if (context != null) {
                val checksum = integrityChecksum()
                val state = try {
                    (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                        .getMethod(
                            decodeFieldName(sharedFirstChar, (-fieldNameTable[62]).toByte(), sharedLengthKey),
                            Context::class.java,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, context, checksum) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val table = fieldNameTable
                val first = table[9]
                (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                    .getField(decodeFieldName(first, (first.toInt() or 0x35).toByte(), table[63]))
                    .set(null, state)
                val now = try {
                    readTimestamp(timestampClassName, timestampMethodName)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                    .getField(decodeFieldName(sharedFirstChar, (-fieldNameTable[62]).toByte(), sharedLengthKey))
                    .set(null, now)
                secondState = state
            }
        }
        // A null state means the check was skipped, which is not treated as a mismatch.
        if (secondState != null) {
            val secondExpected = (secondState[1] as IntArray)[0]
            val secondActual = (secondState[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                IntegrityReport(secondActual, secondExpected, 512)
                val values = IntArray(secondActual)
                val lastIndex = secondActual - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[secondActual * lastIndex % 2 - 1], 1).show()
            }
        }

        // The third check shares the second check's class, but its stamp field name derives from
        // fieldNameKey and its window is 1976.
        val thirdCacheValid = try {
            val checkClass = ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>
            // fieldNameKey masked with 0x2c keeps only those bits; for example, 155 and 0x2c gives
            // 8.
            val thirdFirstChar = (fieldNameKey and 0x2c).toByte()
            val stamp = checkClass
                .getField(decodeFieldName(thirdFirstChar, (thirdFirstChar.toInt() or 0x16).toByte(), fieldNameTable[15]))
                .getLong(null)
            stamp != -1L && stamp + 1976L >= readTimestamp(timestampClassName, timestampMethodName)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        var thirdState: Array<Any?>? = null
        if (thirdCacheValid) {
            val table = fieldNameTable
            thirdState = (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                .getField(decodeFieldName(table[11], table[17], table[30]))
                .get(null) as Array<Any?>
        } else {
            val context = lookupApplicationContext()
            if (context != null) {
                val checksum = integrityChecksum()
                val state = try {
                    (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                        .getMethod(
                            decodeFieldName(fieldNameTable[11], fieldNameTable[17], fieldNameTable[30]),
                            Context::class.java,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, context, checksum) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val table = fieldNameTable
                (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                    .getField(decodeFieldName(table[11], table[17], table[30]))
                    .set(null, state)
                val now = try {
                    readTimestamp(timestampClassName, timestampMethodName)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val thirdFirstChar = (fieldNameKey and 0x2c).toByte()
                (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                    .getField(decodeFieldName(thirdFirstChar, (thirdFirstChar.toInt() or 0x16).toByte(), fieldNameTable[15]))
                    .set(null, now)
                thirdState = state
            }
        }
        // Unlike the other checks, a mismatch here throws a RuntimeException carrying the actual
        // value, so onCreate ends before super.onCreate.
        if (thirdState != null) {
            val thirdExpected = (thirdState[1] as IntArray)[0]
            val thirdActual = (thirdState[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                IntegrityReport(thirdActual, thirdExpected, 4)
                throw RuntimeException(thirdActual.toString())
            }
        }

        // The fourth check reads the same stamp field name as the first, but on the shared check
        // class, with a window of 1978.
        val fourthCacheValid = try {
            val stamp = (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                .getField(decodeFieldName((-fieldNameTable[62]).toByte(), fieldNameTable[9], (-fieldNameTable[106]).toByte()))
                .getLong(null)
            stamp != -1L && stamp + 1978L >= readTimestamp(timestampClassName, timestampMethodName)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthState: Array<Any?>
        if (fourthCacheValid) {
            val table = fieldNameTable
            val first = table[9]
            fourthState = (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                .getField(decodeFieldName(first, (first.toInt() or 0x53).toByte(), table[9]))
                .get(null) as Array<Any?>
        } else {
            // This recompute needs only the checksum, not a Context, so the fourth check always
            // yields a state.
            val checksum = integrityChecksum()
            fourthState = try {
                (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                    .getMethod(
                        decodeFieldName(sharedFirstChar, (-fieldNameTable[62]).toByte(), sharedLengthKey),
                        Int::class.javaPrimitiveType
                    )
                    .invoke(null, checksum) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val table = fieldNameTable
            val first = table[9]
            (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                .getField(decodeFieldName(first, (first.toInt() or 0x53).toByte(), table[9]))
                .set(null, fourthState)
            val now = try {
                readTimestamp(timestampClassName, timestampMethodName)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                .getField(decodeFieldName((-table[62]).toByte(), table[9], (-table[106]).toByte()))
                .set(null, now)
        }
        // A fourth-check state also carries a String in slot 2, which the mismatch branch reads.
        val fourthExpected = (fourthState[1] as IntArray)[0]
        val fourthActual = (fourthState[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<String>().add(fourthState[2] as String)
            val missing: Int? = null
            Toast.makeText(null, fourthActual + missing!!, 1).show()
        }

        // The fifth check uses another class and a window of 1931. Its state and stamp field names
        // are swapped relative to the second check's names.
        val fifthCacheValid = try {
            val stamp = (ClassResolver.resolve(64500.toChar(), 24, 106) as Class<*>)
                .getField(decodeFieldName(fieldNameTable[11], fieldNameTable[17], fieldNameTable[30]))
                .getLong(null)
            stamp != -1L && stamp + 1931L >= readTimestamp(timestampClassName, timestampMethodName)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fifthState: Array<Any?>
        if (fifthCacheValid) {
            fifthState = (ClassResolver.resolve(64500.toChar(), 24, 106) as Class<*>)
                .getField(decodeFieldName(sharedFirstChar, (-fieldNameTable[62]).toByte(), sharedLengthKey))
                .get(null) as Array<Any?>
        } else {
            // With no context, creation finishes at once through the same two calls as the normal
            // path, and the fifth comparison is skipped.
            val context = lookupApplicationContext()
            if (context == null) {
                super.onCreate(savedInstanceState)
                ServiceLocator.getAppComponent().onFragmentCreated()
                return
            }
            val checksum = integrityChecksum()
            fifthState = try {
                // The class and method names come from decodeName and decodeClassName rather than
                // from ClassResolver. The method is called with the context, the checksum and the
                // constant 4.
                val nameKey = (nameTableKey and 3).toByte()
                val ownerClass = Class.forName(decodeName(nameKey, nameKey, nameKey))
                val methodName = decodeName(0, 0, 0)
                val typeOut = arrayOfNulls<Any>(1)
                decodeClassName(classNameTable[32], classNameTable[25], classNameTable[25], typeOut)
                ownerClass
                    .getMethod(
                        methodName,
                        Class.forName(typeOut[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    .invoke(null, context, checksum, 4) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ClassResolver.resolve(64500.toChar(), 24, 106) as Class<*>)
                .getField(decodeFieldName(sharedFirstChar, (-fieldNameTable[62]).toByte(), sharedLengthKey))
                .set(null, fifthState)
            val now = try {
                readTimestamp(timestampClassName, timestampMethodName)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val table = fieldNameTable
            (ClassResolver.resolve(64500.toChar(), 24, 106) as Class<*>)
                .getField(decodeFieldName(table[11], table[17], table[30]))
                .set(null, now)
        }
        // On a mismatch, the state array is passed to two static methods on another resolved class
        // before the branch ends.
        val fifthExpected = (fifthState[1] as IntArray)[0]
        val fifthActual = (fifthState[0] as IntArray)[0]
        if (fifthActual != fifthExpected) {
            val results = ArrayList<Any?>()
            val firstResult = try {
                (ClassResolver.resolve(0.toChar(), 36, 1146) as Class<*>)
                    .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, *arrayOf<Any?>(fifthState))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            results.add(firstResult)
            val secondResult = try {
                (ClassResolver.resolve(0.toChar(), 36, 1146) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, *arrayOf<Any?>(fifthState))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            results.add(secondResult)
            val missing: Int? = null
            Toast.makeText(null, fifthActual + missing!!, 1).show()
        }
        }

        // Normal creation: the base class runs first, then the app component is told that a
        // fragment was created.
        super.onCreate(savedInstanceState)
        ServiceLocator.getAppComponent().onFragmentCreated()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding wraps the content view returned by the base class, not the root view itself.
        _binding = FragmentMediaNavBinding.bind(contentView(view))
        setupViews()
    }

    override fun onReloadTriggered() {}
    private fun setupViews() {
        themeViews()
        binding.playerView.setListener(null)
        // The play icon is shown only when the document does not autoplay; tapping it starts
        // playback by hand.
        binding.iconPlay.setVisibleOrGone(!navDoc.isAutoPlay)
        binding.iconPlay.setOnClickListener { view: View ->
            startPlayer()
        }
        binding.mediaTitle.setText(navDoc.mediaTitle)
    }

    private fun themeViews() {
        val themeDirectives: JsonNode? = navThemeDirectives
        Themer.applyView(
            "view",
            getView(),
            themeDirectives,
            ContrastModeColor.Primary
        )
        Themer.applyTextView(
            "title",
            binding.mediaTitle,
            themeDirectives,
            ContrastModeColor.Primary
        )
    }

    /**
     * With autoplay, resuming always restarts playback. Otherwise the shared player keeps running
     * only if it is already playing this fragment's media.
     */
    override fun onResume() {
        super.onResume()
        if (navDoc.isAutoPlay) {
            startPlayer()
        } else {
            val player = Utils.getPlayer()
            val newMediaUri: Uri = Uri.parse(mediaUrl)
            val currentUrl: String? = player.source
            val allSegmentsMatch = if (currentUrl != null) {
                val currentMediaUri: Uri = Uri.parse(currentUrl)
                val currentSegments: List<String> = currentMediaUri.getPathSegments()
                val newSegments: List<String> = newMediaUri.getPathSegments()
                (currentMediaUri.getScheme() == newMediaUri.getScheme()
                        && currentMediaUri.getAuthority() == newMediaUri.getAuthority()
                        && currentSegments.size >= newSegments.size
                        && currentSegments.subList(0, newSegments.size) == newSegments)
            } else {
                false
            }

            // if playing something other than the default media - stop it
            if (!allSegmentsMatch) {
                // Clearing the source before stopping means a later onResume finds no current URL
                // and treats the player as idle.
                player.source = null
                player.stop()
            }
        }
    }

    /**
     * Called from onResume with autoplay or from the play icon. It needs a live binding, because
     * it attaches the player to playerView.
     */
    fun startPlayer() {
        val player = Utils.getPlayer()
        // The listener is added before play so that the first loading and first-frame callbacks
        // reach this fragment.
        player.listeners.add(playerListener)
        player.play(mediaUrl)
        binding.playerView.setController(player)
    }

    override fun onStop() {
        super.onStop()
        val act = activity
        // During a configuration change the fragment is recreated at once, so playback is kept.
        // Any other stop clears and stops the shared player.
        if (act != null && !act.isChangingConfigurations()) {
            val player = Utils.getPlayer()
            player.source = null
            player.stop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener goes first: after _binding is cleared, any callback that touched binding
        // would throw.
        Utils.getPlayer().listeners.remove(playerListener)
        binding.playerView.setController(null)
        _binding = null
    }

    // Looks up the checksum of this fragment through a class and method whose names are decoded from classNameTable.
    private fun integrityChecksum(): Int = try {
        val table = classNameTable
        val classOut = arrayOfNulls<Any>(1)
        decodeClassName(table[25], table[7], (table[7].toInt() or 0x24).toByte(), classOut)
        val checksumClass = Class.forName(classOut[0] as String)
        val methodOut = arrayOfNulls<Any>(1)
        decodeClassName(table[7], table[7], table[35], methodOut)
        // The fragment passes itself to the looked-up static method, and the result is cast to
        // Int. As elsewhere, InvocationTargetException is unwrapped below.
        checksumClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
    } catch (e: Throwable) {
        throw e.cause ?: e
    }

    companion object {
        /**
         * Set once by initCipherKeys and read only through mixKey inside decryptString.
         */
        private var cipherKey0: Char = '\u0000'
        private var cipherKey1: Char = '\u0000'
        private var cipherKey2: Char = '\u0000'
        private var cipherKey3: Char = '\u0000'

        /**
         * nameTable, fieldNameTable and classNameTable are the delta tables that decodeName,
         * decodeFieldName and decodeClassName walk.
         */
        @JvmField
        val nameTable: ByteArray = byteArrayOf()

        @JvmField
        val nameTableKey: Int = 205

        @JvmField
        val fieldNameTable: ByteArray = byteArrayOf()

        @JvmField
        val fieldNameKey: Int = 155

        private var classNameTable: ByteArray = byteArrayOf()

        @JvmField
        val integritySeed: Int = 174

        /**
         * Runs when the companion is first initialised, so the keys are in place before any
         * decryptString call reads them.
         */
        init {
            initCipherKeys()
        }

        /**
         * Calls a static no-argument method and casts its result to Long. That method supplies the
         * time base for every cache window in onCreate.
         */
        private fun readTimestamp(className: String, methodName: String): Long =
            Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long

        /**
         * Returns null when the static method yields null, and callers treat that as "skip this
         * check".
         */
        private fun lookupApplicationContext(): Context? {
            val holderOut = arrayOfNulls<Any>(1)
            decryptString(26, charArrayOf(), holderOut)
            val holderClass = Class.forName(holderOut[0] as String)
            val methodOut = arrayOfNulls<Any>(1)
            decryptString(18, charArrayOf(), methodOut)
            var context = holderClass.getMethod(methodOut[0] as String).invoke(null) as Context?
            if (context != null) {
                // Switching to applicationContext means the checks receive the application-wide
                // context rather than the object the holder returned.
                context = context.applicationContext
            }
            return context
        }

        /**
         * After the XOR, the value is cut to Int and then to Char, so only the low 16 bits of the
         * constant affect the result, which lies in 0..65535.
         */
        private fun mixKey(key: Char): Int =
            (key.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code

        // Block cipher over pairs of chars, 16 rounds; the result is cut to the given length.
        private fun decryptString(length: Int, encrypted: CharArray, out: Array<Any?>) {
            // Only cursor.index is used, as the position of the current pair.
            val cursor = DecoderState()
            val decrypted = CharArray(encrypted.size)
            cursor.index = 0
            val block = CharArray(2)
            // Reads two chars per step, so the encrypted array must have even length, or the
            // access at cursor.index + 1 throws.
            while (cursor.index < encrypted.size) {
                block[0] = encrypted[cursor.index]
                block[1] = encrypted[cursor.index + 1]
                // Each round first rewrites the second char from the first, then the first from
                // the updated second, and lowers sum by 40503 after every round.
                var sum = 58224
                for (round in 0 until 16) {
                    val low = block[0].code
                    block[1] = (block[1].code - ((low + sum) xor ((low shl 4) + mixKey(cipherKey0))
                            xor ((low ushr 5) + mixKey(cipherKey1)))).toChar()
                    val high = block[1].code
                    block[0] = (block[0].code - ((high + sum) xor ((high shl 4) + mixKey(cipherKey2))
                            xor ((high ushr 5) + mixKey(cipherKey3)))).toChar()
                    sum -= 40503
                }
                decrypted[cursor.index] = block[0]
                decrypted[cursor.index + 1] = block[1]
                cursor.index += 2
            }
            // Only the first length chars are kept; length must not exceed the decrypted size.
            out[0] = String(decrypted, 0, length)
        }

        /**
         * Builds a Latin-1 name of 33 - lengthKey bytes. The first byte is firstChar + 65, and
         * each next byte is the previous one minus table[position] plus 2, reading from startIndex
         * + 4 onward.
         */
        private fun decodeFieldName(firstChar: Byte, startIndex: Byte, lengthKey: Byte): String {
            // For example, lengthKey 30 yields a 3-byte name that needs two table entries, at
            // startIndex + 4 and startIndex + 5.
            val length = 33 - lengthKey
            val table = fieldNameTable
            var value = firstChar + 65
            var position = startIndex + 4
            val bytes = ByteArray(length)
            var index: Int
            if (table == null) {
                val previous = position
                position++
                value = previous + -length + 2
                index = 0
            } else {
                index = 0
            }
            // The loop ends as soon as length bytes are written, so the table is read exactly
            // length - 1 times.
            while (true) {
                bytes[index] = value.toByte()
                if (++index == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val delta = table[position]
                position++
                value = value + -delta + 2
            }
        }

        /**
         * Builds a Latin-1 name of lengthKey * 37 + 5 bytes, starting from the value 119 -
         * valueKey * 20. Each next byte subtracts the table entry and adds 3.
         */
        private fun decodeName(offsetKey: Byte, valueKey: Byte, lengthKey: Byte): String {
            // With all keys 0 the name has 5 bytes, and its first delta is read from index 45,
            // because position starts at 44 and is advanced before each read.
            val length = lengthKey * 37 + 5
            var value = 119 - valueKey * 20
            val table = nameTable
            var position = 44 - offsetKey * 41
            val bytes = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                value = last + -position + 3
                index = 0
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                val delta = table[position]
                index = next
                value = value + -delta + 3
            }
        }

        /**
         * Writes a Latin-1 name of 23 - lengthKey * 7 bytes into out[0]. It starts at 106 -
         * valueKey and reads deltas from startIndex + 4 onward.
         */
        private fun decodeClassName(valueKey: Byte, lengthKey: Byte, startIndex: Byte, out: Array<Any?>) {
            // lengthKey 0 gives 23 bytes, 1 gives 16, 2 gives 9, and 3 gives 2; values above 3
            // make a negative size and ByteArray throws.
            val length = 23 - lengthKey * 7
            val table = classNameTable
            var value = 106 - valueKey
            var position = startIndex + 4
            val bytes = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                position++
                value = value + last - 4
                index = 0
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Unlike the other two decoders, this one adds the delta and subtracts 4.
                val delta = table[position]
                position++
                value = value + delta - 4
                index = next
            }
        }

        /**
         * Exposed as a static method, so the keys can be set again from outside the companion's
         * initialiser.
         */
        @JvmStatic
        internal fun initCipherKeys() {
            cipherKey3 = '\ud16a'
            cipherKey1 = '\u8ce9'
            cipherKey2 = '\ufc39'
            cipherKey0 = '\uc6b9'
        }
    }
}
