/*
 * Declares a source of a camera SessionConfig, plus a nested interface that joins several
 * supertypes and exposes a constant view tag.
 */
package app

import androidx.camera.core.impl.SessionConfig
import com.google.common.collect.MapMakerInternalMap
import java.io.Closeable

interface SessionConfigProvider {
    fun sessionConfig(): SessionConfig
    interface MessagingTarget : IsolatedRunnable, Closeable, MapMakerInternalMap.AudioAttributesImplApi26Parcelizer, TelemetryDebugEvent.Telemetry, ActivityViewTrackingStrategy {

        companion object {
            fun beginViewTag(): String {
                return "MessagingView"
            }


            /**
             * Computed once when the companion initializes, so it always equals what beginViewTag
             * returns.
             */
            val viewTag: String =  beginViewTag()
        }
    }
}
