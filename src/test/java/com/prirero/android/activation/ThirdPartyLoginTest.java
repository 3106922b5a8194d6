package com.prirero.android.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.activation.thirdpartylogin.ActivationThirdPartyLoginFragment;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.Injector;
import app.StandInServerRule;
import o.ServiceLocator;

/**
 * A brand whose first page is a third-party login (the seed's KATHERINE, kept as the app's brand as
 * the universal login keeps it): its page shows the form that the activation info describes.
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
    public void theThirdPartyLoginPageShowsItsFormAndTellsABlankMandatoryField() throws Exception {
        Injector.applyBrandCode("KATHERINE");
        ActivityController<PrireRoActivity> controller = NewUserLaunch.launch();
        Fragment page = NewUserLaunch.tapLandingButton(controller.get());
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
        assertEquals(page, NewUserLaunch.currentScreen(controller.get()));

        // filled in and sent again: the field's error is gone
        memberId.getEditText().setText("1843");
        view.findViewById(R.id.continueButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(memberId.isErrorEnabled());
        controller.pause().stop().destroy();
    }
}
