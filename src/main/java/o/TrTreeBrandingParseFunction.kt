/*
 * Turns TrTreeBrandingApi.parseTrTreeBrandingResponse into a function value that
 * TrTreeBrandingFetch passes to handleResponse.
 */
package o

import okhttp3.ResponseBody

class TrTreeBrandingParseFunction(private val api: TrTreeBrandingApi) : Function1<ResponseBody, Map<String, Any?>> {

    override fun invoke(value: ResponseBody): Map<String, Any?> {
        return TrTreeBrandingApi.parseTrTreeBrandingResponse(value)
    }
}
