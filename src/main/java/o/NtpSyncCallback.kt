/*
 * Receives the outcome of an SNTP sync, either a failure or a response, and supplies any cached
 * response.
 */
package o

import com.lyft.kronos.internal.ntp.SntpClient

interface NtpSyncCallback {
    fun onFailure()
    fun onResponse(response: SntpClient.AudioAttributesCompatParcelizer)
    fun getCachedResponse(): SntpClient.AudioAttributesCompatParcelizer?
}
