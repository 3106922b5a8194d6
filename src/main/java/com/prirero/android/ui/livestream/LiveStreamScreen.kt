package com.prirero.android.ui.livestream

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import app.LiveStreamViewModel
import o.LiveStreamContent
import shared.LiveStreamRoute

/**
 * The live stream screen of LiveStreamComposeFragment: the stream's video while it can play (a
 * dark placeholder before it starts, after it ends, or without a stream). On the live stream's
 * own page the video keeps 16:9 at the top; without that page (picture-in-picture) it fills the
 * window. The view model's messages show one after another in the snackbar.
 */
@Composable
fun LiveStreamScreen(viewModel: LiveStreamViewModel) {
    val state by viewModel.state.collectAsState()
    val routes by viewModel.routes
    val stream = state as? LiveStreamContent.Studio
    val onStreamPage = routes.lastOrNull() == LiveStreamRoute
    val scaffoldState = rememberScaffoldState()
    Scaffold(scaffoldState = scaffoldState, backgroundColor = Color.Black) {
        Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopCenter) {
            if (stream != null && stream.isPlayable && !stream.preOrPostLive) {
                val url = stream.url
                AndroidView(
                    factory = { context -> VideoView(context) },
                    modifier = if (onStreamPage) Modifier.fillMaxWidth().aspectRatio(16f / 9f) else Modifier.fillMaxSize(),
                    update = { video ->
                        // a new url starts over; the same url keeps playing across recompositions
                        if (video.tag != url) {
                            video.tag = url
                            video.setVideoURI(Uri.parse(url))
                            video.start()
                        }
                    }
                )
            }
        }
    }
    // The first queued message shows until the snackbar is dismissed or times out, and is then
    // removed, so the next one follows.
    val message = viewModel.messages.value.firstOrNull()
    if (message != null) {
        LaunchedEffect(message) {
            scaffoldState.snackbarHostState.showSnackbar(viewModel.resources.translate(message.text))
            viewModel.dismissMessage(message.id)
        }
    }
}
