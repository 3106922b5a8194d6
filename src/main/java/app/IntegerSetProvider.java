/*
 * Declares the single method through which implementers expose a set of integer values.
 */
package app;

import java.util.Set;

public interface IntegerSetProvider {
    Set<Integer> getValues();
}
