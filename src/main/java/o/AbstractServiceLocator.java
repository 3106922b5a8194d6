/*
 * Resolves service instances through provider lookups; get returns null when no provider exists,
 * while getAll expects a set provider.
 */
package o;

import java.util.Set;

abstract class AbstractServiceLocator implements ServiceLocator {
    @Override
    public <T> T get(Class<T> aClass) {
        final InstanceProvider factory = getProvider(aClass);
        return (factory == null) ? null : (T) factory.get();
    }

    @Override
    public <T> Set<T> getAll(final Class<T> clazz) { return (Set) getSetProvider(clazz).get(); }
}
