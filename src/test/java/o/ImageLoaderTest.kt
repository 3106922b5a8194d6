package o

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** How the image loader turns an image path of a document into the URL it loads, and retries a failed icon. */
@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {

    @Test
    fun remoteAndContentUrlsAreLoadedAsTheyAre() {
        assertEquals("https://cdn.example.org/a/b.png", ImageLoader.resolveUrl("https://cdn.example.org/a/b.png"))
        assertEquals("content://media/external/1", ImageLoader.resolveUrl("content://media/external/1"))
        // one segment: nothing to rebuild from
        assertEquals("b.png", ImageLoader.resolveUrl("b.png"))
    }

    @Test
    fun aPathOfTheEventHasNoUrlWhileNoEventIsOpen() {
        ServiceLocator.eventHolder().event = null
        assertEquals("", ImageLoader.resolveUrl(null))
        assertEquals("", ImageLoader.resolveUrl("icon.nophoto/file.png"))
    }

    @Test
    fun aFailedIconLoadIsTriedOnceMoreAndThenReported() {
        ServiceLocator.eventHolder().event = null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ImageView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(10, 10))
        var failures = 0
        ImageLoader.load("icon.missing/file.png", view, object : ImageLoader.ImageLoadCallback() {
            override fun onLoadingFailed(exception: Exception?) {
                failures++
            }
        })
        // Glide fails on its own threads and answers on the main looper, where the retry is posted
        repeat(200) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, failures)
    }
}
