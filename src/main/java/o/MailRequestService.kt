package o

/**
 * Requests that make the server send the user an e-mail (MailRequestManager builds the app lock's
 * reset request); RequestListener hears how the request went (through SessionCallback).
 */
interface MailRequestService {
    interface RequestListener {
        fun onSuccess()

        /** [e] is null when the server answered with another code than 200. */
        fun onFailure(e: java.io.IOException?)
    }
}
