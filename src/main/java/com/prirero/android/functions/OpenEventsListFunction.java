/*
 * Navigates to the event list screen using the directions from EventListFragment.navDirection(),
 * after attaching the function's parameters when there are any.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.eventlist.EventListFragment;

import java.util.LinkedHashMap;

import androidx.navigation.NavDirections;

public class OpenEventsListFunction extends PrireRoFunction{
	@Override
	public void execute(Fragment nav) {
		NavDirections navDirections = EventListFragment.navDirection();
		if (getParameters() != null) {
			// The parameters are copied into a LinkedHashMap, which is Serializable and keeps key
			// order, and stored in the directions' arguments under "params".
			navDirections.getArguments().putSerializable("params", new LinkedHashMap<>(getParameters()));
		}
		NavController navController = NavHostFragment.findNavController(nav);
		navController.navigate(navDirections);
	}
}
