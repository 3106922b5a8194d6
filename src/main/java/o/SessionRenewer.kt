/*
 * Renews the server session of a stored event with a bounded retry loop, and separately turns
 * asset files into a profile written to a file. SessionRenewer reads the current event from the
 * EventStore and posts to its renew endpoint through SessionApi. After repeated 401s it tears the
 * event down and broadcasts the outcome. ProfileWriter runs as a pipeline: the caller sets
 * supported, then calls loadProfile, compressProfile and saveProfile in that order. Each step
 * reads the fields the previous one filled and clears them once used, and failures are reported as
 * numeric result codes.
 */
package o

import android.content.Intent
import android.content.res.AssetManager
import android.os.Build
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumErrorSource
import com.prirero.android.domain.data.model.PrireRoEvent
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.Executor
import kotlinx.coroutines.delay

class SessionRenewer(
  private val store: EventStore,
  private val logger: SessionApi,
  private val broadcastManager: BroadcastManager
) : SessionRenewal {

  /**
   * Returns true when no event is initialized, since there is nothing to renew. Otherwise the
   * failure callback sets hasError, which is read after renewSession returns.
   */
  override suspend fun tryRenewSession(): Boolean {
    if (!store.isEventInitialized) return true
    val event = store.event
    var hasError = false
    renewSession(event) { hasError = true }
    return !hasError
  }

  override suspend fun renewSession(event: PrireRoEvent, onRenewFailed: (() -> Unit)?) {
    // The endpoint is the event's nodeUrl followed by /api/v1/eid/<eid>/renew-session, and every
    // attempt sends the same auth headers.
    val url = "${event.nodeUrl}/api/v1/eid/${event.eid}/renew-session"

    var iterationIndex = 0
    var unauthorizedCount = 0
    val maxIterations = 3
    // At most three requests. Only three 401 responses in a row reach the give-up branch; other
    // failing codes retry at once, and running out of attempts still calls onRenewFailed.
    while (iterationIndex < maxIterations) {
      val renewalResponse = logger.renewSession(url, event.serverAuthHeaders).execute()
      when {
        renewalResponse.isSuccessful -> return
        renewalResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
          unauthorizedCount += 1
          // On the third 401 the event is given up: the callback fires, a network error is
          // recorded in RUM, the event is removed from the store and a teardown broadcast is sent.
          if (unauthorizedCount == maxIterations) {
            onRenewFailed?.invoke()
            GlobalRum.get().addError(
              "Impossible to renew session after $maxIterations retries.",
              RumErrorSource.NETWORK,
              null,
              emptyMap()
            )
            store.tearDownEvent(event)
            val eventCount = store.countEvents()
            broadcastManager.sendBroadcast(Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT").apply {
              // True only when no events remain after the teardown, for example when the removed
              // event was the only one and the count becomes 0.
              putExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", eventCount == 0)
            })
          } else {
            // After a 401 that is not the third, waits a random 0 to 1000 ms before the next
            // request.
            delay((0..1000L).random())
          }
        }
      }
      // Counts every attempt whatever the response, so the loop ends after three requests.
      iterationIndex += 1
    }
    // Skips the callback when the give-up branch already invoked it, so it fires at most once per
    // call.
    if (unauthorizedCount < maxIterations) {
      onRenewFailed?.invoke()
    }
  }

  class ProfileWriter(
    private val assets: AssetManager,
    val executor: Executor,
    val callback: ProfileInstall.ResultCallback,
    private val profileName: String,
    private val profilePath: String,
    private val metadataPath: String,
    val file: File
  ) {
    val rawProfile: ByteArray?
    var profiles: Array<ProfileData.DexEntry>? = null
      private set
    var compressedProfile: ByteArray? = null
      private set
    var supported = false

    init {
      val hasAotVersion = Build.VERSION.SDK_INT >= 24
      // Picks the version bytes by SDK level: SDK 29 maps to API_28, while SDK 23 or anything
      // above 31 gives null. With null, loading returns at once, compressing skips and saving
      // returns false.
      rawProfile = if (!hasAotVersion) {
        null
      } else {
        when (Build.VERSION.SDK_INT) {
          24, 25 -> ProfileVersions.API_24
          26 -> ProfileVersions.API_26
          27 -> ProfileVersions.API_27
          28, 29, 30 -> ProfileVersions.API_28
          31 -> ProfileVersions.API_31
          else -> null
        }
      }
    }

    fun loadProfile(): ProfileWriter {
      if (!supported) {
        throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
      }
      if (rawProfile == null) {
        return this
      }
      try {
        assets.openFd(profilePath).use { assetFd ->
          assetFd.createInputStream().use { profile ->
            val header = ProfileCodec.readHeader(profile, ProfileCodec.MAGIC_PROFILE)
            // profiles is set only when both the header and the body read without an exception.
            // Each failure leaves it null and reports its own code.
            profiles = ProfileCodec.readProfile(profile, header, profileName)
          }
        }
      } catch (e: FileNotFoundException) {
        callback.onResult(6, e)
      } catch (e: IOException) {
        callback.onResult(7, e)
      } catch (e: IllegalStateException) {
        callback.onResult(8, e)
      }

      if (profiles != null) {
        // Metadata is merged only on SDK 24, 25 and 31; other levels keep the profiles as read.
        val metadataExists = Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25 || Build.VERSION.SDK_INT == 31
        if (metadataExists) {
          try {
            assets.openFd(metadataPath).use { assetFd ->
              assetFd.createInputStream().use { meta ->
                val header = ProfileCodec.readHeader(meta, ProfileCodec.MAGIC_METADATA)
                profiles = ProfileCodec.readMetadata(
                  meta,
                  header,
                  this.rawProfile!!,
                  profiles!!
                )
              }
            }
          } catch (e: FileNotFoundException) {
            callback.onResult(9, e)
          } catch (e: IOException) {
            callback.onResult(7, e)
          } catch (e: IllegalStateException) {
            // Unlike the missing-file and I/O cases, which keep the profiles already read, a parse
            // failure drops them so compressProfile does nothing.
            profiles = null
            callback.onResult(8, e)
          }
        }
      }

      return this
    }

    fun compressProfile(): ProfileWriter {
      if (profiles != null && rawProfile != null) {
        if (!supported) {
          throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
        } else {
          try {
            ByteArrayOutputStream().use { outputStream ->
              ProfileCodec.writeHeader(outputStream, rawProfile!!)
              if (ProfileCodec.writeProfile(outputStream, rawProfile!!, profiles!!)) {
                compressedProfile = outputStream.toByteArray()
              } else {
                // compressedProfile stays null here, so saveProfile will return false.
                callback.onResult(5, null)
                profiles = null
                return this
              }
            }
          } catch (e: IOException) {
            callback.onResult(7, e)
          } catch (e: IllegalStateException) {
            callback.onResult(8, e)
          }
          // profiles is cleared after every attempt, so loadProfile must run again before another
          // compression.
          profiles = null
        }
      }
      return this
    }

    fun saveProfile(): Boolean {
      if (compressedProfile == null) {
        return false
      } else if (!supported) {
        throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
      } else {
        try {
          ByteArrayInputStream(compressedProfile!!).use { compressed ->
            FileOutputStream(file).use { uncompressed ->
              Streams.copy(compressed, uncompressed)
              // Success is reported with code 1 through the executor, not the callback directly.
              executor.execute(ResultReporting.Task(this, 1, null))
            }
          }
          return true
        } catch (e: FileNotFoundException) {
          executor.execute(ResultReporting.Task(this, 6, e))
        } catch (e: IOException) {
          executor.execute(ResultReporting.Task(this, 7, e))
        } finally {
          // Both buffers are cleared on success and failure alike, so a repeated saveProfile call
          // returns false.
          compressedProfile = null
          profiles = null
        }
        return false
      }
    }
  }

}
