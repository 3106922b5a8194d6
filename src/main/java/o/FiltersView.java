package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.prirero.android.helpers.ContrastModeHelper;

/**
 * Wraps the filter list and loading bar found under the given root.
 */
public class FiltersView {
	public final FiltersHolder holder;
	public final ContrastModeHelper contrastModeHelper = ServiceLocator.contrastModeHelper();

	static {
		// Makes sure the application is initialized
		MainApplication.getInstance();
	}

	public FiltersView(ViewGroup root) {
		this.holder = new FiltersHolder(root);
	}

	/**
	 * GONE removes the list from layout, so the progress bar can take its space.
	 */
	public final void showLoading() {
		this.holder.loadingBar.setVisibility(View.VISIBLE);
		this.holder.filtersList.setVisibility(View.GONE);
	}

	/** Lets the list go of its adapter (and the choices it holds) before the screen is left. */
	public final void release() {
		this.holder.filtersList.setAdapter((android.widget.ExpandableListAdapter) null);
	}

	public final class FiltersHolder extends FragmentViewBase.ViewHolder {
		public final ExpandableListView filtersList;
		protected final View loadingBar;

		/**
		 * Views are looked up once. Both ids must exist under root, or the fields are null.
		 */
		public FiltersHolder(ViewGroup root) {
			super(root);
			this.filtersList = (ExpandableListView)root.findViewById(com.samsara.beyond23.R.id.filters_list);
			this.loadingBar = root.findViewById(com.samsara.beyond23.R.id.loading_progressBar);
		}
	}
}
