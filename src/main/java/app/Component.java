/*
 * Joins the base component and its extension, with a builder that combines both builder contracts
 * and returns a Component.
 */
package app;

public interface Component extends BaseComponent, ComponentExtension {
    interface Builder extends BaseComponent.Builder<Builder>, BuilderExtension<Builder> {
        Component build();
    }
}
