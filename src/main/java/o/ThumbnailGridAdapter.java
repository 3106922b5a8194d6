/*
 * RecyclerView adapter that shows one thumbnail per document page. Binding sets spacing and
 * alignment and puts an am object into the ImageView. It then renders the page asynchronously: a
 * task built from la render options is observed on the scheduler from uf.u().
 * ThumbnailBitmapMapper draws border and selection into a second bitmap and trims spread edges,
 * and BitmapTransitions.ToDrawableMapper converts the result before ThumbnailResultConsumer
 * receives it on AndroidSchedulers.write(). Stroke sizes are kept as ratios of thumbnail area so
 * they scale with each rendered bitmap.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.internal.am;
import com.pspdfkit.internal.b4;
import com.pspdfkit.internal.em;
import com.pspdfkit.internal.ge;
import com.pspdfkit.internal.km;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.la;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.n8;
import com.pspdfkit.internal.p5;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.ti;
import com.pspdfkit.internal.uf;
import com.pspdfkit.utils.PdfLog;
import com.pspdfkit.utils.Size;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ThumbnailGridAdapter extends RecyclerView.Adapter {
   /**
    * Each decorator is asked for decorations of every page that renders; non-empty results are
    * merged into that page's render options.
    */
   public final List<PageDecorator> pageDecorators = new ArrayList();
   public boolean cacheEnabled = false;
   final boolean rightEdge;
   /**
    * In two-page layout this holds the first page index of the selected spread, the value
    * isSelectedIndex compares against; it defaults to 0 when no index is given.
    */
   public int selectedIndex;
   private final ArrayList<AnnotationType> annotationTypes;
   /**
    * Stroke widths and the 15-unit corner radius divided by thumbnail area by updateStrokeScales;
    * ThumbnailBitmapMapper multiplies them by the rendered bitmap's area.
    */
   private float cornerRadiusScale;
   private final Context context;
   public final boolean coverPage;
   public final ld document;
   private final Paint highlightPaint;
   private final int highlightStrokeWidth;
   private final boolean invertColors;
   private final PageRenderConfig pageLayout;
   private final PageClickListener pageClickListener;
   private final int pageColor;
   private final int pageSpacing;
   private final Paint normalPaint;
   private float selectedStrokeScale;
   private float strokeScale;
   private final Paint selectedPaint;
   public final km thumbnailStyle;
   private int thumbnailHeight;
   public final boolean twoPageLayout;
   private int unitWidth;

   /**
    * Falls back to a km built from the context when no style is given; updateStrokeScales runs
    * last because it reads thumbnailStyle and both paints.
    */
   public ThumbnailGridAdapter(Context context, ld document, int pageSpacing, Paint normalPaint, Paint highlightPaint, PdfConfiguration configuration, PageClickListener pageClickListener, km thumbnailStyle, Integer selectedIndex) {
      this.context = context;
      this.document = document;
      this.pageSpacing = pageSpacing;
      this.pageLayout = p5.c(configuration, document);
      this.pageColor = this.pageLayout.pageColor;
      this.invertColors = this.pageLayout.invertColors;
      this.annotationTypes = new ArrayList(configuration.MediaDescriptionCompat());
      this.normalPaint = normalPaint;
      this.highlightPaint = highlightPaint;
      this.selectedPaint = new Paint();
      this.selectedPaint.setStyle(Paint.Style.FILL);
      this.selectedPaint.setFilterBitmap(true);
      this.pageClickListener = pageClickListener;
      this.highlightStrokeWidth = (int)highlightPaint.getStrokeWidth();
      this.twoPageLayout = l6.a(context, document, configuration);
      this.coverPage = configuration.getDefaultViewModelCreationExtras();
      if (thumbnailStyle == null) {
         thumbnailStyle = new km(context);
      }

      this.thumbnailStyle = thumbnailStyle;
      int initialIndex;
      if (selectedIndex != null) {
         initialIndex = selectedIndex;
      } else {
         initialIndex = 0;
      }

      this.selectedIndex = initialIndex;
      this.rightEdge = document.getPageBinding() == PageBinding.RIGHT_EDGE;
      this.updateStrokeScales();
   }

   private boolean isSelectedIndex(int index) {
      int spreadIndex = index;
      // With a cover page, 0 stands alone and later pages pair as 1-2, 3-4, so index 4 maps to 3
      // and 3 stays 3. Without one, pages pair as 0-1, 2-3, so 1 maps to 0 and 3 to 2. Single-page
      // layout compares the index unchanged.
      if (this.twoPageLayout) {
         if (index != 0 && (index != 1 || this.coverPage)) {
            spreadIndex = index;
            // Map the page to the first page of its spread
            if (!(!this.coverPage ^ !(index % 2 == 0))) {
               spreadIndex = index - 1;
            }
         } else {
            spreadIndex = 0;
         }
      }

      boolean selected;
      if (spreadIndex == this.selectedIndex) {
         selected = true;
      } else {
         selected = false;
      }

      return selected;
   }

   /**
    * Must run again after thumbnailStyle values or paint stroke widths change, since bound
    * thumbnails read these cached ratios. For example, width 100, height 150 and highlight stroke
    * 6 give 6/15000 = 0.0004, and the corner ratio is 15/15000 = 0.001.
    */
   public final void updateStrokeScales() {
      this.normalPaint.setColor(this.thumbnailStyle.a);
      this.highlightPaint.setColor(this.thumbnailStyle.b);
      int width = this.thumbnailStyle.c;
      this.unitWidth = width;
      int height = this.thumbnailStyle.d;
      this.thumbnailHeight = height;
      float highlightStroke = this.highlightPaint.getStrokeWidth();
      float area = (float)(width * height);
      this.selectedStrokeScale = highlightStroke / area;
      this.strokeScale = this.normalPaint.getStrokeWidth() / area;
      this.cornerRadiusScale = 15.0F / area;
   }

   @Override
   public final int getItemCount() {
      return this.document.getPageCount();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ThumbnailGridAdapter.PageViewHolder pageHolder = (ThumbnailGridAdapter.PageViewHolder)holder;
      // The handle stored by the holder's previous bind is passed to em.a before a new render
      // starts; it is replaced at the end of this method.
      em.a(pageHolder.disposable);
      // In two-page layout each page gets spacing on at most one side, chosen by the ge.a checks.
      // Otherwise a single page gets no margins, the first page only a right margin, the last only
      // a left one, and middle pages both.
      if (this.twoPageLayout) {
         if (position == 0) {
            if (!ge.a(position, this.coverPage, this.document.getPageCount())) {
               ((RecyclerView.LayoutParams)pageHolder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
            } else {
               ((RecyclerView.LayoutParams)pageHolder.container.getLayoutParams()).setMargins(0, 0, this.pageSpacing, 0);
            }
         } else if (position == this.document.getPageCount() - 1) {
            if (ge.a(position, this.coverPage, this.document.getPageCount())) {
               ((RecyclerView.LayoutParams)pageHolder.container.getLayoutParams()).setMargins(this.pageSpacing, 0, 0, 0);
            } else {
               ((RecyclerView.LayoutParams)pageHolder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
         } else if (ge.a(position, this.coverPage, this.rightEdge)) {
            ((RecyclerView.LayoutParams)pageHolder.container.getLayoutParams()).setMargins(this.pageSpacing, 0, 0, 0);
         } else {
            ((RecyclerView.LayoutParams)pageHolder.container.getLayoutParams()).setMargins(0, 0, this.pageSpacing, 0);
         }
      } else if (this.document.getPageCount() == 1) {
         ((RecyclerView.LayoutParams)pageHolder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
      } else if (position == 0) {
         ((RecyclerView.LayoutParams)pageHolder.container.getLayoutParams()).setMargins(0, 0, this.pageSpacing, 0);
      } else if (position == this.document.getPageCount() - 1) {
         ((RecyclerView.LayoutParams)pageHolder.container.getLayoutParams()).setMargins(this.pageSpacing, 0, 0, 0);
      } else {
         ViewGroup.MarginLayoutParams margins = (RecyclerView.LayoutParams)pageHolder.container.getLayoutParams();
         int spacing = this.pageSpacing;
         margins.setMargins(spacing, 0, spacing, 0);
      }

      Size pageSize = this.document.getPageSize(position);
      boolean selected = this.isSelectedIndex(position);
      boolean startAligned;
      boolean endAligned;
      // The start/end flags handed to the am object follow the same ge.a branches as the gravity.
      if (this.twoPageLayout) {
         int gravity;
         if (ge.a(position, this.coverPage, this.document.getPageCount())) {
            gravity = 17;
            startAligned = false;
            endAligned = false;
         } else if (ge.a(position, this.coverPage, this.rightEdge)) {
            gravity = 8388629;
            startAligned = false;
            endAligned = true;
         } else {
            gravity = 8388627;
            startAligned = true;
            endAligned = false;
         }

         ((FrameLayout.LayoutParams)pageHolder.pageView.getLayoutParams()).gravity = gravity;
      } else {
         startAligned = false;
         endAligned = false;
      }

      int color = this.pageColor;
      if (this.invertColors) {
         color = n8.a(color);
      }

      int width = (int)pageSize.width;
      int height = (int)pageSize.height;
      Paint borderPaint;
      if (selected) {
         borderPaint = this.highlightPaint;
      } else {
         borderPaint = this.normalPaint;
      }

      am placeholder = new am(color, width, height, borderPaint, this.highlightPaint, 15.0F, selected, startAligned, endAligned);
      pageHolder.pageView.setImageDrawable(placeholder);
      pageHolder.pageView.setContentDescription(this.context.getResources().getString(2132017683, new Object[]{position + 1}));
      ImageView pageView = pageHolder.pageView;
      ld pageDocument = this.document;
      DisposableHandle renderDisposable;
      // Rendering is skipped, with an empty handle stored, when there is no document or
      // thumbnailHeight is 0; in that case the page-index tag is not updated.
      if (pageDocument != null && this.thumbnailHeight != 0) {
         Size renderSize = pageDocument.getPageSize(position);
         double aspectRatio = (double)renderSize.width / renderSize.height;
         int bitmapHeight = this.thumbnailHeight;
         // Bitmap height is thumbnailHeight and width follows the page aspect ratio, at least 1.
         // For example, a 612x792 page at height 150 has ratio 0.773 and gets width 115.
         int bitmapWidth = Math.max((int)(bitmapHeight * aspectRatio), 1);
         long startTime = SystemClock.uptimeMillis();
         Drawable previousDrawable = pageView.getDrawable();
         // The bitmap tagged by the previous bind goes to uf.h().d before the new render bitmap
         // replaces the tag.
         uf.h().d((Bitmap)pageView.getTag(com.samsara.beyond23.R.id.pspdf__tag_key_bitmap));
         Bitmap renderBitmap = uf.h().a(bitmapWidth, bitmapHeight);
         // A second bitmap of the same size receives ThumbnailBitmapMapper's composed output.
         Bitmap outputBitmap = uf.h().a(bitmapWidth, bitmapHeight);
         pageView.setTag(com.samsara.beyond23.R.id.pspdf__tag_key_bitmap, renderBitmap);
         // This page-index tag is what PageViewHolder.onClick reports.
         pageView.setTag(com.samsara.beyond23.R.id.pspdf__tag_key_page_index, Integer.valueOf(position));
         b4.a optionsBuilder = (la.b)((la.b)((la.b)((la.b)((la.b)new la.b(this.document, position).c(3)).b(this.pageLayout).b(renderBitmap.getWidth())).a(renderBitmap.getHeight())).a(Integer.valueOf(0))).a(this.annotationTypes);
         ArrayList decorations = new ArrayList();
         if (this.document != null) {
            for(PageDecorator decorator : this.pageDecorators) {
               List pageDecorations = decorator.getDecorations(this.document, position);
               if (pageDecorations != null && !pageDecorations.isEmpty()) {
                  decorations.addAll(pageDecorations);
               }
            }
         }

         la renderOptions = ((la.b)((la.b)optionsBuilder.a((List)decorations)).a(this.cacheEnabled)).b();
         // The view is held weakly, so a pending render does not keep it reachable.
         WeakReference viewReference = new WeakReference(pageView);
         SingleTask renderTask = ti.a(renderOptions);
         TaskScheduler renderScheduler = ((t)uf.u()).a(5);
         NullChecks.requireNonNull(renderScheduler, "scheduler is null");
         // Steps after this observeOn, including ThumbnailBitmapMapper, run on the scheduler from
         // uf.u(); the final observeOn moves delivery to AndroidSchedulers.write().
         SingleTask observedTask = RxHooks.onAssembly(new SingleObserveOn(renderTask, renderScheduler));
         // Selection is recomputed here and becomes the mapper's rounded flag, which controls the
         // filled background and highlight outline.
         ThumbnailGridAdapter.ThumbnailBitmapMapper bitmapMapper = new ThumbnailGridAdapter.ThumbnailBitmapMapper(this.normalPaint, this.highlightPaint, this.selectedPaint, this.isSelectedIndex(position), outputBitmap, this.selectedStrokeScale, this.strokeScale, this.cornerRadiusScale, position, this.document, this.twoPageLayout, this.coverPage, this.rightEdge);
         NullChecks.requireNonNull(bitmapMapper, "mapper is null");
         SingleTask mappedTask = RxHooks.onAssembly(new MapSingle(observedTask, bitmapMapper));
         // Receives the bind start time and the drawable that was shown before this bind.
         BitmapTransitions.ToDrawableMapper drawableMapper = new BitmapTransitions.ToDrawableMapper(pageView.getResources(), true, startTime, previousDrawable);
         NullChecks.requireNonNull(drawableMapper, "mapper is null");
         SingleTask drawableTask = RxHooks.onAssembly(new MapSingle(mappedTask, drawableMapper));
         TaskScheduler mainScheduler = AndroidSchedulers.write();
         NullChecks.requireNonNull(mainScheduler, "scheduler is null");
         renderDisposable = RxHooks.onAssembly(new SingleObserveOn(drawableTask, mainScheduler)).subscribe(new ThumbnailResultConsumer(this, viewReference, position), error -> PdfLog.e("PSPDFKit.ThumbnailGrid", error, "Failed to render thumbnail image!"));
      } else {
         renderDisposable = EmptyDisposable.INSTANCE;
      }

      pageHolder.disposable = renderDisposable;
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Context viewContext = this.context;
      FrameLayout container = new FrameLayout(viewContext);
      // The container is the thumbnail size plus the highlight stroke on each side; for example,
      // width 100, height 150 and stroke 4 give 108 by 158. These margins are overwritten in
      // onBindViewHolder.
      ViewGroup.MarginLayoutParams containerParams = new RecyclerView.LayoutParams(this.unitWidth + this.highlightStrokeWidth * 2, this.thumbnailHeight + this.highlightStrokeWidth * 2);
      containerParams.setMargins(this.pageSpacing, 0, this.pageSpacing, 0);
      container.setLayoutParams(containerParams);
      viewContext = this.context;
      ImageView pageView = new ImageView(viewContext);
      FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(-2, -1);
      imageParams.gravity = 17;
      pageView.setLayoutParams(imageParams);
      pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      pageView.setAdjustViewBounds(true);
      pageView.setImageBitmap((Bitmap)null);
      pageView.setPadding(0, 0, 0, 0);
      pageView.setLayoutDirection(0);
      container.addView(pageView);
      PageClickListener listener = this.pageClickListener;
      return new ThumbnailGridAdapter.PageViewHolder(container, pageView, listener);
   }

   public interface PageClickListener {
      void onPageClick(int pageIndex);
   }

   static final class PageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      private final FrameLayout container;
      private DisposableHandle disposable;
      private final PageClickListener mainListenerReference;
      private final ImageView pageView;

      PageViewHolder(FrameLayout container, ImageView pageView, PageClickListener listener) {
         super(container);
         this.container = container;
         this.pageView = pageView;
         pageView.setOnClickListener(this);
         this.mainListenerReference = listener;
      }

      @Override
      public final void onClick(View view) {
         // Clicks before any render has tagged the view are ignored.
         if (this.pageView.getTag(com.samsara.beyond23.R.id.pspdf__tag_key_page_index) != null) {
            this.mainListenerReference.onPageClick(((Integer)this.pageView.getTag(com.samsara.beyond23.R.id.pspdf__tag_key_page_index)).intValue());
         }

      }
   }

   /**
    * Composes a rendered page bitmap into target. When rounded is true, it adds a filled rounded
    * background and a highlight outline. The page is drawn inset by half the highlight width
    * inside a plain border, and in two-page layout one inner edge is then trimmed.
    */
   static final class ThumbnailBitmapMapper implements MapFunction {
      private final Paint bitmapPaint;
      private final float borderRatio;
      private final Paint borderPaint;
      private final float cornerRatio;
      private final boolean coverPage;
      private final int pageIndex;
      private final PagedDocument pageProvider;
      private final boolean rightEdge;
      private final boolean rounded;
      private final Paint selectedBorderPaint;
      private final float strokeRatio;
      private final Bitmap target;
      private final boolean twoPage;

      /**
       * onBindViewHolder passes normalPaint, highlightPaint and the filled selectedPaint here as
       * borderPaint, selectedBorderPaint and bitmapPaint, and the selection state as rounded.
       */
      ThumbnailBitmapMapper(Paint borderPaint, Paint selectedBorderPaint, Paint bitmapPaint, boolean rounded, Bitmap target, float borderRatio, float strokeRatio, float cornerRatio, int pageIndex, PagedDocument pageProvider, boolean twoPage, boolean coverPage, boolean rightEdge) {
         this.borderPaint = borderPaint;
         this.selectedBorderPaint = selectedBorderPaint;
         this.bitmapPaint = bitmapPaint;
         this.rounded = rounded;
         this.target = target;
         this.borderRatio = borderRatio;
         this.strokeRatio = strokeRatio;
         this.cornerRatio = cornerRatio;
         this.pageIndex = pageIndex;
         this.pageProvider = pageProvider;
         this.twoPage = twoPage;
         this.coverPage = coverPage;
         this.rightEdge = rightEdge;
      }

      @Override
      public final Object apply(Object value) throws Exception {
         Bitmap bitmap = (Bitmap)value;
         int width = bitmap.getWidth();
         // For example, with ratios from a 100x150 style and stroke 6, a 115x150 bitmap has area
         // 17250. That gives borderWidth 6, inset 3 and corner radius 17, so the page lands in
         // (3,3)-(112,147).
         float area = bitmap.getHeight() * width;
         int borderWidth = (int)(this.borderRatio * area);
         int inset = (int)(borderWidth * 0.5);
         int strokeWidth = (int)(this.strokeRatio * area);
         int cornerRadius = (int)(area * this.cornerRatio);
         Canvas canvas = new Canvas(this.target);
         Rect sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
         RectF outerRect = new RectF(sourceRect);
         Rect innerRect = new Rect(inset, inset, bitmap.getWidth() - inset, bitmap.getHeight() - inset);
         RectF innerRectF = new RectF(innerRect);
         if (this.rounded) {
            canvas.drawRoundRect(outerRect, (float)cornerRadius, (float)cornerRadius, this.bitmapPaint);
         }

         canvas.drawBitmap(bitmap, sourceRect, innerRect, this.bitmapPaint);
         // The shared paints are copied before their stroke widths change, so the adapter's paints
         // keep their own widths.
         Paint strokePaint = new Paint(this.borderPaint);
         strokePaint.setStrokeWidth((float)strokeWidth);
         canvas.drawRect(innerRectF, strokePaint);
         if (this.rounded) {
            Paint selectedPaint = new Paint(this.selectedBorderPaint);
            selectedPaint.setStrokeWidth((float)borderWidth);
            canvas.drawRoundRect(outerRect, (float)cornerRadius, (float)cornerRadius, selectedPaint);
         }

         if (this.twoPage) {
            PagedDocument provider = this.pageProvider;
            // Crop the inner border of pages shown side by side in a spread
            if (provider == null || !ge.a(this.pageIndex, this.coverPage, provider.getPageCount())) {
               // Pages for which ge.a(pageIndex, coverPage, pageCount) is false lose inset pixels
               // on one side: the right when ge.a(pageIndex, coverPage, rightEdge) holds, else the
               // left. For example, a 115-wide target with inset 3 becomes 112 wide.
               if (ge.a(this.pageIndex, this.coverPage, this.rightEdge)) {
                  return Bitmap.createBitmap(this.target, 0, 0, this.target.getWidth() - inset, this.target.getHeight());
               } else {
                  Bitmap source = this.target;
                  return Bitmap.createBitmap(source, inset, 0, source.getWidth() - inset, this.target.getHeight());
               }
            }
         }

         // All other cases return target itself rather than a copy.
         return this.target;
      }
   }
}
