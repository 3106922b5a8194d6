package o

/**
 * The ring that ImageLoader's circular preload draws around an image: its colour and stroke width
 * in pixels; without both, the image is drawn without a ring.
 */
class ImageSizeTransformation(val color: Int?, val width: Int?)
