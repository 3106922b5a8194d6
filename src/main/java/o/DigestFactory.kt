/*
 * Supplies the object pool with holders that each wrap a new SHA-256 MessageDigest, and turns the
 * checked NoSuchAlgorithmException into a RuntimeException.
 */
package o

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Creates new [DigestPool.DigestHolder]s.
 */
internal class DigestFactory : ObjectPools.Factory<DigestPool.DigestHolder> {
  override fun create(): DigestPool.DigestHolder {
    return createDigest()
  }

  private fun createDigest(): DigestPool.DigestHolder {
    try {
      return DigestPool.DigestHolder(MessageDigest.getInstance("SHA-256"))
    } catch (e: NoSuchAlgorithmException) {
      throw RuntimeException(e)
    }
  }
}
