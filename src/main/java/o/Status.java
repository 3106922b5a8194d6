/*
 * Models an operation's status as a closed set of states: in progress, success, or failure
 * carrying a throwable. Two shared constants stand for the stateless cases, and each state prints
 * as a short label.
 */
package o;

public interface Status {
    public static abstract class State {
        /**
         * The package-private constructor keeps State from being extended outside this package.
         */
        State() {
        }

        public static final class Failure extends State {
            public final Throwable exception;

            public Failure(Throwable exception) {
                this.exception = exception;
            }

            @Override  // o.Status$State
            public final String toString() {
                // A throwable with no message prints as "FAILURE (null)", since the format turns a
                // null argument into that text.
                return String.format("FAILURE (%s)", this.exception.getMessage());
            }
        }

        public static final class InProgress extends State {
            private InProgress() {
            }

            /**
             * The byte argument is ignored; it only lets package code reach the private
             * constructor.
             */
            InProgress(byte b) {
                this();
            }

            @Override  // o.Status$State
            public final String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class Success extends State {
            private Success() {
            }

            Success(byte b) {
                this();
            }

            @Override  // o.Status$State
            public final String toString() {
                return "SUCCESS";
            }
        }

    }

    /**
     * Shared instances of the two stateless states; code outside the package cannot build new
     * ones, so it uses these.
     */
    public static final State.InProgress IN_PROGRESS = new State.InProgress((byte) 0);
    public static final State.Success SUCCESS = new State.Success((byte) 0);
}
