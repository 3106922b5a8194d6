/*
 * Plain holder for a flag array and a count array.
 */
package o;

public final class ResourceTiming {
  boolean[] flags;
  int[] counts;
}
