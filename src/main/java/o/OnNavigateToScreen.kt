/*
 * Mutable holder of layer transform values: translation, rotation on three axes, scale, camera
 * distance and transform origin. copyFrom overwrites all nine from a GraphicsSource.
 */
package o

public class OnNavigateToScreen() {
  public var translationX: Float = 0.0f

  public var translationY: Float = 0.0f

  public var rotationX: Float = 0.0f

  public var rotationY: Float = 0.0f

  public var rotationZ: Float = 0.0f

  /**
   * Scale defaults to 1 (unscaled), while translations and rotations default to 0.
   */
  public var scaleX: Float = 1.0f

  public var scaleY: Float = 1.0f

  public var cameraDistance: Float = 8.0f

  public var transformOrigin: Long = OriginDefaults.defaultOrigin()

  public fun copyFrom(source: GraphicsSource) {
    scaleX = source.scaleX()
    scaleY=source.scaleY()
    translationX=source.translationX()
    translationY=source.translationY()
    rotationZ=source.rotationZ()
    rotationX=source.rotationX()
    rotationY=source.rotationY()
    cameraDistance=source.cameraDistance()
    transformOrigin=source.transformOrigin()
  }

  public object Styleable {
    @JvmField
    public val ids: IntArray = intArrayOf(2130969948, 2130969949)
  }
}
