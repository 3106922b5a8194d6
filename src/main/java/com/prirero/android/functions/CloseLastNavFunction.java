/*
 * Closes the current screen by popping the navigation back stack found from the given fragment. It
 * then dispatches the nav events listed under "on" with the Success type, or, after logging, with
 * the Fail type when the lookup or the pop throws.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import o.AppLog;

public class CloseLastNavFunction extends PrireRoFunction {

	@Override
    public void execute(Fragment nav) {
        CloseParams params = getParameters(CloseParams.class);
        List<NavEvent> navEventSpecs = null;
        if (params != null) {
            navEventSpecs = params.getNavEventSpecs();
        }
        RenderValues renderValues = new RenderValues();

        try {
            NavController navController = NavHostFragment.findNavController(nav);
            // A false return, meaning nothing was popped, still leads to the Success events.
            navController.popBackStack();
            ((CoreFragment) nav).executeEvents(navEventSpecs, NavEvent.NavEventType.Success, renderValues);
        } catch (Exception e) {
            AppLog.error(TAG, "Unable to pop backstack!", e);
            ((CoreFragment) nav).executeEvents(navEventSpecs, NavEvent.NavEventType.Fail, renderValues);
        }
    }

    /**
     * Parameter model read by getParameters(CloseParams.class); mNavEventSpecs stays null when
     * "on" is absent.
     */
    public static class CloseParams {
        @JsonProperty("on")
        List<NavEvent> mNavEventSpecs;

        public List<NavEvent> getNavEventSpecs() {
            return mNavEventSpecs;
        }
    }
}
