/*
 * Wraps AlertDialog.Builder so that each overridden setter calls the parent setter and then
 * returns this same object typed as DialogBuilder. A chain such as title, message, buttons and
 * view therefore keeps the DialogBuilder type to its end. Setters that are not overridden here
 * return AlertDialog.Builder, so a chain that uses one of them loses this type.
 */
package common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog builder: an AlertDialog.Builder whose setters return DialogBuilder, so
 * chained calls keep this type.
 */
public class DialogBuilder extends AlertDialog.Builder {

	public DialogBuilder(Context context) {
		super(context);
	}

	/**
	 * The parent stores the value; returning this instead of the parent's result is what gives the
	 * narrower return type.
	 */
	@Override
	public DialogBuilder setTitle(CharSequence title) {
		super.setTitle(title);
		return this;
	}

	@Override
	public DialogBuilder setMessage(CharSequence message) {
		super.setMessage(message);
		return this;
	}

	@Override
	public DialogBuilder setIcon(int iconId) {
		super.setIcon(iconId);
		return this;
	}

	@Override
	public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		super.setPositiveButton(text, listener);
		return this;
	}

	@Override
	public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		super.setNegativeButton(text, listener);
		return this;
	}

	@Override
	public DialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
		super.setNeutralButton(text, listener);
		return this;
	}

	@Override
	public DialogBuilder setView(View view) {
		super.setView(view);
		return this;
	}
}
