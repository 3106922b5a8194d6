package o

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the image loader turns an image path of a document into the URL it loads. */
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
}
