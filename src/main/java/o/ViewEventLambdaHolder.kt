package o

import androidx.compose.runtime.Composable

/**
 * Holds the composable lambda that shows the scanner content.
 */
internal object ViewEventLambdaHolder {
    /**
     * Built once, so every caller reuses the same composable lambda.
     */
    val lambda = @Composable {
        ScannerContent()
    }
}
