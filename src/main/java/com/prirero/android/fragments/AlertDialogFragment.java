/*
 * Builds an alert dialog from a title, a message and up to three button descriptions, each a map
 * with a "title" and a "target". A click on such a button calls the matching overridable hook,
 * turns the target into a PrireRoFunction through PrireRoUri, runs it against the parent nav
 * fragment or this dialog, and dismisses. Without a button list, the dialog gets one plain button
 * that only dismisses.
 */
package com.prirero.android.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import o.PrireRoUri;
import common.DialogBuilder;
import o.ServiceLocator;
import o.TemplateRenderer;
import shared.ErrorLogger;

public class AlertDialogFragment extends DialogFragment
{
	protected static final String TAG = AlertDialogFragment.class.getSimpleName();

	/**
	 * Passed to PrireRoUri.parse for string targets. It also makes the dialog non-cancelable.
	 */
	protected boolean mBeforeStart;
	/**
	 * Entry 0 becomes the negative button, 1 the positive and 2 the neutral; later entries are
	 * ignored. For [{title: "No"}, {title: "Yes", target: ...}] the dialog shows No and Yes, and
	 * Yes runs its target.
	 */
	protected List<Map<String, Object>> mButtons;
	protected String mMessage;
	protected String mSingleButtonText;
	protected String mTitle;
	/**
	 * Values for rendering string targets on click; button titles are rendered against a separate,
	 * newly created RenderValues.
	 */
	protected RenderValues mMappings = new RenderValues();
	/**
	 * When set, button functions run against this fragment instead of the dialog.
	 */
	private Fragment parentNavFragment;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final ButtonClickListener buttonListener = new ButtonClickListener();
		RenderValues localizationMappings = new RenderValues();

		DialogBuilder builder = new DialogBuilder(getActivity());

		if (!TextUtils.isEmpty(mTitle))
		{
			builder.setTitle(mTitle);
		}

		if (!TextUtils.isEmpty(mMessage))
		{
			builder.setMessage(mMessage);
		}

		if (mButtons != null)
		{
			// An exception here is logged and the dialog is still created with any buttons already
			// added.
			try
			{
				if (mButtons.size() > 0)
				{
					Object buttonTitleVal = mButtons.get(0).get("title");
					// A missing title is rendered from an empty string.
					String buttonTitle = TemplateRenderer.render(buttonTitleVal != null ? buttonTitleVal.toString() : "", localizationMappings);
					builder.setNegativeButton(buttonTitle, buttonListener);
				}

				if (mButtons.size() > 1)
				{
					Object buttonTitleVal = mButtons.get(1).get("title");
					String buttonTitle = TemplateRenderer.render(buttonTitleVal != null ? buttonTitleVal.toString() : "", localizationMappings);
					builder.setPositiveButton(buttonTitle, buttonListener);
				}

				if (mButtons.size() > 2)
				{
					Object buttonTitleVal = mButtons.get(2).get("title");
					String buttonTitle = TemplateRenderer.render(buttonTitleVal != null ? buttonTitleVal.toString() : "", localizationMappings);
					builder.setNeutralButton(buttonTitle, buttonListener);
				}

			}
			catch (Exception e)
			{
				ErrorLogger.write(TAG, "Unable to add buttons to dialog", e);
			}
		}
		else
		{
			// These buttons only dismiss and bypass ButtonClickListener, so the click hooks never
			// run for them.
			if (mSingleButtonText != null)
			{
				builder.setPositiveButton(mSingleButtonText, (dialogInterface, i) -> dialogInterface.dismiss());
			}
			else
			{
				String dismiss = ServiceLocator.translations().translate("general.dismiss");
				builder.setNegativeButton(dismiss, (dialogInterface, i) -> dialogInterface.dismiss());
			}
		}

		return builder.create();
	}

	@Override
	public void onDestroyView()
	{
		// For a retained fragment, clearing the dismiss message keeps the dialog's teardown along
		// with the view from dismissing the fragment itself.
		if (getDialog() != null && getRetainInstance())
		{
			getDialog().setDismissMessage(null);
		}

		super.onDestroyView();
	}

	public void setButtons(List<Map<String, Object>> buttons)
	{
		this.mButtons = buttons;
	}

	public void setBeforeStart(boolean beforeStart)
	{
		this.mBeforeStart = beforeStart;
		// Passing false leaves cancelability as it was.
		if (beforeStart)
		{
			this.setCancelable(false);
		}
	}

	public void setMessage(String message)
	{
		this.mMessage = message;
	}

	public void setSingleButton(String text)
	{
		this.mSingleButtonText = text;
	}

	public void setTitle(String title)
	{
		this.mTitle = title;
	}

	public void setParentNavFragment(Fragment parentNavFragment)
	{
		this.parentNavFragment = parentNavFragment;
	}

	public Fragment getParentNavFragment()
	{
		return parentNavFragment;
	}

	/**
	 * Hooks for subclasses, called before the clicked button's target runs; empty here.
	 */
	protected void onNegativeButtonClick(DialogInterface dialogInterface)
	{
	}

	protected void onNeutralButtonClick(DialogInterface dialogInterface)
	{
	}

	protected void onPositiveButtonClick(DialogInterface dialogInterface)
	{
	}

	final class ButtonClickListener implements android.content.DialogInterface.OnClickListener
    {
		private AlertDialogFragment fragment = AlertDialogFragment.this;

		@Override
		public final void onClick(DialogInterface dialogInterface, int which)
		{
			// the positive button holds the second entry of mButtons, the neutral one the third
			Map<String, Object> buttonMap = null;
			// Only buttons built from mButtons use this listener, so the entry read below exists
			// for every button shown.
			switch (which)
			{
			case DialogInterface.BUTTON_NEUTRAL:
				onNeutralButtonClick(dialogInterface);
				buttonMap = fragment.mButtons.get(2);
				break;

			case DialogInterface.BUTTON_POSITIVE:
				onPositiveButtonClick(dialogInterface);
				buttonMap = fragment.mButtons.get(1);
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				onNegativeButtonClick(dialogInterface);
				buttonMap = fragment.mButtons.get(0);
				break;
			}

			if (buttonMap != null)
			{
				try
				{
					Object buttonTargetVal = buttonMap.get("target");

					PrireRoFunction func;
					// A map target is converted through PrireRoUri.fromMap; any other value is
					// rendered to a string with mMappings and parsed.
					if (buttonTargetVal instanceof Map)
					{
						func = PrireRoUri.fromMap((Map) buttonTargetVal).toFunction();
					}
					else
					{
						String buttonTarget = TemplateRenderer.render(buttonTargetVal != null ? buttonTargetVal.toString() : "", fragment.mMappings);
						func = PrireRoUri.parse(buttonTarget, mBeforeStart).toFunction();
					}

					func.execute(parentNavFragment != null ? parentNavFragment : fragment);
					// Functions flagged as before-start without UI also send a local
					// "before_start_executed" broadcast, which reaches only receivers in this
					// process registered for that action.
					if (func.isBeforeStartFunctionWithoutUi()) {
						Intent intent = new Intent("before_start_executed");
						LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
					}
				}
				catch (Exception e)
				{
					// A failure in building or running the function is logged, and the dialog
					// still closes below.
					ErrorLogger.write(TAG, "Unable to execute button template!", e);
				}
			}
			dialogInterface.dismiss();
		}
	}
}
