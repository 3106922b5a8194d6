package com.prirero.android.activation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.activation.universallogin.ActivationUniversalLoginFragment;
import com.samsara.beyond23.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.StandInServerRule;
import o.ServiceLocator;

/** A brand with no activation page of its own: the landing page's button opens the universal login, where a brand code is typed. */
@RunWith(RobolectricTestRunner.class)
public class UniversalLoginTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static String translated(String key) {
        return ServiceLocator.translations().translate(key);
    }

    @Test
    public void theUniversalLoginAsksForABrandCodeAndRefusesAnUnknownOne() throws Exception {
        @SuppressWarnings("unchecked")
        List<Object> pages = (List<Object>) server.getClient().getServer().state().activationInfo().get("pages");
        pages.clear();
        ActivityController<PrireRoActivity> controller = NewUserLaunch.launch();
        Fragment page = NewUserLaunch.tapLandingButton(controller.get());
        assertEquals(ActivationUniversalLoginFragment.class, page.getClass());
        View view = page.requireView();
        TextInputLayout brandCode = view.findViewById(R.id.brandingTextInput);
        assertEquals(translated("rebranding.rebranding_labels.rebrand_placeholder"), brandCode.getHint().toString());
        assertEquals(translated("rebranding.rebranding_labels.rebrand_subtitle"),
                ((TextView) view.findViewById(R.id.brandingDescriptionTextView)).getText().toString());

        brandCode.getEditText().setText("NO-SUCH-BRAND");
        view.findViewById(R.id.button).performClick();
        ScreenWait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(translated("rebranding.brand_error_text"), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view.findViewById(R.id.button).getVisibility());
        assertEquals(page, NewUserLaunch.currentScreen(controller.get()));
        controller.pause().stop().destroy();
    }
}
