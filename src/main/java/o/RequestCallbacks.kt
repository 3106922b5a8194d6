/*
 * Callback contract reporting either an IOException failure or completion.
 */
package o

import java.io.IOException

interface RequestCallbacks {

    interface Listener {
        fun onFailure(error: IOException)

        fun onComplete()
    }
}
