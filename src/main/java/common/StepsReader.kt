package common

/**
 * Receives the outcome of a step count read.
 */
interface StepsReader {
    interface Callback {
        fun onValueReady(result: Int)

        fun onValueError(errorMessage: String?)
    }
}
