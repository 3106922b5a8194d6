/*
 * Wraps parseTplInvitationResponse as a function object through a bound reference.
 */
package o

import com.prirero.android.activation.data.TplInvitationResponse
import okhttp3.ResponseBody

class TplInvitationResponseParser(receiver: ActivationRepository) : (ResponseBody) -> TplInvitationResponse by receiver::parseTplInvitationResponse
