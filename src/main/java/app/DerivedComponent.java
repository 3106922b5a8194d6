/*
 * Subclasses BaseComponent without adding or overriding anything.
 */
package app;

public class DerivedComponent extends BaseComponent {
}
