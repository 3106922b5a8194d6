/*
 * Callback contract for delivering a step count or an error message, which may be null.
 */
package app

interface StepCounter {

    interface Callback {

        fun onValueReady(result: Int)

        fun onValueError(errorMessage: String?)
    }
}
