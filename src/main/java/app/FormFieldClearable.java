/*
 * Lets a caller ask whether a form field can be cleared, then clear it.
 */
package app;

public interface FormFieldClearable
{

    public abstract boolean canClearFormField();

    public abstract boolean clearFormField();
}
