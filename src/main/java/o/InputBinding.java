package o;

/**
 * Binds an input with options; release undoes the binding.
 */
public abstract class InputBinding<I>
{
    public abstract void bind(final I input, final BindOptions options);
    
    public abstract void release();
}
