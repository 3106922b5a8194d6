/*
 * Extends RequestState, passing its arguments unchanged, and fixes the annotation type to rich
 * media for every subclass.
 */
package o

import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.internal.q1

open class RichMediaAnnotationState(requestStarter: q1?, cancelable: Boolean, tag: String?) : RequestState(requestStarter, cancelable, tag) {
    final override fun getAnnotationType(): AnnotationType {
        return AnnotationType.RICHMEDIA
    }
}
