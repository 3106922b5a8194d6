package o

import android.util.Size
import androidx.camera.core.impl.SessionConfig

/**
 * A camera session's contract that stood in SessionContract.kt under the same name (out of the
 * build: SessionMode and SessionConfig.RemoteActionCompatParcelizer stand nowhere in the first commit).
 */
interface CameraSessionContract {
    fun applyTintMode(mode: SessionMode): Boolean
    fun currentTintMode(): SessionMode
    fun setSessionActive(isActive: Boolean)
    fun configure(size: Size, config: SessionConfig.RemoteActionCompatParcelizer)
}
