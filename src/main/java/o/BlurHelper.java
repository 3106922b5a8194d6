/*
 * Produces a blurred, darkened copy of a screen capture and a dark tint taken from the captured
 * colors, and hands both to a listener on the UI thread. blurAndNotify starts a DominantColorTask
 * on the UI thread. Its onPreExecute captures the screen and picks the tint, doInBackground blurs
 * and darkens that capture in place, and onPostExecute delivers the bitmap and the color. The
 * task's fields carry state between these three steps, which AsyncTask runs in that order. If the
 * capture is null or the blur fails, the listener gets a null bitmap but still gets a color.
 */
package o;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;

final class BlurHelper {
    /**
     * Semi-transparent dark gray laid over the blurred result to darken it.
     */
    private static final int overlayColor = Color.argb(186, 28, 28, 28);

    public interface ColorListener {
        void onColorReady(Bitmap result, int color);
    }

    static final class DominantColorTask extends AsyncTask<Void, Void, Void> {
        private int color;
        private Bitmap blurBitmap;
        private final Activity activity;
        private final ColorListener listener;

        public DominantColorTask(Activity activity, ColorListener listener) {
            this.activity = activity;
            this.listener = listener;
            color = Color.BLACK;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work; the capture may be null, which
            // doInBackground checks.
            blurBitmap = ScreenCapture.capture(activity, 2, 2, true);
            // Scaling to one pixel without filtering yields a single sampled color; with no
            // capture the base is black.
            int roundedColor = blurBitmap != null ? Bitmap.createScaledBitmap(blurBitmap, 1, 1, false).getPixel(0, 0) : Color.BLACK;
            float[] hsv = new float[3];
            Color.colorToHSV(roundedColor, hsv);
            // Keeps hue and saturation but forces brightness to 0.3, so the tint is always dark,
            // and alpha 242 makes it nearly opaque; a pure red base gives a dark red and a black
            // base gives a dark gray.
            hsv[2] = 0.3f;
            color = Color.HSVToColor(242, hsv);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Stack blur with radius 20: a horizontal pass writes per-channel results into r1, g1
            // and b1, then a vertical pass reads them and writes opaque pixels back into pix, each
            // pixel becoming a weighted average whose weights fall linearly from 21 at the center
            // to 1 at distance 20.
            if (blurBitmap != null) {
                try {
                    int w = blurBitmap.getWidth();
                    int h = blurBitmap.getHeight();
                    int[] pix = new int[w * h];
                    blurBitmap.getPixels(pix, 0, w, 0, 0, w, h);

                    int rsum, gsum, bsum, x, y, i, yi, yw, divsum;

                    int wm = w - 1;
                    int hm = h - 1;
                    int wh = w * h;
                    int radius = 20;
                    int div = radius * 2 + 1;
                    // div is the 41-pixel window; the triangular weights 1..21..1 sum to 21
                    // squared, so divsum is 441.
                    divsum = (div + 1) >> 1;
                    divsum *= divsum;
                    // Lookup table that turns a weighted sum into its average: the largest sum,
                    // 255 * 441, stays below its 256 * 441 entries, and a sum of 88200 maps to
                    // 200.
                    int[] dv = new int[256 * divsum];
                    for (i = 0; i < 256 * divsum; i++) {
                        dv[i] = (i / divsum);
                    }
                    // Circular buffer holding the RGB of the 41 pixels now in the window;
                    // stackPointer marks the center entry.
                    int[][] stack = new int[div][3];

                    rsum = gsum = bsum = x = y = i = yi = yw = 0;

                    // Caches where the incoming pixel lies, filled on the first row as column
                    // indexes and on the first column as row offsets; sized for the longer side.
                    int[] vmin = new int[Math.max(w, h)];

                    int rbs;
                    int zeroRadius = radius + 1;
                    int[] r1 = new int[wh];
                    int[] g1 = new int[wh];
                    int[] b1 = new int[wh];
                    int stackPointer;
                    int stackStart;
                    int[] sir;
                    int rOutSum;
                    int gOutSum;
                    int bOutSum;
                    int rInSum;
                    int gInSum;
                    int bInSum;
                    int p;
                    int yp;
                    for (y = 0; y < h; y++) {
                        rInSum = gInSum = bInSum = rsum = gsum = bsum = 0;
                        rOutSum = gOutSum = bOutSum = 0;
                        // Primes the window for a row: positions left of the edge repeat the first
                        // pixel and, on rows narrower than the radius, positions past the right
                        // edge repeat the last; outSum covers the center and left half, inSum the
                        // right half.
                        for (i = -radius; i <= radius; i++) {
                            p = pix[yi + Math.min(wm, Math.max(i, 0))];
                            sir = stack[i + radius];
                            sir[0] = (p >> 16) & 0xff;
                            sir[1] = (p >> 8) & 0xff;
                            sir[2] = (p) & 0xff;
                            rbs = zeroRadius - Math.abs(i);
                            rsum += sir[0] * rbs;
                            gsum += sir[1] * rbs;
                            bsum += sir[2] * rbs;
                            if (i > 0) {
                                rInSum += sir[0];
                                gInSum += sir[1];
                                bInSum += sir[2];
                            } else {
                                rOutSum += sir[0];
                                gOutSum += sir[1];
                                bOutSum += sir[2];
                            }
                        }
                        stackPointer = radius;

                        for (x = 0; x < w; x++) {

                            // Emits the current average, then slides the window one pixel to the
                            // right.
                            r1[yi] = dv[rsum];
                            g1[yi] = dv[gsum];
                            b1[yi] = dv[bsum];

                            // Subtracting the left half's total lowers each left weight by one,
                            // which takes the oldest pixel's weight to zero.
                            rsum -= rOutSum;
                            gsum -= gOutSum;
                            bsum -= bOutSum;

                            // The slot radius behind the center holds the oldest pixel; it leaves
                            // outSum and is reused for the incoming pixel.
                            stackStart = stackPointer - radius + div;
                            sir = stack[stackStart % div];

                            rOutSum -= sir[0];
                            gOutSum -= sir[1];
                            bOutSum -= sir[2];

                            // The incoming pixel lies radius + 1 to the right, clamped to the last
                            // column: with w = 30, column 15 takes pixel 29 instead of 36.
                            if (y == 0) {
                                vmin[x] = Math.min(x + radius + 1, wm);
                            }
                            p = pix[yw + vmin[x]];

                            sir[0] = (p >> 16) & 0xff;
                            sir[1] = (p >> 8) & 0xff;
                            sir[2] = (p) & 0xff;

                            rInSum += sir[0];
                            gInSum += sir[1];
                            bInSum += sir[2];

                            // Adding the right half's total raises each right weight by one, and
                            // the new pixel enters at weight 1.
                            rsum += rInSum;
                            gsum += gInSum;
                            bsum += bInSum;

                            // Advancing the center moves the new center pixel from the right half
                            // into the left half for the next step.
                            stackPointer = (stackPointer + 1) % div;
                            sir = stack[(stackPointer) % div];

                            rOutSum += sir[0];
                            gOutSum += sir[1];
                            bOutSum += sir[2];

                            rInSum -= sir[0];
                            gInSum -= sir[1];
                            bInSum -= sir[2];

                            yi++;
                        }
                        yw += w;
                    }
                    // Vertical pass: the same sliding window runs down each column of r1, g1 and
                    // b1.
                    for (x = 0; x < w; x++) {
                        rInSum = gInSum = bInSum = rsum = gsum = bsum = 0;
                        rOutSum = gOutSum = bOutSum = 0;
                        yp = -radius * w;
                        for (i = -radius; i <= radius; i++) {
                            // yp starts radius rows above the top, and Math.max clamps those
                            // positions to row 0.
                            yi = Math.max(0, yp) + x;

                            sir = stack[i + radius];

                            sir[0] = r1[yi];
                            sir[1] = g1[yi];
                            sir[2] = b1[yi];

                            rbs = zeroRadius - Math.abs(i);

                            rsum += r1[yi] * rbs;
                            gsum += g1[yi] * rbs;
                            bsum += b1[yi] * rbs;

                            if (i > 0) {
                                rInSum += sir[0];
                                gInSum += sir[1];
                                bInSum += sir[2];
                            } else {
                                rOutSum += sir[0];
                                gOutSum += sir[1];
                                bOutSum += sir[2];
                            }

                            // Advancing stops once yp reaches the last row, so an image with fewer
                            // rows than the radius repeats its bottom row.
                            if (i < hm) {
                                yp += w;
                            }
                        }
                        yi = x;
                        stackPointer = radius;
                        for (y = 0; y < h; y++) {
                            // Alpha is forced opaque, so the overlay below covers every pixel.
                            pix[yi] = 0xff000000 | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                            rsum -= rOutSum;
                            gsum -= gOutSum;
                            bsum -= bOutSum;

                            stackStart = stackPointer - radius + div;
                            sir = stack[stackStart % div];

                            rOutSum -= sir[0];
                            gOutSum -= sir[1];
                            bOutSum -= sir[2];

                            if (x == 0) {
                                // Stores the start offset of the incoming row, radius + 1 rows
                                // down, clamped to the last row.
                                vmin[y] = Math.min(y + zeroRadius, hm) * w;
                            }
                            p = x + vmin[y];

                            sir[0] = r1[p];
                            sir[1] = g1[p];
                            sir[2] = b1[p];

                            rInSum += sir[0];
                            gInSum += sir[1];
                            bInSum += sir[2];

                            rsum += rInSum;
                            gsum += gInSum;
                            bsum += bInSum;

                            stackPointer = (stackPointer + 1) % div;
                            sir = stack[stackPointer];

                            rOutSum += sir[0];
                            gOutSum += sir[1];
                            bOutSum += sir[2];

                            rInSum -= sir[0];
                            gInSum -= sir[1];
                            bInSum -= sir[2];

                            yi += w;
                        }
                    }

                    // Writes the blur back into the captured bitmap, so the bitmap delivered is
                    // the capture itself.
                    blurBitmap.setPixels(pix, 0, w, 0, 0, w, h);
                    final Canvas canvas = new Canvas(blurBitmap);
                    // SRC_ATOP draws the overlay only where the bitmap has alpha, and after the
                    // blur that is everywhere, so the whole image darkens.
                    canvas.drawColor(overlayColor, PorterDuff.Mode.SRC_ATOP);
                } catch (final ArrayIndexOutOfBoundsException | OutOfMemoryError e) {
                    // On an out-of-range index or a bitmap too large for memory the result is
                    // dropped, but the color from onPreExecute is still delivered.
                    blurBitmap = null;
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(final Void result) {
            // Runs on the UI thread with the bitmap, or null, and the tint.
            listener.onColorReady(blurBitmap, color);
        }
    }

    public static void blurAndNotify(final Activity activity, final ColorListener listener) {
        // AsyncTask.execute must be called on the UI thread, so the task is created and started
        // there even when this is called from another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DominantColorTask(activity, listener).execute();
            }
        });
    }
}
