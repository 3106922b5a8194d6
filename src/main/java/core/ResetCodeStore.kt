package core

import o.ServiceLocator

/** Where the app lock's reset code is kept: the app lock's preferences ("resetAppCode"). */
class ResetCodeStore private constructor() {

    companion object {
        private val INSTANCE = ResetCodeStore()

        fun getInstance(): ResetCodeStore = INSTANCE

        /** The code that the last reset request sent; null when none waits (or it was used). */
        @JvmStatic
        fun getResetCode(): ResetCode? {
            val stored = ServiceLocator.getPreferences("appLockPreferences").getString("resetAppCode", "")
            if (stored.isNullOrEmpty()) return null
            return ResetCode.parse(stored)
        }
    }
}
