/*
 * Completion callback that, on onComplete, reaches through the wrapped ErrorBodyLambda to its
 * owner's handler and calls handleCompletion.
 */
package o;

final class ErrorBodyCompletionListener implements CallbackRegistry.Callbacks.CompletionCallback {
    private ErrorBodyLambda errorBodyLambda;

    ErrorBodyCompletionListener(ErrorBodyLambda errorBodyLambda) {
        this.errorBodyLambda = errorBodyLambda;
    }

    @Override // o.CallbackRegistry.Callbacks.CompletionCallback
    public final void onComplete() {
        this.errorBodyLambda.owner.handler.handleCompletion();
    }
}
