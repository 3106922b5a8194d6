/*
 * Gives AppLockView a callback whose onComplete does nothing when called.
 */
package o;

final class NoOpAppLockCallback implements AppLockView.Callback {
    NoOpAppLockCallback() {
    }

    @Override
    public final void onComplete() {
    }
}
