/*
 * Interface for looking up a list of strings by key and for applying LookupConfig.Options.
 */
package app;

import java.util.List;

public interface ValueLookup {
    List<String> lookup(String key);

    void apply(LookupConfig.Options options);
}
