/*
 * Reads file metadata and atomically moves files through java.nio, and nests a segment type that
 * holds up to 8192 bytes in a circular doubly linked list. write gathers attributes without
 * following symlinks and turns zero timestamps into null. read moves a file and maps provider
 * errors onto java.io exceptions. Each segment tracks a readable range [pos, limit), plus owner
 * and shared flags that decide whether writeTo may append to or compact it. duplicate runs a
 * reflective counter check that caches its result in static fields, then returns an unshared copy.
 * ScheduleTask resolves a backend for an event and reports the outcome to a callback.
 */
package o

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime
import java.util.Arrays

class RumWebViewClient : RumWebChromeClient.Companion() {
	override fun write(filePath: onPageStarted): NoOpInteractionPredicate? {
		val javaPath = Paths.get(filePath.toString())
		val attributes: BasicFileAttributes
		try {
			// NOFOLLOW_LINKS makes a symlink report its own attributes, so isSymbolicLink can be
			// true.
			attributes = Files.readAttributes(
				javaPath,
				BasicFileAttributes::class.java,
				LinkOption.NOFOLLOW_LINKS
			)
		} catch (e: FileSystemException) {
			// NoSuchFileException is a FileSystemException, so a missing path yields null; other
			// IOExceptions still propagate.
			return null
		}
		// readSymbolicLink gives the link's stored target text, which may be relative; it is
		// passed to getIdentity.read unresolved.
		val symlinkJavaPath = if (attributes.isSymbolicLink) Files.readSymbolicLink(
			javaPath
		) else null
		val symlinkTarget =
			if (symlinkJavaPath != null) getIdentity.read(symlinkJavaPath.toString(), false) else null
		val isRegularFile = attributes.isRegularFile
		val isDirectory = attributes.isDirectory
		val size = attributes.size()
		return NoOpInteractionPredicate(
			isRegularFile,
			isDirectory,
			symlinkTarget,
			size,
			attributes.creationTime()?.let { read(it) },
			attributes.lastModifiedTime()?.let { read(it) },
			attributes.lastAccessTime()?.let { read(it) })
	}

	/**
	 * A zero epoch time counts as unknown, e.g. a FileTime of 0 ms gives null while 1500 ms gives
	 * 1500.
	 */
	private fun read(fileTime: FileTime): Long? = fileTime.toMillis().takeUnless { it == 0L }

	override fun read(source: onPageStarted, target: onPageStarted) {
		try {
			val javaSource = Paths.get(source.toString())
			val javaTarget = Paths.get(target.toString())
			// REPLACE_EXISTING overwrites any file already at the target.
			Files.move(
				javaSource,
				javaTarget,
				StandardCopyOption.ATOMIC_MOVE,
				StandardCopyOption.REPLACE_EXISTING
			)
		}
		catch (e: NoSuchFileException) {
			// Maps to the java.io type so callers see a missing source as FileNotFoundException.
			throw FileNotFoundException(e.message)
		}
		catch (e: UnsupportedOperationException) {
			// An option the provider rejects surfaces as UnsupportedOperationException; it is
			// rethrown as an IOException so callers handle one checked type.
			throw IOException("atomic move not supported")
		}
	}

	override fun toString() = "NioSystemFileSystem"

	class Companion {
		/**
		 * Holds the tables and flags read by the three decode helpers; init runs initKeys once,
		 * when Keys is first loaded.
		 */
		companion object Keys {
			@JvmField
			val table: ByteArray = byteArrayOf()
			@JvmField
			val dataKey: Int = 233

			/**
			 * Source for decodeBytes.
			 */
			private var byteKey: ByteArray = byteArrayOf()
			@JvmField
			val itemCode: Int = 140

			/**
			 * initKeys sets this true and nothing else changes it, so decodeChars always takes its
			 * byte-array branch.
			 */
			private var usesByteData: Boolean = false

			private var usesCharData: Boolean = false

			private var keyChars: CharArray? = null
			private var keySeed: Int = 0

			private fun initKeys(): Unit {
				usesByteData = true
				keyChars = charArrayOf()
				usesCharData = true
				keySeed = -1125217672
			}

			init {
				initKeys()
			}
		}

		// Builds a string by reading the source indices backwards and looking them up in the decoded key table.
		private fun decodeChars(
			chars: ByteArray?, diff: Int, xorKey: CharArray?, xorInt: IntArray?, arr: Array<Any?>
		) {
			// The holder's read field serves as output length and RemoteActionCompatParcelizer as
			// loop index.
			val st = getInputData()
			var keyCharsUsed = keyChars
			if (keyCharsUsed != null) {
				val size = keyCharsUsed.size
				val copy = CharArray(size)
				for (i in 0 until size) {
					// The low 16 bits of each key char XORed with the 64-bit mask become the
					// unmasked char.
					copy[i] = (keyCharsUsed[i].code.toLong() xor 0x2151ec62bcee8a8aL).toInt().toChar()
				}
				keyCharsUsed = copy
			}
			// The seed is unmasked the same way and subtracted from every looked-up char.
			val keySeedUsed = (0x2151ec62bcee8a8aL xor keySeed.toLong()).toInt()

			if (usesByteData) {
				st.read = chars!!.size
				val out = CharArray(st.read)
				st.RemoteActionCompatParcelizer = 0
				while (st.RemoteActionCompatParcelizer < st.read) {
					// Input is read backwards, so with three entries out[0] comes from chars[2];
					// each entry plus diff indexes the key.
					out[st.RemoteActionCompatParcelizer] = (keyCharsUsed!![chars[st.read - 1 - st.RemoteActionCompatParcelizer] + diff].code - keySeedUsed).toChar()
					st.RemoteActionCompatParcelizer++
				}
				arr[0] = String(out)
				return
			}

			if (usesCharData) {
				st.read = xorKey!!.size
				val out = CharArray(st.read)
				st.RemoteActionCompatParcelizer = 0
				while (st.RemoteActionCompatParcelizer < st.read) {
					out[st.RemoteActionCompatParcelizer] = (keyCharsUsed!![xorKey[st.read - 1 - st.RemoteActionCompatParcelizer].code - diff].code - keySeedUsed).toChar()
					st.RemoteActionCompatParcelizer++
				}
				arr[0] = String(out)
				return
			}

			st.read = xorInt!!.size
			val out = CharArray(st.read)
			st.RemoteActionCompatParcelizer = 0
			while (st.RemoteActionCompatParcelizer < st.read) {
				out[st.RemoteActionCompatParcelizer] = (keyCharsUsed!![xorInt[st.read - 1 - st.RemoteActionCompatParcelizer] - diff].code - keySeedUsed).toChar()
				st.RemoteActionCompatParcelizer++
			}
			// The result goes out through arr[0].
			arr[0] = String(out)
		}

		// Builds a string from running differences over the shared table.
		private fun decodeName(start: Byte, seed: Byte, lengthCode: Int): String {
			val unmapper: ByteArray? = table
			var idx = start * 4 + 4
			var cumulative = 119 - seed * 54
			val len = 31 - lengthCode * 26
			val out = ByteArray(len)
			var i = -1
			val end = len - 1
			if (unmapper == null) {
				idx++
				cumulative = end + -cumulative + 2
				i = -1
			}
			while (true) {
				i++
				out[i] = cumulative.toByte()
				// ISO-8859-1 maps each byte to exactly one char in 0–255.
				if (i == end) return String(out, Charsets.ISO_8859_1)
				val mapped = unmapper!![idx]
				idx++
				cumulative = cumulative + -mapped + 2
			}
		}

		// Builds a string from running differences over the byte key.
		private fun decodeBytes(codeA: Byte, delta: Int, pairs: Int, arr: Array<Any?>) {
			val encoded: ByteArray? = byteKey
			val size = pairs * 4 + 16
			var charAlignment = 106 - delta
			var cursor = codeA + 4
			val out = ByteArray(size)
			val lastIndex = size - 1
			var i = 0
			if (encoded == null) {
				charAlignment = cursor - lastIndex + 2
			}

			while (true) {
				cursor++
				out[i] = charAlignment.toByte()

				if (i == lastIndex) {
					arr[0] = String(out, Charsets.ISO_8859_1)
					return
				}
				val keyValue = encoded!![cursor]
				i++
				charAlignment = charAlignment - keyValue + 2
			}
		}

		/**
		 * Returns a copy with its own array and the same pos and limit, owned and unshared, so
		 * both segments can be written independently. The reflective check runs first and can
		 * throw before any copy is made.
		 */
		fun duplicate(): Companion {
			// Reflective consistency check on two cached counters; the cache is refreshed when missing or stale.
			run check@{
				lateinit var counters: Array<*>
				run lookup@{
					run refresh@{
						try {
							val stampHolder = startWork.RemoteActionCompatParcelizer(
								(ViewConfiguration.getScrollBarSize() shr 8).toChar(),
								16 - (ViewConfiguration.getFadingEdgeLength() shr 16),
								(ViewConfiguration.getMaximumFlingVelocity() shr 16) + 90
							) as Class<*>
							val stampSeed = table[32]
							val stamp = stampHolder.getField(decodeName(stampSeed, stampSeed, (-table[25]).toByte().toInt())).getLong(null)
							// A stamp of -1 marks an unset cache and forces a rebuild.
							if (stamp == -1L) return@refresh
							val clockName = arrayOfNulls<Any>(1)
							decodeChars(byteArrayOf(), 127 - View.resolveSize(0, 0), null, null, clockName)
							val clockClass = Class.forName(clockName[0] as String)
							val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
							val methodName = arrayOfNulls<Any>(1)
							decodeChars(byteArrayOf(), 127 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1), null, null, methodName)
							// The cache is rebuilt once the clock passes stamp+1952, e.g. stamp
							// 1000 with clock 3000 rebuilds, while clock 2900 reuses it.
							if (stamp + 1952L < (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) return@refresh
						} catch (e: Exception) {
							// Any reflection failure in the freshness test becomes a bare
							// RuntimeException.
							throw RuntimeException()
						}
						val minVolume = AudioTrack.getMinVolume()
						val cacheHolder = startWork.RemoteActionCompatParcelizer(
							(if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
							(ViewConfiguration.getScrollBarFadeDuration() shr 16) + 16,
							-16777126 - Color.rgb(0, 0, 0)
						) as Class<*>
						val cacheSeed = (-table[25]).toByte()
						// A fresh cache supplies the counters directly.
						counters = cacheHolder.getField(decodeName(cacheSeed, cacheSeed, table[32].toInt())).get(null) as Array<*>
						return@lookup
					}
					val appName = arrayOfNulls<Any>(1)
					decodeChars(byteArrayOf(), (ViewConfiguration.getScrollBarSize() shr 8) + 127, null, null, appName)
					val appClass = Class.forName(appName[0] as String)
					val getterName = arrayOfNulls<Any>(1)
					decodeChars(byteArrayOf(), 127 - (KeyEvent.getMaxKeyCode() shr 16), null, null, getterName)
					// A static getter supplies the context, which is narrowed to the application
					// context.
					var context = appClass.getMethod(getterName[0] as String).invoke(null) as Context?
					if (context != null) {
						context = context.applicationContext
					}
					// With no context the check is abandoned and the copy proceeds.
					if (context == null) return@check
					val code: Int = try {
						val classSeed = (byteKey[8] + 1).toByte()
						val classLength = (byteKey[5] - 1).toByte()
						val className = arrayOfNulls<Any>(1)
						decodeBytes(classSeed, classLength.toInt(), classLength.toInt(), className)
						val codeClass = Class.forName(className[0] as String)
						val methodSeed = (-byteKey[5]).toByte()
						val methodShift = byteKey[5]
						val methodName = arrayOfNulls<Any>(1)
						decodeBytes(methodSeed, methodShift.toInt(), (methodShift - 1).toByte().toInt(), methodName)
						codeClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
					} catch (e: Throwable) {
						// Reflective calls wrap thrown exceptions, so the cause is rethrown to
						// expose the real failure.
						val cause = e.cause
						if (cause != null) {
							throw cause
						}
						throw e
					}
					// The counters are loaded with the context and the code computed above.
					counters = try {
						val counterHolder = startWork.RemoteActionCompatParcelizer(
							(-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
							16 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
							90 - View.MeasureSpec.getSize(0)
						) as Class<*>
						val loadSeed = table[32]
						counterHolder.getMethod(decodeName(loadSeed, loadSeed, (-table[25]).toByte().toInt()), Context::class.java, Int::class.javaPrimitiveType)
							.invoke(null, context, code) as Array<*>
					} catch (e: Throwable) {
						val cause = e.cause
						if (cause != null) {
							throw cause
						}
						throw e
					}
					val cacheHolder = startWork.RemoteActionCompatParcelizer(
						Color.blue(0).toChar(),
						View.MeasureSpec.getMode(0) + 16,
						(ViewConfiguration.getFadingEdgeLength() shr 16) + 90
					) as Class<*>
					val cacheSeed = (-table[25]).toByte()
					// The counters are stored before the stamp, so later calls within the window
					// read them from the cache.
					cacheHolder.getField(decodeName(cacheSeed, cacheSeed, table[32].toInt())).set(null, counters)
					val now: Long = try {
						val clockName = arrayOfNulls<Any>(1)
						decodeChars(byteArrayOf(), View.resolveSize(0, 0) + 127, null, null, clockName)
						val clockClass = Class.forName(clockName[0] as String)
						val methodName = arrayOfNulls<Any>(1)
						decodeChars(byteArrayOf(), ExpandableListView.getPackedPositionType(0L) + 127, null, null, methodName)
						clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
					} catch (e: Exception) {
						throw RuntimeException()
					}
					val packed = ExpandableListView.getPackedPositionForChild(0, 0)
					val stampHolder = startWork.RemoteActionCompatParcelizer(
						(-1 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)).toChar(),
						16 - KeyEvent.getDeadChar(0, 0),
						(ViewConfiguration.getWindowTouchSlop() shr 8) + 90
					) as Class<*>
					val stampSeed = table[32]
					stampHolder.getField(decodeName(stampSeed, stampSeed, (-table[25]).toByte().toInt())).set(null, now)
				}
				// Each entry is an IntArray; only element 0 of each is compared.
				val second = (counters[1] as IntArray)[0]
				val first = (counters[0] as IntArray)[0]
				// Equal values let the copy proceed with no further action.
				if (first != second) {
					setUsed(first, second, 512)
					val values = IntArray(first)
					val last = first - 1
					values[last] = 1
					Toast.makeText(null, values[first * last % 2 - 1], 1).show()
				}
			}
			val data = Arrays.copyOf(data, data.size)
			return Companion(data, pos, limit, false, true)
		}

		/**
		 * Removes this segment from its circular list and returns its successor, or null if it was
		 * the only node (next === this). It must be linked, since the !! calls throw on null
		 * neighbours.
		 */
		fun unlink(): Companion? {
			val companion = if (next === this) null else next
			prev!!.next = next
			next!!.prev = prev
			next = null
			prev = null
			return companion
		}

		/**
		 * Inserts segment directly after this one and returns it for chaining; this segment must
		 * already be linked.
		 */
		fun link(segment: Companion): Companion {
			segment.prev = this
			segment.next = next
			next!!.prev = segment
			next = segment
			return segment
		}

		/**
		 * Moves byteCount bytes from this segment's [pos, limit) range to the end of sink. Only an
		 * owner sink accepts writes. When appending would pass 8192, the unread bytes are shifted
		 * to index 0 first. Example: with sink pos 100, limit 8100 and byteCount 150, 8250 exceeds
		 * 8192 but 8150 fits, so sink becomes 0..8000 and ends at limit 8150.
		 */
		fun writeTo(sink: Companion, byteCount: Int) {
			if (!sink.owner) error("only owner can write")
			val posFree = sink.limit - sink.pos
			var courtesyOff = sink.pos
			if (sink.limit + byteCount > 8192) {
				// A shared array may be read by other segments, so moving its bytes would corrupt
				// them.
				if (sink.shared) {
					throw IllegalArgumentException()
				} else if (sink.limit + byteCount - sink.pos > 8192) {
					throw IllegalArgumentException()
				} else {
					val tmpBuf = sink.data
					tmpBuf.copyInto(tmpBuf, 0, courtesyOff, courtesyOff + posFree)
					sink.limit -= sink.pos
					sink.pos = 0
				}
			}
			// Callers must keep byteCount within limit - pos; this segment's pos advances past the
			// consumed bytes.
			data.copyInto(sink.data, sink.limit, pos, pos+byteCount)
			sink.limit += byteCount
			pos += byteCount
		}

		/**
		 * A Runnable carrying a scheduler, transport context, callback and event; the private
		 * no-arg constructor leaves all four null.
		 */
		class ScheduleTask : Runnable {
			private var scheduler: NavigationViewTrackingStrategy.NavControllerFragmentLifecycleCallbacks.Companion.AudioAttributesCompatParcelizer? = null
			private var transportContext: setSpanCount? = null
			private var callback: getSpanIndex? = null
			private var event: onLayoutCompleted? = null

			private constructor()

			constructor(
				scheduler: NavigationViewTrackingStrategy.NavControllerFragmentLifecycleCallbacks.Companion.AudioAttributesCompatParcelizer?,
				transportContext: setSpanCount?, callback: getSpanIndex?, event: onLayoutCompleted?
			) {
				this.scheduler = scheduler
				this.transportContext = transportContext
				this.callback = callback
				this.event = event
			}

			override fun run() {
				val scheduler = this.scheduler
				val transportContext = this.transportContext
				val callback = this.callback
				val event = this.event
				try {
					// The backend is looked up by the name that transportContext.write() returns.
					val backend = scheduler!!.AudioAttributesCompatParcelizer.AudioAttributesCompatParcelizer(transportContext!!.write())
					// An unregistered backend logs a warning and hands the callback an
					// IllegalArgumentException, so nothing is passed on.
					if (backend == null) {
						val message = String.format("Transport backend '%s' is not registered", transportContext.write())
						NavigationViewTrackingStrategy.NavControllerFragmentLifecycleCallbacks.Companion.AudioAttributesCompatParcelizer.write.warning(message)
						callback!!.IconCompatParcelizer(IllegalArgumentException(message))
						return
					}
					// The backend decorates the event; the result, together with scheduler and
					// context, goes to the scheduler's RemoteActionCompatParcelizer member, and
					// then the callback receives null.
					val decorated = backend.read(event)
					scheduler.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer(`getLastViewEventFile$dd_sdk_android_release`(scheduler,
						transportContext, decorated))
					callback!!.IconCompatParcelizer(null)
				} catch (e: Exception) {
					// Any exception is logged and passed to the callback rather than propagated
					// from run.
					NavigationViewTrackingStrategy.NavControllerFragmentLifecycleCallbacks.Companion.AudioAttributesCompatParcelizer.write.warning("Error scheduling event " + e.message)
					callback!!.IconCompatParcelizer(e)
				}
			}
		}

		/**
		 * Starts empty (pos = limit = 0) with a fresh 8192-byte array it owns.
		 */
		constructor() {
			this.data = ByteArray(8192)
			this.owner = true
			this.shared = false
		}

		/**
		 * Wraps an existing array with a given range; duplicate uses this constructor with a
		 * copied array.
		 */
		constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean, owner: Boolean) {
			this.data = data
			this.pos = pos
			this.limit = limit
			this.shared = shared
			this.owner = owner
		}

		@JvmField
		val data      : ByteArray
		@JvmField
		var owner     = false
		@JvmField
		var pos       : Int = 0  // start of data in data[].
		@JvmField
		var limit     : Int = 0    // next byte to write in data[].
		@JvmField
		var shared    : Boolean

		/**
		 * Neighbours in the circular list, null while unlinked.
		 */
		@JvmField
		var next: Companion? = null
		@JvmField
		var prev: Companion? = null
	}
}
