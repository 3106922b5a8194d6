/*
 * Holds one shared composable lambda, wrapping WebcamIconLambda, that draws the webcam icon.
 */
package o

object WebViewNavFragmentSingletons {
  @Suppress("UNCHECKED_CAST")
  @JvmStatic
  val webcamIcon: Function2<Composer, Int, Unit> =
      ComposableLambdaImpl(538585068, false).also { it.update(WebcamIconLambda) } as Function2<Composer, Int, Unit>
}
