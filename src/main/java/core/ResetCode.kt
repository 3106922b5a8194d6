package core

import com.prirero.android.utils.ObjectMapperFactory
import java.security.SecureRandom
import o.DeviceIdProvider

/**
 * The code that the user gets by e-mail to reset the app lock; it holds only for the account that
 * it was made for. Its stored form is its toString (JSON), which [parse] reads back.
 */
class ResetCode @JvmOverloads constructor(
    @JvmField val code: String = newCode(),
    @JvmField val accountId: String = DeviceIdProvider.getUdid()
) {

    override fun toString(): String =
        ObjectMapperFactory.getMapper().writeValueAsString(mapOf("code" to code, "account_id" to accountId))

    companion object {
        private val random = SecureRandom()

        private fun newCode(): String = (random.nextInt(900000) + 100000).toString()

        /** The code of a stored form; null when the text is no stored code. */
        @JvmStatic
        fun parse(text: String): ResetCode? = try {
            val map = ObjectMapperFactory.getMapper().readValue(text, Map::class.java)
            val code = map["code"] as? String
            if (code == null) null else ResetCode(code, map["account_id"] as? String ?: "")
        } catch (e: Exception) {
            null
        }
    }
}
