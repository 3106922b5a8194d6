package o;

/**
 * Listener that forwards the set value to its target.
 */
public final class ValueSetListener implements ValueSelector.OnValueSetListener {
    private ValueTarget target;

    @Override
    public final void onValueSet(ValueSelector valueSelector, int value) {
        // target is set only by the constructor and must not be null.
        target.setValue(value);
    }

    public ValueSetListener(ValueTarget valueTarget) {
        this.target = valueTarget;
    }
}
