package common

/** A screen that can go on in a small picture-in-picture window (the video call's screen). */
interface PictureInPictureHost {
    fun enterPictureInPicture()
}
