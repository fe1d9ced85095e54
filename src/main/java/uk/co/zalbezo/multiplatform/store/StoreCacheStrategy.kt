/*
 * Per-key hooks that decide whether a cache is rebuilt, with notifications when a cache is created
 * or reused.
 */
package uk.co.zalbezo.multiplatform.store

interface StoreCacheStrategy {
  fun shouldRecreate(key: String): Boolean
  fun onCacheCreated(key: String)
  fun onCacheUsed(key: String)

  /**
   * None always asks for recreation and ignores both notifications.
   */
  object None : StoreCacheStrategy {
    override fun shouldRecreate(key: String): Boolean = true
    override fun onCacheCreated(key: String) {}
    override fun onCacheUsed(key: String) {}
  }
}
