package o;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.prirero.android.models.navdoc.NavDoc;

/**
 * Navigation to the screen of a nav doc: the action is the nav doc type's destination, and the
 * nav doc travels in the arguments under "nav_doc".
 */
public class NavDocDirections implements NavDirections {
	private final int actionId;
	private final Bundle arguments = new Bundle();

	public NavDocDirections(NavDoc navDoc) {
		this(navDoc, false, false);
	}

	public NavDocDirections(NavDoc navDoc, boolean landscape, boolean showNavBack) {
		actionId = navDoc.getNavDirectionsType().fragmentDestination;
		arguments.putSerializable("nav_doc", navDoc);
		arguments.putBoolean("landscape", landscape);
		arguments.putBoolean("show_nav_back", showNavBack);
	}

	@Override
	public int getActionId() {
		return actionId;
	}

	@Override
	public Bundle getArguments() {
		return arguments;
	}
}
