package com.prirero.android.di

/** The screens that can go on playing in picture-in-picture: a video call and a live session. */
enum class PictureInPictureActivities {
    VideoCall,
    LiveSession
}
