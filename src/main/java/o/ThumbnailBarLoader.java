/*
 * Loads the static thumbnail bar's page bitmaps by calling bar.read for the first index and
 * storing the result in AudioAttributesImplBaseParcelizer. When
 * MediaBrowserCompat$CustomActionResultReceiver is set and the second index is neither -1 nor past
 * the page count, it also reads that page into MediaMetadataCompat. It returns an Observable
 * emitting one plain Object.
 */
package o;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public final class ThumbnailBarLoader implements Callable {
   private PdfStaticThumbnailBar thumbnailBar;

   public ThumbnailBarLoader(PdfStaticThumbnailBar bar) {
      this.thumbnailBar = bar;
   }

   @Override
   public final Object call() {
      PdfStaticThumbnailBar bar = this.thumbnailBar;
      boolean hasSecondPage;
      if (bar.MediaBrowserCompat$CustomActionResultReceiver != null) {
         int secondIndex = bar.RemoteActionCompatParcelizer;
         if (secondIndex != -1 && secondIndex < bar.write.getPageCount()) {
            hasSecondPage = true;
         } else {
            hasSecondPage = false;
         }
      } else {
         hasSecondPage = false;
      }

      int firstIndex;
      int otherIndex;
      // With AudioAttributesImplApi26Parcelizer set and a second page present, the two indices
      // swap, so the first read uses RemoteActionCompatParcelizer.
      if (bar.AudioAttributesImplApi26Parcelizer && hasSecondPage) {
         firstIndex = bar.RemoteActionCompatParcelizer;
         otherIndex = bar.AudioAttributesCompatParcelizer;
      } else {
         firstIndex = bar.AudioAttributesCompatParcelizer;
         otherIndex = bar.RemoteActionCompatParcelizer;
      }

      bar.AudioAttributesImplBaseParcelizer = bar.read(bar.AudioAttributesImplApi21Parcelizer, firstIndex, false, true);
      if (hasSecondPage) {
         bar.MediaMetadataCompat = bar.read(bar.MediaBrowserCompat$CustomActionResultReceiver, otherIndex, false, true);
      }

      return Observable.just(new Object());
   }
}
