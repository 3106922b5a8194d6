/*
 * Opens a calendar app's new-event screen prefilled from the function's parameters. Text fields
 * default to empty strings, and the all-day flag and the start and end times are read through
 * CouchTyper. The intent is launched only when some installed activity resolves it, and the
 * analytics event is tracked only in that case; otherwise a debug line is logged.
 */
package com.prirero.android.functions;

import android.content.Intent;
import android.provider.CalendarContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.utils.analytics.events.ExportCalendarEvent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.AnalyticsTracker;

import org.joda.time.DateTime;
import o.AppLog;

class AddToCalendarFunction extends PrireRoFunction {
	private static final String titleKey = "title",
			allDayKey = "is_all_day",
			urlKey = "url",
			locationKey = "location",
			descriptionKey = "notes",
			startSecondsKey = "start_date",
			endSecondsKey = "end_date";

	@Override
	public void execute(Fragment nav) {
		Map<String, Object> params = getParameters();
		String title = params.get(titleKey) == null ? "" : params.get(titleKey).toString();
		String description = params.get(descriptionKey) == null ? "" : params.get(descriptionKey).toString();
		String location = params.get(locationKey) == null ? "" : params.get(locationKey).toString();
		boolean allDay = CouchTyper.getBoolean(params.get(allDayKey));
		String url = params.get(urlKey) == null ? "" : params.get(urlKey).toString();

		Number startSecond = CouchTyper.getNumber(params.get(startSecondsKey));
		// Parameters carry seconds since the epoch while the calendar extras take milliseconds, so
		// 1700000000 becomes 1700000000000. When getNumber gives null the current time is used, so
		// with both times missing the event starts and ends now.
		long startMS = startSecond != null ? TimeUnit.SECONDS.toMillis(startSecond.longValue()) : DateTime.now().getMillis();
		Number endSecond = CouchTyper.getNumber(params.get(endSecondsKey));
		long endMS = endSecond != null ? TimeUnit.SECONDS.toMillis(endSecond.longValue()) : DateTime.now().getMillis();

		// The url follows the description after a blank line, so an empty url still leaves two
		// trailing newlines. The event is marked busy.
		Intent calendarIntent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMS)
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMS)
				.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, allDay)
				.putExtra(CalendarContract.Events.TITLE, title)
				.putExtra(CalendarContract.Events.DESCRIPTION, description + "\n\n" + url)
				.putExtra(CalendarContract.Events.EVENT_LOCATION, location)
				.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

		// resolveActivity returns null when no installed app handles the insert, and starting such
		// an intent would throw ActivityNotFoundException.
		boolean isIntentSafe = calendarIntent.resolveActivity(nav.getActivity().getPackageManager()) != null;
		if (isIntentSafe) {
			AnalyticsTracker.instance().track(new ExportCalendarEvent());
			nav.startActivityForResult(calendarIntent, 27083);
		} else {
			AppLog.debug(TAG, "Calendar app not found");
		}
	}
}
