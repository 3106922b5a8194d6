/*
 * Shows a nav doc as a swipeable carousel: a ViewPager with a circle indicator, fed by an inner
 * FragmentStatePagerAdapter. The adapter renders each page's value map through the nav doc's
 * mustache templates into string arguments, creates a CarouselPageFragment with the current
 * theme's directives, and records it by position until destroyItem drops it. Page changes from
 * swipes go through selectPage, which records the position on the fragment, hides data on every
 * live page, shows it on the selected one and gives the last page the tap action. Theming runs at
 * the end of construction, after the views and adapter exist.
 */
package o;

import app.DeviceUtils;
import shared.ErrorLogger;
import common.BaseNavView;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.CarouselNavFragment;
import com.prirero.android.fragments.CarouselPageFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CarouselNavMonitor
extends BaseNavView<NavDoc, CarouselNavFragment> {
  /**
   * Its pages list starts empty, so the carousel shows no pages until that list gets entries.
   */
  public CarouselPagerAdapter adapter;
  private CarouselNavMonitor.PagerViews views;


  public CarouselNavMonitor(
    CarouselNavFragment fragment,
    NavDoc model,
    View view)
  {
    super(fragment, model, view);

    // Views are looked up first, because the pager and indicator are configured below.
    views = new CarouselNavMonitor.PagerViews(view);

    // Page fragments are hosted by the fragment manager that getChildManager returns.
    adapter = new CarouselPagerAdapter(getChildManager());

    // The pager neither saves nor restores its own state; selectPage records the page position on
    // the fragment instead.
    views.pager.setSaveEnabled(false);
    // With padding and child clipping off, pages beside the current one can draw into the padding
    // and the margins.
    views.pager.setClipToPadding(false);
    views.pager.setAdapter(this.adapter);
    // applyTheme at the end of this constructor replaces this margin with 20 dp.
    views.pager.setPageMargin(15);
    views.pager.setClipChildren(false);

    // The indicator follows the pager's pages, and its dot radius of 5 dp is converted to pixels
    // for this screen.
    views.indicator.setViewPager(views.pager);
    views.indicator.setRadius(
      DeviceUtils.dpToPx(5.0F));

    views.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(final int state) {

      }

      @Override
      public void onPageScrolled(
        final int position,
        final float positionOffset,
        final int positionOffsetPixels)
      {
      }

      @Override
      public void onPageSelected(final int position) {
        // Each page reached by swiping is handled by selectPage.
        selectPage(position);
      }
    });

    // Runs last, once the pager, the indicator and the adapter exist.
    applyTheme();
  }


  @Override
  public BaseNavView.ViewHolder getViewHolder() {
    return views;
  }


  @Override
  protected void applyTheme() {
    super.applyTheme();

    // The current theme's directives for this nav doc; getItem gives the same directives to each
    // page fragment.
    final JsonNode directives =
      ThemeHelper
        .getInstance()
        .currentTheme()
        .getNav(navDoc);

    Themer.applyView(
      "view",
      getView(),
      directives,
      null);

    // 20 dp is converted to pixels, and the cast drops any fraction.
    views
      .pager
      .setPageMargin((int) DeviceUtils
        .dpToPx(20.0F));

    // The screen's width, against which the theme sizes the pager's images.
    int screenWidth =
      DeviceUtils.getScreenWidth(getFragment().getActivity());

    Themer.applyImageWidth(
      "image_view",
      views.pager,
      directives,
      screenWidth
    );

    Themer.applyIndicator(
      "page_control",
      views.indicator,
      directives
    );
  }


  /**
   * Moves the carousel to the given page, hides the data of all pages and shows it on the selected one.
   * The last page also gets the tap action.
   */
  public void selectPage(final int position) {
    final CarouselNavFragment fragment =
      getFragment();

    fragment.setPosition(position);
    views.pager.setCurrentItem(position);

    CarouselPagerAdapter adapter =
      (CarouselPagerAdapter) views.pager.getAdapter();

    // Every live page fragment has its data hidden first; an exception from one is logged and the
    // loop goes on with the rest.
    for (Map.Entry<Integer, CarouselPageFragment> entry : adapter.fragments.entrySet()) {
      try {
        entry.getValue()
          .hideData();
      } catch (Exception e) {
        ErrorLogger.log(e);
      }
    }

    // A position with no live fragment, because it was not yet created or was already destroyed,
    // shows nothing.
    if ((adapter.fragments != null)
        && (adapter.fragments.get(position) != null))
    {
      adapter.fragments.get(position).showData();

      // Only the last page gets the tap action. With 4 pages, position 3 gives 3 + 1 == 4.
      // adapter.owner is this monitor, so adapter.owner.adapter is the same adapter.
      if (position + 1 == adapter.owner.adapter.getCount()) {
        adapter.fragments.get(position).addOnTapAction(
          adapter.owner.getFragment(),
          adapter.owner.navDoc);
      }
    }
  }


  /**
   * Holds the pager and the page indicator, found by id in the root view.
   */
  final public class PagerViews
  extends BaseNavView.ViewHolder {
    protected final ViewPager pager;
    protected final CirclePageIndicator indicator;

    public PagerViews(final View view) {
      super(view);
      pager                           = view.findViewById(com.samsara.beyond23.R.id.pager);
      view.findViewById(com.samsara.beyond23.R.id.toolbar);
      view.findViewById(com.samsara.beyond23.R.id.button_container);
      indicator                       = view.findViewById(com.samsara.beyond23.R.id.circles_indicator);
    }
  }


  final public class CarouselPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * One value map per page, rendered by getItem; its size is the page count.
     */
    public List<Map<String, Object>> pages;
    /**
     * Fragments made by getItem and not yet destroyed, keyed by position; selectPage reads this
     * map.
     */
    Map<Integer, CarouselPageFragment> fragments;
    CarouselNavMonitor owner;


    public CarouselPagerAdapter(final FragmentManager fm) {
      super(fm);
      owner       = CarouselNavMonitor.this;
      pages       = new ArrayList<>();
      fragments   = new HashMap<>();
    }


    /**
     * Renders this page's values through the title, caption_top, caption_golden, caption_bottom
     * and img templates into string arguments of the same names, then builds the page fragment
     * with the theme's directives.
     */
    @Override
    public Fragment getItem(final int position) {
      final Bundle bundle = new Bundle();
      Map<String, Object> page =
        pages.get(position);
      RenderValues values =
        new RenderValues(page);

      bundle.putString(
        "title",
        TemplateRenderer.render(owner.navDoc.getMustacheTemplate("title"), values));
      bundle.putString(
        "caption_top",
        TemplateRenderer.render(owner.navDoc.getMustacheTemplate("caption_top"), values));
      bundle.putString(
        "caption_golden",
        TemplateRenderer.render(owner.navDoc.getMustacheTemplate("caption_golden"), values));
      bundle.putString(
        "caption_bottom",
        TemplateRenderer.render(owner.navDoc.getMustacheTemplate("caption_bottom"), values));
      bundle.putString(
        "img",
        TemplateRenderer
          .render(owner.navDoc.getMustacheTemplate("img"), values));

      CarouselPageFragment pageFragment =
        new CarouselPageFragment();

      pageFragment.setArguments(bundle);

      pageFragment.setDirectives(ThemeHelper
        .getInstance()
        .currentTheme()
        .getNav(owner.navDoc));

      // Replaces any fragment recorded earlier for this position.
      fragments.put(position, pageFragment);

      return pageFragment;
    }


    @Override
    public void destroyItem(
      final ViewGroup container,
      final int position,
      final Object object)
    {
      // The entry is dropped before the base class removes the fragment, so selectPage no longer
      // reaches it.
      fragments.remove(position);
      super.destroyItem(container, position, object);
    }


    @Override
    public int getCount() {
      return pages.size();
    }
  }
}
