// Stand-in for the monitoring SDK's core (Datadog's, not served by a public registry), at the
// names the event repository calls it by: the user id and the attributes that the app reports,
// kept in memory, sent nowhere.
package o

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SdkCore private constructor() {

    val core = Core()

    class Core {
        val controller = Controller()
    }

    class Controller {
        val userInfoHolder = UserInfoHolder()
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        val attributes: MutableMap<String, Any> = ConcurrentHashMap()

        fun setAttribute(key: String, value: Any?) {
            if (value == null) attributes.remove(key) else attributes[key] = value
        }
    }

    class UserInfoHolder {
        @Volatile
        var userId: String? = null
        val keys = Keys()
    }

    class Keys {
        /** The id with surrounding blanks taken off; null stays null. */
        fun sanitize(id: String?): String? = id?.trim()
    }

    companion object {
        private val instance = SdkCore()

        @JvmStatic
        fun getInstance(): SdkCore = instance
    }
}

/** Reports the holder's user id as the user's attribute. */
class UserInfoWriteTask(private val controller: SdkCore.Controller, private val holder: SdkCore.UserInfoHolder) : Runnable {
    override fun run() {
        controller.setAttribute("usr.id", holder.userId)
    }
}
