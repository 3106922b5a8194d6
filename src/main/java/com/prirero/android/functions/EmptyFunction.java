package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

/**
 * The "do nothing" function: what create() returns for an unknown method or a uri that could not
 * be turned into a function.
 */
public class EmptyFunction extends PrireRoFunction {
	@Override
	public void execute(Fragment fragment) {
	}
}
