package o;

final class NoOpCallback implements AppLockView.Callback {
    NoOpCallback() {
    }

    @Override
    public final void onComplete() {
    }
}
