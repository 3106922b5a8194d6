package o;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.samsara.beyond23.R;

/**
 * Navigation to the offline home screen; it takes no arguments.
 */
public class OfflineHomeDirections implements NavDirections {
	@Override
	public int getActionId() {
		return R.id.to_fragment_offline_home;
	}

	@Override
	public Bundle getArguments() {
		return new Bundle();
	}
}
