/*
 * Holds an endpoint, an appEIDPID, an integer paramsHash and optional responseJson text, and
 * compares and hashes instances by value across all four fields.
 */
package o

class DBCachedResponse(
    var endPoint: String = "",
    var appEIDPID: String = "",
    val paramsHash: Int = 0,
    val responseJson: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DBCachedResponse) return false
        return endPoint == other.endPoint &&
                appEIDPID == other.appEIDPID &&
                paramsHash == other.paramsHash &&
                responseJson == other.responseJson
    }
    override fun hashCode(): Int {
        var result = endPoint.hashCode()
        result = 31 * result + appEIDPID.hashCode()
        result = 31 * result + paramsHash
        // A null responseJson adds 0, so two instances that both lack JSON still hash alike, which
        // matches equals.
        result = 31 * result + (responseJson?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DBCachedResponse(endPoint=$endPoint, appEIDPID=$appEIDPID, paramsHash=$paramsHash, responseJson=$responseJson)"
    }
}
