package com.prirero.android.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import com.prirero.android.utils.RenderValues;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import o.ActionRouter;

/** Links that hand their content to another app: a browser tab, the calendar, the contacts, a share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ExternalLinksTest {

    @After
    public void tearDown() {
        Links.close();
    }

    @Test
    public void anExternalUriOpensInABrowserTab() throws Exception {
        Links links = Links.launch();

        links.open("openexternaluri", "{\"uri\":\"https://example.org/floor-plan\"}");

        // getNextStartedActivity removes the intent it returns, so each read sees the next one
        // started.
        Intent started = shadowOf(links.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/floor-plan"), started.getData());
    }

    @Test
    public void aSessionGoesToTheCalendarAppWhenThereIsOne() throws Exception {
        Links links = Links.launch();
        String session = "{\"title\":\"Keynote\",\"location\":\"Hall B\",\"start_date\":1767258000,\"end_date\":1767261600}";

        links.open("nativecalendar", session);
        // No activity yet takes an ACTION_INSERT on the calendar's content URI, so the link starts
        // nothing.
        assertNull(shadowOf(links.activity).getNextStartedActivity());

        ComponentName calendar = new ComponentName("org.example.calendar", "org.example.calendar.EditEvent");
        ShadowPackageManager packages = shadowOf(links.activity.getPackageManager());
        packages.addActivityIfNotPresent(calendar);
        // The filter has to match what the link sends: ACTION_INSERT, the DEFAULT category that
        // startActivity implies, and a content: URI under CalendarContract's authority, which is
        // where Events.CONTENT_URI points.
        IntentFilter filter = new IntentFilter(Intent.ACTION_INSERT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataAuthority(CalendarContract.AUTHORITY, null);
        packages.addIntentFilterForActivity(calendar, filter);
        // The same JSON again, now that the package manager knows an app that takes it.
        links.open("nativecalendar", session);

        Intent started = shadowOf(links.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, started.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, started.getData());
        assertEquals("Keynote", started.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Hall B", started.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // start_date and end_date are seconds and the extras are milliseconds: 1767258000 becomes
        // 1767258000000, and the end is 3600 s, one hour, later.
        assertEquals(1767258000000L, started.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(1767261600000L, started.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void aPersonGoesToTheContactsApp() throws Exception {
        Links links = Links.launch();

        links.open("nativeaddressbook", "{\"fname\":\"Ann\",\"lname\":\"Lee\",\"company\":\"Acme\",\"email\":\"ann@example.org\"}");

        Intent started = shadowOf(links.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, started.getAction());
        assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, started.getType());
        // fname and lname are joined with one space into the single NAME extra: Ann and Lee give
        // "Ann Lee".
        assertEquals("Ann Lee", started.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("Acme", started.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        assertEquals("ann@example.org", started.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
    }

    @Test
    public void sharedTextGoesToTheShareSheet() throws Exception {
        Links links = Links.launch();

        links.open("shareexternal", "{\"params\":{\"title\":\"Share the session\",\"data\":["
                + "{\"type\":\"text\",\"content\":\"Keynote at nine\",\"mime_type\":\"text/plain\"},"
                + "{\"type\":\"url\",\"content\":\"https://example.org/keynote\",\"mime_type\":\"text/plain\"}]}}");

        Intent started = shadowOf(links.activity).getNextStartedActivity();
        // The send intent is wrapped in a chooser and is found inside it under EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Keynote at nine\nhttps://example.org/keynote\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aMailLinkThatTheAppRunsGoesToTheAppThatTakesIt() throws Exception {
        Links links = Links.launch();

        // No intent goes through Links here, so the main looper is idled by hand after each call.
        ActionRouter.launch(new RenderValues(), links.activity, "mailto:desk@example.org");
        ShadowLooper.idleMainLooper();
        // With no app registered for mailto:, nothing is started.
        assertNull(shadowOf(links.activity).getNextStartedActivity());

        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        ShadowPackageManager packages = shadowOf(links.activity.getPackageManager());
        packages.addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        packages.addIntentFilterForActivity(mail, filter);
        ActionRouter.launch(new RenderValues(), links.activity, "mailto:desk@example.org");
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(links.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("mailto:desk@example.org"), started.getData());
    }
}
