/*
 * Abstract set of storage limits covering maximum size, maximum age, maximum entry size, timeout
 * and batch size. A builder constructs it, and DEFAULT is built by applying each default through
 * StoreLimitsImpl.Builder.
 */
package o;

abstract class StoreLimits {

  /**
   * This is created once at class initialization; each withDefault call returns the builder, so
   * all five defaults chain before build().
   */
  static final StoreLimits DEFAULT = new StoreLimitsImpl.Builder().withDefaultMaxSize().withDefaultMaxAge().withDefaultTimeout().withDefaultBatchSize().withDefaultMaxEntrySize().build();

  StoreLimits() {
  }

  abstract long maxSize();

  abstract long maxAge();

  abstract int maxEntrySize();

  abstract int timeout();

  abstract int batchSize();

  static abstract class Builder {

    Builder() {
    }

    abstract Builder withDefaultMaxEntrySize();

    abstract Builder withDefaultTimeout();

    abstract Builder withDefaultBatchSize();

    abstract Builder withDefaultMaxAge();

    abstract Builder withDefaultMaxSize();

    abstract StoreLimits build();
  }
}
