/*
 * Opens the settings screen by navigating from the given fragment's NavController along the
 * to_fragment_settigns action. It passes null for the arguments, the navigation options and the
 * navigator extras, so the destination uses its defaults.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.samsara.beyond23.R;

/**
 * This function is used to navigate to the settings screen.
 */
public class OpenAppSettingsFunction extends PrireRoFunction {
	protected static final String TAG = OpenAppSettingsFunction.class.getSimpleName();

	@Override
	public void execute(Fragment nav) {
		NavController navController = NavHostFragment.findNavController(nav);
		navController.navigate(R.id.to_fragment_settigns, null, null, null);
	}
}
