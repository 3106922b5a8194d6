/*
 * Forwards every view click to ClickOwner.handleClick with the owner given at construction,
 * ignoring the clicked view.
 */
package app;

public final class OwnerClickListener implements android.view.View.OnClickListener {
    private ClickOwner owner;

    public OwnerClickListener(final ClickOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final android.view.View view) {
        ClickOwner.handleClick(this.owner);
    }
}
