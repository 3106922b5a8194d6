/*
 * Drives a sessions screen made of a ViewPager with a title indicator, plus a no-data title,
 * description and button shown when nothing matches. The constructor binds the views through
 * SessionsViewHolder and themes them at once. pagerAdapter must be assigned from outside before
 * setupPager, search, applyFilters or a page selection runs, since each of them uses it. Search
 * queries and filter documents go straight to the adapter, and each selected page puts its title
 * into the indicator's content description. The nothing-found texts come from the nav document's
 * placeholder, falling back to translated defaults one field at a time.
 */
package o;

import common.BaseNavView;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.samsara.beyond23.R;
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.views.agenda.TitlePageIndicator;
import com.prirero.android.utils.RenderValues;

public final class SessionsNavController extends FilteredDocMonitor<SessionsNavDoc, SessionsNavFragment> implements ViewPager.OnPageChangeListener {
    private static String TAG = "SessionsFragmentView";
    private SessionsNavDoc navDoc;
    /**
     * Not created here; it is read without a null check by setupPager, search, applyFilters and
     * updatePageDescription.
     */
    public SessionsViewPagerAdapter pagerAdapter;
    public SessionsViewHolder holder;

    public SessionsNavController(SessionsNavFragment sessionsNavFragment, SessionsNavDoc sessionsNavDoc, View view) {
        super(sessionsNavFragment, sessionsNavDoc, view);
        this.navDoc = sessionsNavDoc;
        this.holder = new SessionsViewHolder(view);
        // Runs last because applyTheme reads both navDoc and holder.
        applyTheme();
    }

    public final void setupPager() {
        holder.pager.setAdapter(pagerAdapter);
        // Keeps the pager from saving and restoring its own state, such as the current page, with
        // the view hierarchy.
        holder.pager.setSaveEnabled(false);
        holder.indicator.setViewPager(holder.pager);
        holder.indicator.setTitlePadding(5.0f);
        holder.indicator.setTextColor(Color.BLACK);

        if (holder.indicator != null) {
            // Page changes reach onPageSelected through the indicator, which was bound to the
            // pager above.
            holder.indicator.setOnPageChangeListener(this);
        }
    }

    @Override
    protected final void applyTheme() {
        super.applyTheme();
        // Theme settings for this nav document as JSON, used both by the toolbar theming and for
        // the selected title color below.
        JsonNode nav = ThemeHelper.getInstance().currentTheme().getNav(navDoc);
        setupToolbar();
        Themer.applyView("tool_bar", holder.indicator, nav, null);
        // The footer line and its indicator are turned off, leaving only the titles, with the
        // selected one colored from the theme.
        holder.indicator.setFooterColor(Color.TRANSPARENT);
        holder.indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.None);
        // Reads navigation_bar.title.font_color; path returns a missing node rather than null for
        // an absent key, so the chain cannot throw a null pointer error.
        int selectedColor = ThemeHelper.getInstance().parseColor(nav.path("navigation_bar").path("title").path("font_color").asText(), -1);
        holder.indicator.setSelectedColor(selectedColor);
    }

    @Override
    public final void refresh() {
        super.refresh();
    }

    public final void refreshPager() {
        // Repeats the whole of setupPager, attaching the adapter, binding the indicator and
        // registering the listener again.
        setupPager();
    }

    final void bindPlaceholder(NoDataPlaceholder noDataPlaceholder) {
        // Runs the placeholder's nav events with a new RenderValues instance.
        executeNavEvents(noDataPlaceholder.getNavEventSpecs(), new RenderValues());
    }

    @Override
    public final BaseNavView.ViewHolder getViewHolder() {
        return this.holder;
    }

    public final void search(String query) {
        AppLog.debug(TAG, "Searching for: " + query);
        this.pagerAdapter.search(query);
    }

    @Override
    public final void applyFilters(FiltersDocument filtersDocument) {
        AppLog.debug(TAG, "Filtering : " + filtersDocument);
        this.pagerAdapter.filter(filtersDocument);
    }

    public final void showNothingFound() {
        String title;
        String description;
        String buttonCaption;
        // All three defaults are translated up front, whether or not the placeholder overrides
        // them.
        String defaultTitle = getTranslations().translate("list_nav.nocontents.title");
        String defaultDescription = getTranslations().translate("list_nav.nocontents.subtitle");
        String defaultButtonCaption = getTranslations().translate("list_nav.nocontents.button");
        final NoDataPlaceholder nothingFoundPlaceholder = this.navDoc.getNothingFoundPlaceholder();
        // Each text falls back on its own: a placeholder with a title but no description shows its
        // own title with the default description.
        if (nothingFoundPlaceholder == null || nothingFoundPlaceholder.getTitle() == null) {
            title = defaultTitle;
        } else {
            title = nothingFoundPlaceholder.getTitle();
        }
        holder.noDataTitle.setText(title);
        if (nothingFoundPlaceholder == null || nothingFoundPlaceholder.getDescription() == null) {
            description = defaultDescription;
        } else {
            description = nothingFoundPlaceholder.getDescription();
        }
        holder.noDataDescription.setText(description);
        if (nothingFoundPlaceholder == null || nothingFoundPlaceholder.getButtonCaption() == null) {
            buttonCaption = defaultButtonCaption;
        } else {
            buttonCaption = nothingFoundPlaceholder.getButtonCaption();
        }
        holder.noDataButton.setText(buttonCaption);
        // With no nav events no listener is set here, and the button is hidden further down.
        if (nothingFoundPlaceholder != null && !nothingFoundPlaceholder.getNavEventSpecs().isEmpty()) {
            holder.noDataButton.setOnClickListener(new PlaceholderClickListener(this, nothingFoundPlaceholder));
        }
        holder.noDataTitle.setVisibility(View.VISIBLE);
        holder.noDataDescription.setVisibility(View.VISIBLE);
        // The button is visible only when the placeholder has nav events; INVISIBLE keeps its
        // space in the layout, unlike GONE.
        NoDataPlaceholder nothingFoundPlaceholder2 = this.navDoc.getNothingFoundPlaceholder();
        if (nothingFoundPlaceholder2 == null || nothingFoundPlaceholder2.getNavEventSpecs().isEmpty()) {
            holder.noDataButton.setVisibility(View.INVISIBLE);
        } else {
            holder.noDataButton.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the pages once their sessions are in. */
    public final void showContent() {
        showView(holder.pager);
    }

    /** Hides the no-data texts and button, where the layout has them. */
    public final void hideEmptyState() {
        for (View noDataView : new View[]{holder.noDataTitle, holder.noDataDescription, holder.noDataButton}) {
            // findViewById gives null for an id the layout lacks, so each view is checked before
            // it is hidden.
            if (noDataView != null) {
                hideView(noDataView);
            }
        }
    }

    /**
     * Scroll progress and scroll-state changes are ignored; only a selected page changes anything.
     */
    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        updatePageDescription(position);
    }

    public final void updatePageDescription(int position) {
        // A position at or past the page count is ignored: with 3 pages, position 3 leaves the
        // description as it was.
        if (pagerAdapter.getSessionPages().size() > position) {
            String pageTitle = pagerAdapter.getSessionPages().get(position).title;
            // The content description is what accessibility services such as TalkBack announce for
            // the indicator.
            holder.indicator.setContentDescription(pageTitle);
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int position) {
    }

    /**
     * Looks up each view once by id in the given layout; an id the layout lacks leaves its field
     * null.
     */
    public final class SessionsViewHolder extends BaseNavView.ViewHolder {
        public final ViewPager pager;
        public final TitlePageIndicator indicator;
        public final TextView noDataTitle;
        public final TextView noDataDescription;
        public final Button noDataButton;
        public final View progressView;

        public SessionsViewHolder(View view) {
            super(view);
            this.pager = view.findViewById(R.id.sessions_pager);
            this.indicator = view.findViewById(R.id.indicator);
            this.noDataTitle = view.findViewById(R.id.no_data_title);
            this.noDataDescription = view.findViewById(R.id.no_data_description);
            this.noDataButton = view.findViewById(R.id.no_data_button);
            this.progressView = view.findViewById(R.id.loading_progressBar);
        }
    }
}
