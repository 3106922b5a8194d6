package com.prirero.android.ui.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.prirero.android.NewUser;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.ui.videocall.detail.PaxListDetailBottomSheetFragment;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.CallSessionHolder;
import host.NoGlHost;
import kotlin.Pair;
import o.CallSession;
import o.ServiceLocator;
import shared.CallOnboardingActivity;

/** The video call's participant list and its room-full notice, over the call's screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallParticipantsTest {

    @After
    public void leaveCall() {
        CallSession session = CallSessionHolder.current();
        session.subscribers().setValue(new ArrayList<>());
        session.subscriberNames().setValue(new HashMap<>());
        session.setActive(false);
        session.setState(null);
        ServiceLocator.eventHolder().setEvent(null);
    }

    /** The call's screen as the conversation screen starts it from the running app, in an event where the user is "me-1". */
    private static CallOnboardingActivity joinCall() throws Exception {
        // no stored event that the splash would open in place of the test's one (the store lives for the whole run)
        NewUser.forgetStoredEvents();
        NoGlHost.apply();
        PrireRoActivity app = Robolectric.buildActivity(PrireRoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ScreenWait.pastSplash(app);
        PrireRoEvent event = new PrireRoEvent();
        event.setEid("event-1");
        event.setPid("me-1");
        ServiceLocator.eventHolder().setEvent(event);
        app.startActivity(CallOnboardingActivity.createIntent(app, "Team call", "conversation-1"));
        Intent started = shadowOf(app).getNextStartedActivity();
        CallOnboardingActivity call = Robolectric.buildActivity(CallOnboardingActivity.class, started).setup().get();
        CallSessionHolder.current().setActive(true);
        return call;
    }

    private static List<String> shownNames(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.pax_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void theListShowsTheUserFirstThenTheCallsCamerasButNoSharedScreen() throws Exception {
        CallOnboardingActivity call = joinCall();
        CallSession session = CallSessionHolder.current();
        Subscriber ana = new Subscriber(new Stream(Stream.StreamVideoType.StreamVideoTypeCamera));
        Subscriber anasScreen = new Subscriber(new Stream(Stream.StreamVideoType.StreamVideoTypeScreen));
        Subscriber bo = new Subscriber(new Stream(Stream.StreamVideoType.StreamVideoTypeCamera));
        Map<Subscriber, Pair<String, String>> names = new HashMap<>();
        names.put(ana, new Pair<>("pax-ana", "Ana Lima"));
        names.put(anasScreen, new Pair<>("pax-ana", "Ana Lima"));
        names.put(bo, new Pair<>("pax-bo", "Bo Chen"));
        session.subscriberNames().setValue(names);
        session.subscribers().setValue(Arrays.asList(ana, anasScreen, bo));

        PaxListDetailBottomSheetFragment sheet = new PaxListDetailBottomSheetFragment();
        sheet.show(call.getSupportFragmentManager(), "participants");
        ShadowLooper.idleMainLooper();

        RecyclerView list = sheet.getDialog().findViewById(R.id.list);
        List<String> shown = shownNames(list);
        assertEquals(3, shown.size());
        assertEquals(Arrays.asList("Ana Lima", "Bo Chen"), shown.subList(1, 3));
        assertEquals("me-1", ((o.PaxListAdapter) list.getAdapter()).getCurrentList().get(0).getFirst());
    }

    @Test
    public void tappingTheUsersOwnRowClosesTheListSoThatTheProfileCanShow() throws Exception {
        CallOnboardingActivity call = joinCall();
        PaxListDetailBottomSheetFragment sheet = new PaxListDetailBottomSheetFragment();
        sheet.show(call.getSupportFragmentManager(), "participants");
        ShadowLooper.idleMainLooper();
        RecyclerView list = sheet.getDialog().findViewById(R.id.list);
        shownNames(list);

        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(call.getSupportFragmentManager().findFragmentByTag("participants"));
    }

    @Test
    public void leavingAFullRoomEndsTheCallsScreen() throws Exception {
        CallOnboardingActivity call = joinCall();
        VideoCallFullDialogFragment dialog = new VideoCallFullDialogFragment();
        dialog.show(call.getSupportFragmentManager(), "room_full");
        ShadowLooper.idleMainLooper();

        ((Button) dialog.getDialog().findViewById(R.id.leave)).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(call.isFinishing());
    }
}
