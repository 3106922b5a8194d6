/*
 * Declares a pair of two strings; of builds it as AutoValue_StringPair.
 */
package o;

import javax.annotation.Nonnull;

/** Simple pair of strings. */
abstract class StringPair {

  @Nonnull
public abstract String first();

  @Nonnull
public abstract String second();

static StringPair of(String first, String second) {
    return new AutoValue_StringPair(first, second);
  }
}
