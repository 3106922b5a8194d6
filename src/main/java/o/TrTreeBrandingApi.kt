/*
 * Keeps the branding string that TrTreeBrandingFetch resolves into a request address. It also
 * parses a branding response body into a string-keyed map using the shared Jackson mapper.
 */
package o

import app.BaseAccountApi
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.ResponseBody

class TrTreeBrandingApi(private val branding: String) : BaseAccountApi() {

    companion object {
        @JvmStatic
        fun getBranding(api: TrTreeBrandingApi): String {
            return api.branding
        }

        @JvmStatic
        fun parseTrTreeBrandingResponse(responseBody: ResponseBody): Map<String, Any?> {
            val mapper: ObjectMapper = ObjectMapperFactory.getMapper()
            // Reads straight from the body's byte stream, and the TrTreeBrandingType token keeps
            // the result typed as Map<String, Any?>.
            return mapper.readValue(responseBody.byteStream(), TrTreeBrandingType())
        }
    }
}
