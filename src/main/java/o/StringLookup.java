/*
 * Contract for resolving a string key to a LookupResult.
 */
package o;

public interface StringLookup {
    LookupResult lookup(String key);
}
