/*
 * Opens the device's contact editor prefilled from the function's parameters. execute first
 * records an export-contact analytics event, but only when the tracker accepts the event and
 * do-not-track is off. It then reads seven text fields from getParameters(), turning each missing
 * value into an empty string, and starts an ACTION_INSERT intent through the given fragment.
 */
package com.prirero.android.functions;

import android.content.Intent;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.utils.analytics.events.ExportContactEvent;

import java.util.Map;

import app.AnalyticsTracker;

class AddContactFunction extends PrireRoFunction {

	/**
	 * Keys looked up in the map from getParameters(); a key that is absent or maps to null yields
	 * an empty string.
	 */
	private static final String
		firstNameKey = "fname",
		lastNameKey = "lname",
		companyKey = "company",
		positionKey = "position",
		phoneKey = "phone",
		emailKey = "email",
		notesKey = "notes";

	@Override
	public void execute(Fragment nav) {
		AnalyticsTracker analyticsTracker = AnalyticsTracker.instance();
		ExportContactEvent event = new ExportContactEvent();
		if (AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack()) {
			analyticsTracker.track(event);
		}
		Map<String, Object> params = getParameters();
		String fname = params.get(firstNameKey) == null ? "" : params.get(firstNameKey).toString();
		String lname = params.get(lastNameKey) == null ? "" : params.get(lastNameKey).toString();
		String company = params.get(companyKey) == null ? "" : params.get(companyKey).toString();
		String position = params.get(positionKey) == null ? "" : params.get(positionKey).toString();
		String phone = params.get(phoneKey) == null ? "" : params.get(phoneKey).toString();
		String email = params.get(emailKey) == null ? "" : params.get(emailKey).toString();
		String notes = params.get(notesKey) == null ? "" : params.get(notesKey).toString();

		// Phone and email are both tagged as work entries. The name joins first and last name with
		// a space, so when both are missing the name is a single space.
		Intent contactsIntent = new Intent(Intent.ACTION_INSERT)
				.setType(ContactsContract.RawContacts.CONTENT_TYPE)
				.putExtra(ContactsContract.Intents.Insert.NAME, fname + " " + lname)
				.putExtra(ContactsContract.Intents.Insert.COMPANY, company)
				.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, position)
				.putExtra(ContactsContract.Intents.Insert.PHONE, phone)
				.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
				.putExtra(ContactsContract.Intents.Insert.EMAIL, email)
				.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
				.putExtra(ContactsContract.Intents.Insert.NOTES, notes)
				.putExtra("finishActivityOnSaveCompleted", true);

		// Started for a result on the fragment, so any reply is delivered to that fragment with
		// request code 27083.
		nav.startActivityForResult(contactsIntent, 27083);
	}
}
