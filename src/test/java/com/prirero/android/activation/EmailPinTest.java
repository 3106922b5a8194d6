/*
 * Follows a known e-mail from the e-mail page to the PIN page. The PIN is read out of the mail the
 * server recorded, so the test does not hard-code it. A wrong PIN is tried first, then the mailed
 * one. The test ends by opening an event row and waiting for the sync screen. A destination
 * listener, added only once the event list shows rows, records navigation labels, so the last
 * check sees only navigation from the row click on.
 */
package com.prirero.android.activation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.activation.emaillogin.ActivationEmailSuccessFragment;
import com.prirero.android.eventlist.EventListFragment;
import com.prirero.android.eventlist.EventListScreens;
import com.samsara.beyond23.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.StandInServerRule;
import o.ServiceLocator;

/** The PIN page that a known e-mail opens on the e-mail page: the server mailed the PIN. */
@RunWith(RobolectricTestRunner.class)
public class EmailPinTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aWrongPinIsRefusedAndTheMailedOneActivates() throws Exception {
        ActivityController<PrireRoActivity> controller = NewUserLaunch.launch();
        PrireRoActivity activity = controller.get();
        View emailPage = NewUserLaunch.tapLandingButton(activity).requireView();
        TextInputLayout email = emailPage.findViewById(R.id.emailTextInput);
        email.getEditText().setText("grace@example.org");
        emailPage.findViewById(R.id.button).performClick();
        ScreenWait.until(() -> NewUserLaunch.currentScreen(activity) instanceof ActivationEmailSuccessFragment);
        Fragment pinScreen = NewUserLaunch.currentScreen(activity);
        View page = pinScreen.requireView();
        // the seed mails grace the PIN 042042: its leading zero is part of it
        Matcher mailed = Pattern.compile("PIN: (\\d+)")
                .matcher(server.getClient().getServer().state().lastMail("grace@example.org"));
        // find() must run before group(1); without a match, group throws IllegalStateException.
        mailed.find();
        // The PIN is kept as a string so any leading zeros survive; parsing it to a number would
        // drop them.
        String pin = mailed.group(1);
        EditText pinField = page.findViewById(R.id.pinEditText);

        // a wrong PIN: the server refuses it, the page tells so and stays
        pinField.setText(pin.equals("000000") ? "111111" : "000000");
        TextView invalidPin = page.findViewById(R.id.invalidPin);
        // The invalid-PIN label becomes visible only once the server's refusal arrives, hence the
        // wait.
        ScreenWait.until(() -> invalidPin.getVisibility() == View.VISIBLE);
        assertEquals(ServiceLocator.translations().translate("activation.email_login_screen.invalid_pin_code"),
                invalidPin.getText().toString());
        // The same fragment instance is still current, so a refused PIN leaves the user on the
        // page.
        assertEquals(pinScreen, NewUserLaunch.currentScreen(activity));

        // the mailed PIN activates the account and opens its events; its invitation opens through the sync screen
        pinField.setText(pin);
        ScreenWait.until(() -> NewUserLaunch.currentScreen(activity) instanceof EventListFragment);
        RecyclerView list = ((EventListFragment) NewUserLaunch.currentScreen(activity)).getBinding().recyclerView;
        // The event list fills asynchronously; row returns null until a row with that title
        // exists.
        ScreenWait.until(() -> EventListScreens.INSTANCE.row(list, "Spring Summit 2027") != null);
        List<String> visited = new ArrayList<>();
        // The listener is added after the list shows, so visited holds only destinations reached
        // from the row click on, by their labels.
        activity.getNavController().addOnDestinationChangedListener(
                (nav, destination, args) -> visited.add(String.valueOf(destination.getLabel())));
        EventListScreens.INSTANCE.row(list, "Spring Summit 2027").performClick();
        // The sync screen is matched by its destination label string, not by its id.
        ScreenWait.until(() -> visited.contains("fragment_sync"));
        controller.pause().stop().destroy();
    }
}
