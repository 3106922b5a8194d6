package shared

import java.net.Inet4Address
import java.net.NetworkInterface

/** The addresses of the device's network interfaces. */
object NetworkInfo {

    /** The first IPv4 address of an interface that is up and not the loopback; "" when there is none. */
    @JvmStatic
    fun getIpAddress(): String {
        val interfaces = try { NetworkInterface.getNetworkInterfaces() } catch (e: Exception) { null } ?: return ""
        for (networkInterface in interfaces.toList()) {
            if (!networkInterface.isUp || networkInterface.isLoopback) continue
            val address = networkInterface.inetAddresses.toList().firstOrNull { it is Inet4Address } ?: continue
            return address.hostAddress ?: ""
        }
        return ""
    }

    /** The hardware address of the Wi-Fi interface ("aa:bb:..."), or null when the system gives none. */
    @JvmStatic
    fun macAddress(): String? {
        val wifi = try { NetworkInterface.getByName("wlan0") } catch (e: Exception) { null } ?: return null
        val bytes = wifi.hardwareAddress ?: return null
        return bytes.joinToString(":") { String.format("%02x", it) }
    }
}
