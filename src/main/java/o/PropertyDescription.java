/*
 * Holds a name, a resource class, a Glide image type and an extra string, and formats them as one
 * bracketed line.
 */
package o;

import com.bumptech.glide.load.ImageHeaderParser;

public final class PropertyDescription {
    public final String extra;
    public final ImageHeaderParser.ImageType imageType;
    public final Class<?> resourceClass;
    public final String name;

    public PropertyDescription(String name, Class<?> resourceClass, ImageHeaderParser.ImageType imageType, String extra) {
        this.name = name;
        this.resourceClass = resourceClass;
        this.imageType = imageType;
        this.extra = extra;
    }

    @Override
    public final String toString() {
        // For example, name "a", String.class, JPEG and extra "x" give [PropertyDescription
        // a,class java.lang.String, JPEG/x]; null fields print as null.
        return "[PropertyDescription " + this.name + "," + this.resourceClass + ", " + this.imageType + "/" + this.extra + "]";
    }
}
