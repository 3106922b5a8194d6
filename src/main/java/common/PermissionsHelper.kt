package common

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import o.MainApplication

/** The permissions that a video call asks for, and whether the app holds them. */
object PermissionsHelper {
    @JvmStatic
    fun videoCallPermissions(): Array<String> = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    @JvmStatic
    fun audioPermissions(): Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO)

    @JvmStatic
    fun areGranted(vararg permissions: String): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(MainApplication.appContext(), it) == PackageManager.PERMISSION_GRANTED
    }
}
