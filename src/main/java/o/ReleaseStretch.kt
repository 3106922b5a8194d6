package o

import androidx.profileinstaller.ProfileInstallerInitializer

/**
 * Snaps the stretch to its target value without animation and then marks the stretch as inactive.
 */
suspend fun ProfileInstallerInitializer.write.releaseStretch() {
    // The value reaches its target before the stretch is marked inactive.
    IconCompatParcelizer.snapTo(OverscrollValue.from(RemoteActionCompatParcelizer))
    read.setActive(false)
}
