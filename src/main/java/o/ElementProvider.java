/*
 * Gives access to elements and fields, each either directly or through a pending result, plus
 * listener registration and a readiness flag.
 */
package o;

import java.util.List;

public interface ElementProvider {
    List<Element> getElements();

    PendingLookup<Element> getElementAsync(ElementKey key);

    void addListener(ProviderEvents.Listener listener);

    boolean isReady();

    List<Field> getFields();

    Element getElement(ElementKey key);

    PendingLookup<Field> getFieldAsync(String name);

    PendingResult<List<Element>> getElementsAsync();

    void removeListener(ProviderEvents.Listener listener);
}
