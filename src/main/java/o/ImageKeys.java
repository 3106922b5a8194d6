/*
 * Typed data keys naming an image's destination, whether its replacement text is a link, and its
 * size.
 */
package o;

public abstract class ImageKeys {
    public static final DataKey<String> IMAGE_DESTINATION = new DataKey<>("image-destination");
    public static final DataKey<Boolean> IMAGE_REPLACEMENT_TEXT_IS_LINK = new DataKey<>("image-replacement-text-is-link");
    public static final DataKey<ImageSize> IMAGE_SIZE = new DataKey<>("image-size");
}
