/*
 * Exposes parseDsPublicLoginExtraResponse as a function object by delegating to a bound reference.
 */
package o

import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import okhttp3.ResponseBody

class DsPublicLoginExtraResponseParser(receiver: ActivationRepository) : (ResponseBody) -> DsPublicLoginExtraResponse by receiver::parseDsPublicLoginExtraResponse
