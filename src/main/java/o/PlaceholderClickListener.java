/*
 * Click listener tied to one NoDataPlaceholder; each click passes that placeholder to the
 * SessionsNavController given at construction.
 */
package o;

import android.view.View;

import com.prirero.android.models.NoDataPlaceholder;

public final class PlaceholderClickListener implements View.OnClickListener {
    private NoDataPlaceholder placeholder;
    private SessionsNavController handler;

    public PlaceholderClickListener(SessionsNavController handler, NoDataPlaceholder noDataPlaceholder) {
        this.handler = handler;
        this.placeholder = noDataPlaceholder;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; only the stored placeholder is passed on.
        this.handler.bindPlaceholder(this.placeholder);
    }
}
