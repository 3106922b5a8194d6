/*
 * Adapts a ComponentRegistrar to InstanceProvider: get returns the same registrar passed to the
 * constructor on every call, with no copying or lazy creation.
 */
package app;

import com.google.firebase.components.ComponentRegistrar;

public final class RegistrarProvider implements InstanceProvider {
    private ComponentRegistrar registrar;

    public RegistrarProvider(ComponentRegistrar componentRegistrar) {
        this.registrar = componentRegistrar;
    }

    @Override
    public final Object get() {
        return this.registrar;
    }
}
