package com.prirero.android.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.activation.thirdpartylogin.ActivationThirdPartyLoginFragment;
import com.prirero.android.eventlist.EventListFragment;
import com.prirero.android.eventlist.EventListScreens;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.Injector;
import app.StandInServerRule;
import o.ServiceLocator;

/**
 * A brand whose first page is a third-party login (the seed's KATHERINE, kept as the app's brand as
 * the universal login keeps it): its page shows the form that the activation info describes and
 * sends it to the brand's sign-in provider (the stand-in server's), which answers a member's events.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void forgetTheBrandCode() {
        Injector.applyBrandCode("");
    }

    @Test
    public void aMemberSignsInWithNumberAndClubAfterABlankAndAnUnknownNumberAreRefused() throws Exception {
        Injector.applyBrandCode("KATHERINE");
        ActivityController<PrireRoActivity> controller = NewUserLaunch.launch();
        PrireRoActivity activity = controller.get();
        Fragment page = NewUserLaunch.tapLandingButton(activity);
        assertEquals(ActivationThirdPartyLoginFragment.class, page.getClass());
        View view = page.requireView();
        assertEquals(ServiceLocator.translations().translate("activation.tpl_login_screen.title"),
                ((TextView) view.findViewById(R.id.title)).getText().toString());
        TextInputLayout memberId = view.findViewWithTag("member_id");
        assertEquals("Member number", memberId.getHint().toString());
        Spinner club = view.findViewWithTag("club");
        assertEquals(2, club.getAdapter().getCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.continueButton).getVisibility());

        // the mandatory member number left blank: the page tells so in its field and sends nothing
        view.findViewById(R.id.continueButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ServiceLocator.translations().translate("activation.mandatory_field_error"), memberId.getError().toString());
        assertEquals(View.GONE, view.findViewById(R.id.progressBar).getVisibility());
        assertEquals(page, NewUserLaunch.currentScreen(activity));

        // a number that the provider doesn't know: the field's error is gone, the provider's refusal shows as 1704
        memberId.getEditText().setText("1843");
        view.findViewById(R.id.continueButton).performClick();
        ScreenWait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(memberId.isErrorEnabled());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(ServiceLocator.translations().translate("account.tpl.unauthorized") + " (1704)", message.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(page, NewUserLaunch.currentScreen(activity));

        // Ada's number in her club (South): the event list shows her two invitations
        memberId.getEditText().setText("1815");
        club.setSelection(1);
        view.findViewById(R.id.continueButton).performClick();
        ScreenWait.until(() -> NewUserLaunch.currentScreen(activity) instanceof EventListFragment);
        RecyclerView list = ((EventListFragment) NewUserLaunch.currentScreen(activity)).getBinding().recyclerView;
        ScreenWait.until(() -> EventListScreens.INSTANCE.row(list, "Spring Summit 2027") != null
                && EventListScreens.INSTANCE.row(list, "Autumn Meetup") != null);
        controller.pause().stop().destroy();
    }
}
