package support

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Finds the fragment that shows a view, and tells picked media apart by mime type. */
object FragmentFinder {

    /** The fragment whose view holds [view]; throws IllegalStateException when none does. */
    @JvmStatic
    fun findFragment(view: View): Fragment = FragmentManager.findFragment(view)

    @JvmStatic
    fun isImageMimeType(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

    @JvmStatic
    fun isVideoMimeType(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true
}
