package common

/** A screen that ends its whole task (the video call's screen, when the user hangs up). */
interface TaskFinisher {
    fun finishAndRemoveTask()
}
