package com.prirero.android.utils

/** Marks text that is to be shown as written: rendering it with these values leaves it unchanged. */
object DoNotRenderValues : RenderValues()
