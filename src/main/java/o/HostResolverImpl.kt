package o

import java.net.InetAddress
import java.net.UnknownHostException

/**
 * [HostResolver] that wraps the platform's [InetAddress] lookup.
 */
class HostResolverImpl : HostResolver {
    /**
     * Thrown when no address is found for hostname.
     */
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): InetAddress = InetAddress.getByName(hostname)
}
