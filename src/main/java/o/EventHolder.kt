package o

import com.prirero.android.domain.data.model.PrireRoEvent

/** The event open in the app: null until one is opened. */
class EventHolder private constructor() {

    @Volatile
    var event: PrireRoEvent? = null

    companion object {
        private val instance = EventHolder()

        @JvmStatic
        fun getInstance(): EventHolder = instance
    }
}
