/*
 * Lays out a toolbar's menu items in a row or a column, depending on whether the view is wider
 * than it is tall. setMenuItems sorts items into a start list and an end list and swaps the child
 * views. Layout stacks visible start items from the leading edge and end items from the trailing
 * edge. refresh sets the background and each item's submenu indicator from the docking edge; it
 * runs on size changes in layout and on color or submenu changes. AnimationSequence animates a
 * list of items' alpha and scale and completes its emitter once every animation has ended or been
 * cancelled.
 */
package app;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.qq;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.samsara.beyond23.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContextualMenuView extends ViewGroup {
   /**
    * Background color used by refresh until setBackgroundColor replaces it.
    */
   private int backgroundColor = -16776961;
   /**
    * Pixel sizes, zero until initSizes runs from a constructor; every constructor calls it before
    * any measuring.
    */
   private int closeButtonSize = 0;
   private final List<ContextualToolbarMenuItem> endItems = new ArrayList<>(6);
   /**
    * True after setMenuItems when any given item carries the close button id; getDesiredLength
    * then reserves the larger slot.
    */
   private boolean hasCloseButton;
   /**
    * Submenus get a transparent background and always get padding.
    */
   private boolean isSubmenu = false;
   private int itemSize = 0;
   private final List<ContextualToolbarMenuItem> startItems = new ArrayList<>(2);

   public ContextualMenuView(Context context) {
      super(context);
      this.initSizes(context);
   }

   public ContextualMenuView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initSizes(context);
   }

   public ContextualMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initSizes(context);
   }

   // Edge of the screen the toolbar is docked to, taken from the parent's layout params.
   private ToolbarCoordinatorLayout.LayoutParams.Position getPosition() {
      ToolbarCoordinatorLayout.LayoutParams.Position defaultPosition = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
      ToolbarCoordinatorLayout.LayoutParams.Position position = defaultPosition;
      // With a CoordinatorHost parent the host's own layout params decide: field read first,
      // RemoteActionCompatParcelizer when read is null, TOP when there are no params.
      if(this.getParent() instanceof CoordinatorHost) {
         ToolbarCoordinatorLayout.LayoutParams layoutParams = (ToolbarCoordinatorLayout.LayoutParams)((CoordinatorHost)this.getParent()).getLayoutParams();
         position = defaultPosition;
         if(layoutParams != null) {
            position = layoutParams.read;
            if(position == null) {
               position = layoutParams.RemoteActionCompatParcelizer;
            }
         }
      } else if(this.getParent() instanceof PositionProvider) {
         position = ((PositionProvider)this.getParent()).getPosition();
      }

      return position;
   }

   private void initSizes(Context context) {
      // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 48dp becomes 96 px at density 2.0 and 56dp
      // becomes 112 px; the cast truncates any fraction.
      this.itemSize = (int)TypedValue.applyDimension(1, 48.0F, context.getResources().getDisplayMetrics());
      this.closeButtonSize = (int)TypedValue.applyDimension(1, 56.0F, context.getResources().getDisplayMetrics());
   }

   final int getDesiredLength() {
      // One slot per child, with one slot widened to the close button size when present. With
      // itemSize 48, closeButtonSize 56 and 4 children: 2*padding + 48*3 + 56 = 2*padding + 200.
      // With no children it is 2*padding. Gone children are counted too.
      return this.getPadding() * 2 + (this.itemSize * (this.getChildCount() - 1) + (this.hasCloseButton ? this.closeButtonSize : this.itemSize));
   }

   // No padding only for a top main toolbar on a narrow screen.
   private int getPadding() {
      boolean alwaysPadded;
      if(this.getPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP && !this.isSubmenu) {
         alwaysPadded = false;
      } else {
         alwaysPadded = true;
      }

      int padding;
      if(alwaysPadded || l6.a(this.getContext(), 540)) {
         padding = qq.a(this.getContext(), 8);
      } else {
         padding = 0;
      }

      return padding;
   }

   // Rounds the coordinate down to an item boundary, shifted back by a quarter item.
   final int snapToItem(int coordinate) {
      // Floor keeps negative offsets correct. With itemSize 48 and padding 8: coordinate 100 gives
      // floor(92/48)=1, so 48+8-12 = 44; coordinate 5 gives floor(-3/48)=-1, so -48+8-12 = -52.
      return (int)((double)(this.itemSize * (int)Math.floor((double)(coordinate - this.getPadding()) / (double)this.itemSize)) + (double)this.getPadding() + (double)this.itemSize * (double)(-0.25F));
   }

   private void refresh() {
      ToolbarCoordinatorLayout.LayoutParams.Position position = this.getPosition();
      int width = this.getWidth();
      int height = this.getHeight();
      if(this.isSubmenu) {
         // Calls super so the stored backgroundColor is kept; this.setBackgroundColor would
         // overwrite it with 0 and call refresh again without end.
         super.setBackgroundColor(0);
      } else {
         GradientDrawable drawable;
         // Horizontal bars get a flat color and vertical bars get a rectangle (shape 0) with 8 px
         // corners. Before the first layout width and height are both 0, which counts as
         // horizontal.
         if(width >= height && !this.isSubmenu) {
            super.setBackgroundColor(this.backgroundColor);
         } else {
            drawable = new GradientDrawable();
            drawable.setShape(0);
            drawable.setCornerRadii(new float[]{8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F});
            drawable.setColor(this.backgroundColor);
            ViewInsetsHelper.setBackground(this, drawable);
         }
      }

      Iterator<ContextualToolbarMenuItem> iterator = this.getAllItems().iterator();

      while(iterator.hasNext()) {
         ContextualToolbarMenuItem item = iterator.next();
         ContextualToolbarMenuItem.SubmenuIndicatorPosition indicatorPosition;
         // TOP or LEFT docking puts the indicator bottom right, RIGHT puts it bottom left, and any
         // other edge shows none.
         if(position != ToolbarCoordinatorLayout.LayoutParams.Position.TOP && position != ToolbarCoordinatorLayout.LayoutParams.Position.LEFT) {
            if(position == ToolbarCoordinatorLayout.LayoutParams.Position.RIGHT) {
               indicatorPosition = ContextualToolbarMenuItem.SubmenuIndicatorPosition.BOTTOM_LEFT;
            } else {
               indicatorPosition = ContextualToolbarMenuItem.SubmenuIndicatorPosition.NONE;
            }
         } else {
            indicatorPosition = ContextualToolbarMenuItem.SubmenuIndicatorPosition.BOTTOM_RIGHT;
         }

         item.MediaDescriptionCompat = indicatorPosition;
         // IconCompatParcelizer is called after the field is set so the item applies the new
         // indicator position.
         item.IconCompatParcelizer();
      }

   }

   /**
    * Returns a fresh list, start items first. Callers can keep it while the two backing lists are
    * cleared, which setMenuItems relies on.
    */
   public final List<ContextualToolbarMenuItem> getAllItems() {
      int startCount = this.startItems.size();
      int endCount = this.endItems.size();
      ArrayList<ContextualToolbarMenuItem> items = new ArrayList<>(startCount + endCount);
      items.addAll(this.startItems);
      items.addAll(this.endItems);
      return items;
   }

   @Override
   protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      // Only changed bounds can flip between horizontal and vertical, and the background shape
      // depends on that.
      if(changed) {
         this.refresh();
      }

      boolean horizontal = this.getWidth() >= this.getHeight();
      int padding = this.getPadding();
      Iterator<ContextualToolbarMenuItem> startIterator = this.startItems.iterator();
      int index = 0;
      boolean closeButtonFirst = false;

      while(startIterator.hasNext()) {
         ContextualToolbarMenuItem item = startIterator.next();
         // 8 is View.GONE; gone items take no slot, so index counts visible items only.
         if(item.getVisibility() != 8) {
            boolean isCloseButton;
            if(item.getId() == R.id.pspdf__toolbar_close_button) {
               isCloseButton = true;
            } else {
               isCloseButton = false;
            }

            int size;
            // Only a close button that is the first visible start item gets the larger size;
            // elsewhere it is laid out at item size.
            if(isCloseButton && index == 0) {
               size = this.closeButtonSize;
               closeButtonFirst = true;
            } else {
               size = this.itemSize;
            }

            // Items after a larger leading close button are shifted by the size difference.
            int offset;
            if(closeButtonFirst && index > 0) {
               offset = this.closeButtonSize - size;
            } else {
               offset = 0;
            }

            int x;
            if(horizontal) {
               // Close button first, size 56, items 48: index 1 gives padding + 48 + 8 = padding +
               // 56, and index 2 gives padding + 104.
               x = padding + index * size + offset;
            } else {
               // Centered across the bar, clamped to 0 when the bar is thinner than the item.
               x = Math.max((this.getWidth() - size) / 2, 0);
            }

            int y;
            if(horizontal) {
               y = Math.max(0, (this.getHeight() - size) / 2);
            } else {
               y = padding + index * size + offset;
            }

            int nextIndex = index + 1;
            item.layout(x, y, x + size, y + size);
            index = nextIndex;
         }
      }

      int endIndex = this.endItems.size() - 1;

      // Walks end items backwards so the last one sits against the trailing edge. With width 400,
      // item 48 and padding 8, the last visible item starts at x 344 and the next at 296.
      for(index = 0; endIndex >= 0; --endIndex) {
         ContextualToolbarMenuItem endItem = this.endItems.get(endIndex);
         if(endItem.getVisibility() != 8) {
            int x;
            if(horizontal) {
               x = this.getWidth() - (index + 1) * this.itemSize - padding;
            } else {
               x = Math.max((this.getWidth() - this.itemSize) / 2, 0);
            }

            int y;
            if(horizontal) {
               y = Math.max(0, (this.getHeight() - this.itemSize) / 2);
            } else {
               y = this.getHeight() - (index + 1) * this.itemSize - padding;
            }

            ++index;
            int size = this.itemSize;
            endItem.layout(x, y, x + size, y + size);
         }
      }

   }

   @Override
   protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The desired length is used as the content size for both axes.
      int length = this.getDesiredLength();
      int mode = MeasureSpec.getMode(widthMeasureSpec);
      int width = MeasureSpec.getSize(widthMeasureSpec);
      // MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED. AT_MOST caps the size to the
      // desired length (300 with desired 216 gives 216). UNSPECIFIED takes the desired length, and
      // EXACTLY keeps the given size.
      if(mode != Integer.MIN_VALUE) {
         if(mode == 0) {
            width = length;
         }
      } else {
         width = Math.min(width, length);
      }

      mode = MeasureSpec.getMode(heightMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);
      if(mode != Integer.MIN_VALUE) {
         if(mode != 0) {
            length = height;
         }
      } else {
         length = Math.min(height, length);
      }

      this.setMeasuredDimension(width, length);
      // 1073741824 is MeasureSpec.EXACTLY, so every child is measured as an exact square.
      int itemSpec = MeasureSpec.makeMeasureSpec(this.itemSize, 1073741824);
      int closeButtonSpec = MeasureSpec.makeMeasureSpec(this.closeButtonSize, 1073741824);
      int childCount = this.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         // Every child must be a ContextualToolbarMenuItem; any other view makes this cast throw.
         ContextualToolbarMenuItem child = (ContextualToolbarMenuItem)this.getChildAt(i);
         boolean isCloseButton;
         if(child.getId() == R.id.pspdf__toolbar_close_button) {
            isCloseButton = true;
         } else {
            isCloseButton = false;
         }

         int spec;
         if(isCloseButton) {
            spec = closeButtonSpec;
         } else {
            spec = itemSpec;
         }

         child.measure(spec, spec);
      }

   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      // Consumes every touch so events landing between items never reach views beneath the bar.
      return true;
   }

   @Override
   public final void setBackgroundColor(int color) {
      this.backgroundColor = color;
      // The background is only ever applied through refresh, which picks the flat or rounded form.
      this.refresh();
   }

   public final void setIsSubmenu(boolean isSubmenu) {
      this.isSubmenu = isSubmenu;
      // Padding, and so the desired length, depends on isSubmenu, hence the new layout pass;
      // refresh updates the background at once.
      this.requestLayout();
      this.refresh();
   }

   public final void setMenuItems(List<ContextualToolbarMenuItem> items) {
      // Snapshot taken before the lists are cleared, so the old child views can still be removed
      // below.
      List<ContextualToolbarMenuItem> previousItems = this.getAllItems();
      this.startItems.clear();
      this.endItems.clear();
      this.hasCloseButton = false;

      for(ContextualToolbarMenuItem item : items) {
         this.hasCloseButton |= item.getId() == R.id.pspdf__toolbar_close_button;
         // Any position other than START, null included, places the item in the end list.
         if(item.AudioAttributesImplApi26Parcelizer == ContextualToolbarMenuItem.Position.START) {
            this.startItems.add(item);
         } else {
            this.endItems.add(item);
         }
      }

      Iterator<ContextualToolbarMenuItem> iterator = previousItems.iterator();

      while(iterator.hasNext()) {
         ContextualToolbarMenuItem previousItem = iterator.next();
         // Old items are reset to full scale; an item present in both lists is removed here and
         // re-added below at scale 0.
         this.removeView(previousItem);
         previousItem.setScaleX(1.0F);
         previousItem.setScaleY(1.0F);
      }

      // New items start scaled down so they can be animated in.
      for(ContextualToolbarMenuItem item : items) {
         // A view can have only one parent, and addView throws if the item is still attached
         // elsewhere.
         if(item.getParent() != null) {
            ((ViewGroup)item.getParent()).removeView(item);
         }

         item.setScaleX(0.0F);
         item.setScaleY(0.0F);
         this.addView(item);
      }
   }

   static final class AnimationSequence implements EmitterOnSubscribe {
      private Emitter emitter;
      private final List<ContextualToolbarMenuItem> items;
      private final long delay;
      private final boolean show;
      /**
       * Items whose animation has not yet ended or been cancelled; the emitter completes when this
       * reaches 0.
       */
      private int remaining;

      AnimationSequence(List<ContextualToolbarMenuItem> items, long delay, boolean show) {
         this.items = items;
         this.delay = delay;
         this.show = show;
         this.remaining = items.size();
      }

      @Override
      public final void subscribe(Emitter emitter) throws Exception {
         // A previous subscriber is completed before a new subscription restarts the count.
         if(this.emitter != null) {
            this.emitter.onComplete();
         }
         this.remaining = this.items.size();

         // With no items no listener would ever fire, so completion is signalled here.
         if(this.items.isEmpty()) {
            emitter.onComplete();
         } else {
            this.emitter = emitter;
            Iterator<ContextualToolbarMenuItem> iterator = this.items.iterator();

            while(iterator.hasNext()) {
               final ContextualToolbarMenuItem item = iterator.next();
               float alpha;
               // Showing animates alpha and scale toward 1, hiding toward 0, with the same start
               // delay for every item.
               if(this.show) {
                  alpha = 1.0F;
               } else {
                  alpha = 0.0F;
               }

               final AnimationSequence sequence = this;
               ViewAnimator animator = ViewInsetsHelper.animate(item).setAlpha(alpha);
               float scale;
               if(this.show) {
                  scale = 1.0F;
               } else {
                  scale = 0.0F;
               }

               // The emitter completes once every item's animation has finished.
               animator.setScale(scale).setStartDelay(this.delay).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorCallback() {
                  @Override
                  public final void onAnimationCancel(View view) {
                     // Cancel counts the same as end, so an interrupted animation still lets the
                     // emitter complete.
                     Emitter pending = sequence.emitter;
                     if(pending != null) {
                        --sequence.remaining;
                        if(sequence.remaining == 0) {
                           pending.onComplete();
                        }
                     }

                     // The listener is detached so it is not kept for the item's later animations,
                     // which would count down again.
                     ViewInsetsHelper.animate(item).setListener((AnimatorListener)null);
                  }

                  @Override
                  public final void onAnimationEnd(View view) {
                     Emitter pending = sequence.emitter;
                     if(pending != null) {
                        --sequence.remaining;
                        if(sequence.remaining == 0) {
                           pending.onComplete();
                        }
                     }

                     ViewInsetsHelper.animate(item).setListener((AnimatorListener)null);
                  }
               }).start();
            }
         }

      }
   }
}
