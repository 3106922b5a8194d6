package o

import com.prirero.android.utils.ObjectMapperFactory

/**
 * What the app lock's reset request tells the server: the reset code and the e-mail address that
 * it goes to. Its toString (JSON) is what MailRequestManager.encryptMessage encrypts.
 */
class MailPayload(val code: String, val email: String?) {
    override fun toString(): String =
        ObjectMapperFactory.getMapper().writeValueAsString(mapOf("code" to code, "email" to email))
}
