/*
 * Works out the pixel bounds an image is drawn at from the drawable's own bounds, the canvas
 * width, the text size and an optional requested size. Without a requested size, the image is only
 * shrunk to fit the canvas width, and its aspect ratio is kept. With one, the width is resolved
 * first. A missing or percent height then follows from it through the aspect ratio.
 */
package o;

import android.graphics.Rect;

public final class ImageBoundsResolver extends getPlan {

    @Override
    public final Rect RemoteActionCompatParcelizer(ActionEvent$Connectivity$Companion companion) {
        getBrand imageSize = companion.read;
        Rect rect = companion.IconCompatParcelizer.getBounds();
        int canvasWidth = companion.AudioAttributesCompatParcelizer;
        float textSize = companion.RemoteActionCompatParcelizer;
        if (imageSize == null) {
            int width = rect.width();
            if (width > canvasWidth) {
                // Example: a 400x300 image on a 200-wide canvas has a scale of 2, so the result is
                // 200x150 (300/2 + 0.5, truncated).
                rect = new Rect(0, 0, canvasWidth, (int) ((((float) rect.height()) / (((float) width) / ((float) canvasWidth))) + 0.5f));
            }
            return rect;
        }
        getBrand.RemoteActionCompatParcelizer widthDimension = imageSize.IconCompatParcelizer;
        getBrand.RemoteActionCompatParcelizer heightDimension = imageSize.read;
        // Width over height of the drawable, used to derive whichever dimension is not given.
        float ratio = ((float) rect.width()) / ((float) rect.height());
        if (widthDimension != null) {
            // Percent widths are taken from the canvas width; 50% of a 300-wide canvas gives 150.
            int targetWidth = "%".equals(widthDimension.write) ? (int) ((((float) canvasWidth) * (widthDimension.read / 100.0f)) + 0.5f) : toPixels(widthDimension, textSize);
            return new Rect(0, 0, targetWidth, heightDimension == null || "%".equals(heightDimension.write) ? (int) ((((float) targetWidth) / ratio) + 0.5f) : toPixels(heightDimension, textSize));
        } else if (heightDimension == null || "%".equals(heightDimension.write)) {
            // With no width and a missing or percent height, the drawable's own bounds are kept.
            return rect;
        } else {
            int targetHeight = toPixels(heightDimension, textSize);
            return new Rect(0, 0, (int) ((((float) targetHeight) * ratio) + 0.5f), targetHeight);
        }
    }

    // "em" values are scaled by the text size, other units are taken as they are
    private static int toPixels(getBrand.RemoteActionCompatParcelizer dimension, float textSize) {
        return (int) ((("em".equals(dimension.write) ? dimension.read * textSize : dimension.read) + 0.5f));
    }
}
