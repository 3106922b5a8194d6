package o

import java.security.MessageDigest

/**
 * Computes hex SHA-256 digests of [CacheKey]s, caching the results and pooling [MessageDigest]
 * instances.
 */
class DigestPool {
  /**
   * Shared across threads. Every read and write goes through its lock.
   */
  private val cache = BoundedCache<CacheKey, String>(1000L)
  private val digestPool = ObjectPools.threadSafePool(10, DigestFactory())

  /**
   * Returns the digest for [source], reusing a cached value when there is one.
   */
  fun getDigest(source: CacheKey): String {
    // The lock is not held while hashing. Two threads may compute the same key, but both get the
    // same string.
    var result: String? = synchronized(cache) {
      cache.get(source)
    }
    if (result == null) {
      result = calculateDigest(source)
    }
    // Runs on a cache hit too, storing the same value again.
    synchronized(cache) {
      cache.put(source, result)
    }
    return result
  }

  /**
   * Hashes [source] with a pooled [MessageDigest], returning the holder to the pool afterwards.
   */
  private fun calculateDigest(source: CacheKey): String {
    // Hashing cannot proceed without a holder, so a null from the pool throws.
    val holder = digestPool.acquire() ?: throw NullPointerException("Argument must not be null")
    try {
      source.updateDigest(holder.messageDigest)
      return HexFormatter.toHex(holder.messageDigest.digest())
    } finally {
      // Returned even when hashing throws. digest() has already reset the MessageDigest, so the
      // holder goes back clean.
      digestPool.release(holder)
    }
  }

  /**
   * A poolable holder for a [MessageDigest].
   */
  internal class DigestHolder(val messageDigest: MessageDigest) : ObjectPools.Poolable {
    private val verifier: PoolStateVerifier = PoolStateVerifier.Default()
    override fun getVerifier(): PoolStateVerifier = verifier
  }
}
