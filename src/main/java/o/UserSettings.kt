package o

import android.animation.ValueAnimator

/** The device settings that the user chose and the app follows. */
class UserSettings {

    /** Whether the user keeps animations on (off when the system's animator duration scale is 0). */
    fun areAnimationsEnabled(): Boolean = ValueAnimator.areAnimatorsEnabled()
}
