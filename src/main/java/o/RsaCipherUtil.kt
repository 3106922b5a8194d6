package o

import android.util.Base64
import androidx.camera.core.impl.DeferrableSurface
import androidx.compose.ui.input.pointer.PointerEventPass
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

/**
 * Checks the resolved surface list before a session is opened; the companion
 * holds pointer-waiting and RSA helpers.
 */
class RsaCipherUtil(
    @JvmField var sessionConfig: SurfaceSession?,
    @JvmField var surfaces: List<DeferrableSurface>?,
) : AsyncTransform {
    constructor() : this(null, null)

    /**
     * Input must be a List, or the cast throws.
     */
    override fun apply(surfaceList: Any?): PendingResult {
        // A null entry marks a surface that was closed before it could be resolved
        if ((surfaceList as List<*>).contains(null)) {
            // The first null's index selects the entry in [surfaces], so that list must be
            // non-null and in the same order as the input.
            return PendingResults.failed(
                DeferrableSurface.SurfaceClosedException(
                    "Surface closed",
                    surfaces!![surfaceList.indexOf(null)],
                ),
            )
        }

        if (surfaceList.isEmpty()) {
            return PendingResults.failed(
                IllegalArgumentException("Unable to open capture session without surfaces"),
            )
        }

        return PendingResults.of(surfaceList)
    }

    companion object {
        @JvmStatic
        suspend fun retryUntilActive(scope: DrawerModalState, block: suspend (DrawerModalState) -> Unit) {
            val context = coroutineContext
            while (context.isActive) {
                try {
                    block(scope)
                    scope.withEventScope(SlideInVerticallyContinuation)
                } catch (ex: CancellationException) {
                    // A cancellation while the coroutine is still active restarts the round
                    // instead of ending the loop.
                    if (!context.isActive) throw ex
                    // Still active: wait until every pointer is released before running again
                    scope.withEventScope(SlideInVerticallyContinuation)
                }
            }
        }

        private const val TAG = "RSAEncryptionUtil"
        private fun hasNoActiveSurfaces(scope: ElevationOwner) = scope.currentEvent().changes.none { it.AudioAttributesImplBaseParcelizer }

        @JvmStatic
        suspend fun ElevationOwner.awaitSurfaces() {
            // Returns without waiting when no change in the current event has the flag set.
            if (hasNoActiveSurfaces(this)) return
            do {
                // The Final pass arrives after the other passes have seen the event.
                val event = awaitEvent(PointerEventPass.Final)
            } while (event.changes.any { it.AudioAttributesImplBaseParcelizer })
        }

        @JvmStatic
        @Throws(Exception::class)
        fun encrypt(s: String, key: PublicKey?): ByteArray? {
            try {
                // OAEP with SHA-1 caps the input: a 2048-bit key takes at most 256 - 2*20 - 2 =
                // 214 bytes.
                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, key)
                return cipher.doFinal(s.toByteArray(Charset.defaultCharset()))
            } catch (ex: Exception) {
                ErrorLog.log(TAG, ex.message)
                throw (ex)
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun decodePublicKey(s: String): PublicKey? {
            try {
                // Expects Base64 of an X.509 SubjectPublicKeyInfo; a decoding error here is
                // neither caught nor logged.
                val keyBytes = Base64.decode(s, Base64.DEFAULT)
                val spec = X509EncodedKeySpec(keyBytes)
                val kf = KeyFactory.getInstance("RSA")
                return kf.generatePublic(spec)
            } catch (nsae: NoSuchAlgorithmException) {
                ErrorLog.log(TAG, nsae.toString())
                throw nsae
            } catch (ispex: InvalidKeySpecException) {
                ErrorLog.log(TAG, ispex.toString())
                throw ispex
            }
        }
    }
}
