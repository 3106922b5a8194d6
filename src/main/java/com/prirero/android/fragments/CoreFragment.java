/*
 * Builds the common screen behaviour for the app's fragments. When a layout id is set, it inflates
 * that layout, wrapping it in a ToolbarLayout under a themed Toolbar when hasToolbar is true, and
 * it logs lifecycle callbacks when asked to. After the activity is created it sends a screen_view
 * event to Firebase Analytics. The toolbar, nav-icon and home flags are restored in onCreate from
 * the saved state or, failing that, the arguments, and are written back in onSaveInstanceState;
 * onCreateView then consumes them. Before that work, onCreate and onDetach run staged counter
 * comparisons gated on bytesG, which keep their results and timestamps in static fields looked up
 * by reflection. NavEvents are rendered with RenderValues and run as PrireRoUri functions against
 * this fragment.
 */
package com.prirero.android.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.samsara.beyond23.R;
import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.AppLog;
import o.DecoderState;
import o.ServiceLocator;
import o.ToolbarLayout;
import o.DebugCheck;
import o.PrireRoUri;
import o.ReflectionHelper;
import o.TemplateRenderer;
import o.TrHelper;
import o.NamedView;
import shared.ErrorLogger;

/**
 * Subclasses pass their content layout through the int constructor; with the no-argument
 * constructor the id stays 0, so onCreateView returns null and the fragment has no view unless a
 * subclass overrides onCreateView.
 */
public abstract class CoreFragment extends Fragment implements NamedView {

    /**
     * Uses CoreFragment's own simple name rather than the subclass's, so every screen logs under
     * one tag; logLifecycle appends `this` to tell instances apart.
     */
    protected static final String TAG = CoreFragment.class.getSimpleName();

    /**
     * Read by inflateFragmentView, so any change must happen before onCreateView. onCreate
     * overwrites it from the "with_toolbar" key of the saved state or arguments when either bundle
     * exists.
     */
    public boolean hasToolbar = true;
    /**
     * Only used in the toolbar branch of inflateFragmentView, where it is handed to
     * setDisplayHomeAsUpEnabled; restored and saved under "show_nav_back".
     */
    public boolean hasNavIcon = true;
    public String title;
    /**
     * Set only by the toolbar branch of inflateFragmentView and cleared in onDestroyView.
     * setTitle, inflateMenu and clearMenu null-check it, so they do nothing on screens without a
     * toolbar or after the view is gone.
     */
    public Toolbar toolbar;
    /**
     * False by default; a subclass sets it to true to route every lifecycle callback through
     * AppLog.debug.
     */
    protected boolean logLifecycle = false;
    /**
     * Mirrors the last value passed to onPictureInPictureModeChanged; it starts false until the
     * first call.
     */
    private boolean isInPictureInPicture = false;

    /**
     * Restored from and saved under "is_home", defaulting to false when neither bundle carries the
     * key.
     */
    public boolean isHome = false;
    /**
     * Zero means the fragment has no layout; inflateFragmentView returns null for it before
     * touching the toolbar.
     */
    private int contentLayoutId;

    /**
     * The lint suppression covers the second, non-default constructor. The default FragmentFactory
     * re-creates fragments through this no-argument one, so after recreation contentLayoutId is 0
     * unless the subclass's own no-argument constructor supplies it.
     */
    @SuppressLint("ValidFragment")
    public CoreFragment() {
    }

    @SuppressLint("ValidFragment")
    public CoreFragment(int contentLayoutId) {
        // Kept until onCreateView hands it to inflateFragmentView; nothing else reads it.
        this.contentLayoutId = contentLayoutId;
    }

    /**
     * The analytics event is sent here, after the host activity exists, so getContext is normally
     * non-null. It fires again each time the fragment goes through this callback, for example
     * after recreation.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifecycle("lifecycle onActivityCreated : ");
        sendFirebaseAnalytics();
    }

    /**
     * Sends nothing when there is no context or when a subclass's createFirebaseAnalyticsBundle
     * returns null, so returning null is how a screen opts out.
     */
    private void sendFirebaseAnalytics() {
        Context context = getContext();
        Bundle bundle = createFirebaseAnalyticsBundle();
        if (context != null && bundle != null) {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    /**
     * Both the screen name and the screen class are the runtime subclass's simple name, so two
     * subclasses with the same simple name report as one screen. Override this to add parameters
     * or return null to suppress the event.
     */
    @Nullable
    protected Bundle createFirebaseAnalyticsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        return bundle;
    }

    /**
     * Only logs; menu items for toolbar screens are added through inflateMenu rather than this
     * callback.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        logLifecycle("lifecycle onCreateOptionsMenu : ");
    }

    /** The content layout of [view] (as inflateFragmentView made it): with a toolbar, it stands under the toolbar in the ToolbarLayout. */
    protected View contentView(View view) {
        // inflateFragmentView adds the toolbar first and the content second, so index 1 is the
        // content; any view that is not a ToolbarLayout came from the no-toolbar branch and is
        // itself the content.
        return view instanceof ToolbarLayout ? ((ToolbarLayout) view).getChildAt(1) : view;
    }

    @CallSuper
    protected View inflateFragmentView(LayoutInflater inflater, ViewGroup container, int contentLayoutId) {
        if (contentLayoutId == 0) {
            return null;
        }
        if (hasToolbar) {
            ToolbarLayout toolbarLayout = new ToolbarLayout(requireContext());
            // A fixed id lets the framework save and restore view state for the wrapper across
            // recreation.
            toolbarLayout.setId(R.id.fragment_toolbar_layout_id);
            toolbarLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Marking the wrapper, and below the content, as a transition group makes fragment
            // transitions move each as one unit instead of animating their children one by one.
            toolbarLayout.setTransitionGroup(true);

            // Inflating with a null root means the XML root's layout_ attributes are ignored,
            // which is why explicit ToolbarLayout.LayoutParams are built and set right after.
            toolbar = (Toolbar) inflater.inflate(R.layout.fragment_toolbar, null);
            toolbar.setId(R.id.fragment_toolbar_id);
            ToolbarLayout.LayoutParams toolbarLayoutParams = new ToolbarLayout.LayoutParams(ToolbarLayout.LayoutParams.MATCH_PARENT, ToolbarLayout.LayoutParams.WRAP_CONTENT);
            toolbarLayoutParams.gravity = Gravity.NO_GRAVITY;
            toolbar.setLayoutParams(toolbarLayoutParams);

            // Colours are applied before the toolbar is added or made the action bar, so they are
            // in place on the first draw; Themer.applyToolbar below runs afterwards and may still
            // change them.
            setupToolbarColor(toolbar);
            toolbarLayout.addView(toolbar);

            // Also inflated with a null root, so the content layout's own root layout_ attributes
            // are dropped in favour of the params set below.
            View contentView = inflater.inflate(contentLayoutId, null);
            ToolbarLayout.LayoutParams contentLayoutParams = new ToolbarLayout.LayoutParams(ToolbarLayout.LayoutParams.MATCH_PARENT, 0);
            // Refers to the id set on the toolbar above; if that setId moved after this line, the
            // reference would point at an id the toolbar does not yet have.
            contentLayoutParams.above = toolbar.getId();
            contentLayoutParams.weight = 0;
            contentView.setLayoutParams(contentLayoutParams);
            // setTransitionGroup exists only on ViewGroup, so a content layout whose root is a
            // single View is added without it.
            if (contentView instanceof ViewGroup) {
                ((ViewGroup) contentView).setTransitionGroup(true);
            }
            toolbarLayout.addView(contentView);

            ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(hasNavIcon);
            // Applies the "navigation_bar" directives to the toolbar using getNavThemeDirectives,
            // which subclasses can override to theme their own toolbar.
            Themer.applyToolbar("navigation_bar", toolbar, getNavThemeDirectives());
            // Clears the title to an empty string; a subclass shows a real title by calling
            // setTitle(String) after this method returns.
            setTitle();

            return toolbarLayout;
        } else {
            // Passing the container supplies the right layout params, while attachToRoot false
            // leaves attaching the returned view to the FragmentManager. The toolbar field is not
            // set on this path.
            return inflater.inflate(contentLayoutId, container, false);
        }
    }

    /**
     * Picks colours from one of two sources. When the contrast-mode appearance is anything but
     * Default, it uses the contrast palette: Background3, falling back to white, and Primary,
     * falling back to black. Otherwise it reads the theme's "navigation_bar" node:
     * background_color falling back to white, and title.font_color also falling back to white.
     * Jackson's path() returns a missing node rather than null, so absent keys do not throw here;
     * the resulting colour is up to parseColor and its fallback.
     */
    protected void setupToolbarColor(Toolbar toolbar) {
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        ContrastModeHelper contrastModeHelper = ServiceLocator.contrastModeHelper();

        // Example: with Appearance.Default this is false and both colours come from the theme
        // JSON; with any other appearance both come from contrastModeHelper.
        boolean restrictedApp = contrastModeHelper.getAppearance() != ContrastModeHelper.Appearance.Default;

        JsonNode navThemeDirectives = themeHelper.currentTheme().getDefault().path("navigation_bar");
        // Runs on the navigation_bar node before background_color is read below, so any change it
        // makes to that node is seen by the read.
        Themer.updateBackgroundColor(navThemeDirectives);

        int navigationBarBackgroundColor;
        if (restrictedApp) {
            navigationBarBackgroundColor = contrastModeHelper.resolveColor(ContrastModeColor.Background3, Color.WHITE);
        } else {
            String actionbarBackgroundColor = navThemeDirectives.path("background_color").asText();
            navigationBarBackgroundColor = themeHelper.parseColor(actionbarBackgroundColor, Color.WHITE);
        }
        toolbar.setBackgroundColor(navigationBarBackgroundColor);

        int navigationTextColor;
        if (restrictedApp) {
            navigationTextColor = contrastModeHelper.resolveColor(ContrastModeColor.Primary, Color.BLACK);
        } else {
            String navigationTextColorString = navThemeDirectives.path("title").path("font_color").asText();
            // The theme fallback for the title is white, unlike the black fallback in contrast
            // mode, so a theme missing font_color gives white text.
            navigationTextColor = themeHelper.parseColor(navigationTextColorString, Color.WHITE);
        }
        toolbar.setTitleTextColor(navigationTextColor);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logLifecycle("lifecycle onAttach : ");
    }

    /**
     * Everything runs inside one try so that checked exceptions thrown by the reflective steps
     * (the `throw cause` lines) leave through rethrow unchanged. When bytesG is non-empty, five
     * staged comparisons run before super.onCreate. The first and fifth throw on a mismatch and so
     * stop fragment creation; the second, third and fifth stop early without comparing when no
     * application context can be found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (bytesG.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            // The first decodeString pair yields a class name and a method name. Every stage below
            // resolves them again with Class.forName and getDeclaredMethod and invokes the static
            // no-argument method, taking its Long result as the current reading to compare stamps
            // against and to store as new stamps.
            char sourceSeed = (char) (AndroidCharacter.getMirror('0') - 48);
            int sourceShift = KeyEvent.getMaxKeyCode() >> 16;
            char[] sourceKey = {};
            char[] sourceData = {};
            char[] sourceState = {};
            Object[] sourceResult;
            Object[] sourceResultRef = sourceResult = new Object[1];
            decodeString(sourceSeed, sourceShift, sourceKey, sourceData, sourceState, sourceResult);
            String decodedClassName = (String) sourceResultRef[0];
            char memberSeed = (char) (37909 - ExpandableListView.getPackedPositionChild(0L));
            int memberShift = -12597403 + TextUtils.getOffsetBefore("", 0);
            char[] memberKey = {};
            char[] memberData = {};
            char[] memberState = {};
            Object[] memberResult;
            Object[] memberResultRef = memberResult = new Object[1];
            decodeString(memberSeed, memberShift, memberKey, memberData, memberState, memberResult);
            String decodedMethodName = (String) memberResultRef[0];

            // Integrity check: reuse the stored counters while they are fresh, otherwise recompute and store them.
            Object[] firstCounters;
            // Each stage uses nested labelled blocks. Breaking out of the inner "stale" block
            // falls through to the recompute code, while reaching "break firstLoaded" jumps past
            // it with the cached counters. Every path therefore leaves firstCounters assigned
            // before the comparison.
            firstLoaded: {
                firstStale: {
                    try {
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                        Class holderClass = (Class) ReflectionHelper.write(64
                                - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                4 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1),
                                (char) (15222 - TextUtils.getCapsMode("", 0, 0)));
                        // The stamp is read with getLong(null), so the field is static on the
                        // class returned by ReflectionHelper.write. A stored value of -1 marks
                        // counters that were never computed and sends the stage to recompute.
                        byte nameSeed = (byte) bytesG[43];
                        long stamp = holderClass.getField(decodeFieldName(nameSeed, (byte) (nameSeed | 0x36), (byte) -bytesG[33])).getLong(null);
                        if (stamp == -1L) {
                            break firstStale;
                        }
                        // Stale test, example: with a stamp of 5000 and a reading of 6000, 5000 +
                        // 1944 = 6944 is not below 6000, so the cached counters are reused; with a
                        // reading of 7000, 6944 < 7000 and they are recomputed.
                        if (stamp + 1944L < ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue()) {
                            break firstStale;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while reading the stamp, such as a missing field
                        // or a wrong type, becomes a bare RuntimeException with no cause attached.
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ReflectionHelper.write(64 - (android.os.Process.myTid() >> 22),
                            3 - TextUtils.indexOf("", ""), (char) (15221 - TextUtils.indexOf("", '0')));
                    byte[] table = bytesG;
                    // Fresh path: loads the Object[] counters cached by an earlier recompute from
                    // another static field and skips the recompute.
                    firstCounters = (Object[]) holderClass.getField(decodeFieldName((byte) (table[62] + 1), (byte) table[43], (byte) table[11])).get(null);
                    break firstLoaded;
                }
                Object checker;
                try {
                    // Recompute starts by creating a checker object through the no-argument
                    // constructor of a reflectively found class.
                    int checkerIndex = 118 - android.os.Process.getGidForName("");
                    int checkerLength = 13 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    checker = ((Class) ReflectionHelper.write(checkerIndex, checkerLength,
                            (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps failures from inside the constructor or method in an
                    // exception whose cause is the real error. That cause is rethrown when present
                    // so the original failure, not the wrapper, reaches rethrow; this unwrap
                    // pattern repeats after every reflective call below.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int expected;
                try {
                    Object[] checkerArgs = {checker};
                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                    long uptime = SystemClock.uptimeMillis();
                    // The expected value comes from a static method taking the checker as its one
                    // argument, with the parameter type itself resolved through
                    // ReflectionHelper.write. The result must be an Integer, or the cast fails.
                    expected = (Integer) ((Class) ReflectionHelper.write((packedGroup < 0L ? -1
                            : packedGroup == 0L ? 0 : 1) + 64,
                            4 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1),
                            (char) (15222 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))))
                            .getMethod(decodeFieldName((byte) (bytesG[62] + 1), (byte) bytesG[43], (byte) bytesG[11]),
                            (Class) ReflectionHelper.write(67 - (ViewConfiguration.getTouchSlop() >> 8),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 35,
                            (char) (38540 - TextUtils.getTrimmedLength("")))).invoke(null, checkerArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Counters layout used by every stage: slot 0 holds the actual count and slot 1
                // the expected count, each in an int[1]. Here the actual count is fixed at 0, so
                // the stage passes only when the call returned 0; for example, an expected value
                // of 3 gives a mismatch.
                firstCounters = new Object[]{new int[1], new int[1]};
                ((int[]) firstCounters[0])[0] = 0;
                ((int[]) firstCounters[1])[0] = expected;
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class holderClass = (Class) ReflectionHelper.write(65
                        - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1),
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 3,
                        (char) (TextUtils.indexOf("", '0', 0, 0) + 15223));
                byte[] table = bytesG;
                // The counters are stored before the new stamp is written below, so a fresh stamp
                // is only ever saved once its counters are in place for the next run to load.
                holderClass.getField(decodeFieldName((byte) (table[62] + 1), (byte) table[43], (byte) table[11])).set(null, firstCounters);
                long now;
                try {
                    // Takes a new reading for the stamp; a failure here, after the counters were
                    // stored, leaves the previous stamp in place.
                    now = ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                Class stampClass = (Class) ReflectionHelper.write(64 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                        3 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (char) (15221 - MotionEvent.axisFromString("")));
                byte[] stampTable = bytesG;
                byte stampSeed = (byte) stampTable[43];
                stampClass.getField(decodeFieldName(stampSeed, (byte) (stampSeed | 0x36), (byte) -stampTable[33])).set(null, stamp);
            }
            int firstExpected = ((int[]) firstCounters[1])[0];
            int firstActual = ((int[]) firstCounters[0])[0];
            // A mismatch builds a DebugCheck from both counts and the constant 4096, then throws
            // with the actual count as message. The throw happens before super.onCreate, so the
            // fragment is not created.
            if (firstActual != firstExpected) {
                new DebugCheck(firstActual, firstExpected, 4096);
                throw new RuntimeException(String.valueOf(firstActual));
            }

            // Second stage, same cache pattern with its own holder fields and the same 1944
            // window. Breaking secondCheck when no application context is found skips both the
            // recompute and the comparison for this stage only.
            secondCheck: {
                Object[] secondCounters;
                secondLoaded: {
                    secondStale: {
                        try {
                            Class holderClass = (Class) ReflectionHelper.write(102
                                    - (ViewConfiguration.getKeyRepeatDelay() >> 16), 11 - Color.red(0),
                                    (char) Drawable.resolveOpacity(0, 0));
                            byte nameSeed = (byte) (bytesG[12] + 1);
                            long stamp = holderClass.getField(decodeFieldName(nameSeed, (byte) (nameSeed << 1), (byte) -bytesG[9])).getLong(null);
                            if (stamp == -1L) {
                                break secondStale;
                            }
                            if (stamp + 1944L < ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue()) {
                                break secondStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        secondCounters = (Object[]) ((Class) ReflectionHelper.write((zoomTimeout < 0L ? -1
                                : zoomTimeout == 0L ? 0 : 1) + 101, 11 - Gravity.getAbsoluteGravity(0, 0),
                                (char) (TextUtils.indexOf("", '0', 0, 0) + 1)))
                                .getField(decodeFieldName((byte) 80, (byte) 37, (byte) (countH >>> 2))).get(null);
                        break secondLoaded;
                    }
                    char contextClassSeed = (char) (20258 - (byte) KeyEvent.getModifierMetaStateMask());
                    int contextClassShift = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                    char[] contextClassKey = {};
                    char[] contextClassData = {};
                    char[] contextClassState = {};
                    Object[] contextClassResult = new Object[1];
                    decodeString(contextClassSeed, contextClassShift, contextClassKey, contextClassData, contextClassState, contextClassResult);
                    // The context comes from a static no-argument method named by the next
                    // decodeString pair; its result is narrowed to the application context so the
                    // check does not hold on to an activity.
                    Class<?> contextSource = Class.forName((String) contextClassResult[0]);
                    char contextMethodSeed = (char) (Color.blue(0) + 13885);
                    int contextMethodShift = ViewConfiguration.getJumpTapTimeout() >> 16;
                    char[] contextMethodKey = {};
                    char[] contextMethodData = {};
                    char[] contextMethodState = {};
                    Object[] contextMethodResult = new Object[1];
                    decodeString(contextMethodSeed, contextMethodShift, contextMethodKey, contextMethodData, contextMethodState, contextMethodResult);
                    Context context = (Context) contextSource.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break secondCheck;
                    }
                    // objectValue is an int produced by a static method that receives this
                    // fragment as a plain Object. The class and method names come from decodeBytes
                    // over bytesI, with the same seeds in every stage and in onDetach.
                    int objectValue;
                    try {
                        Object[] valueArgs = {this};
                        byte valueClassSeed = (byte) bytesI[25];
                        byte valueClassLength = (byte) valueClassSeed;
                        Object[] valueClassResult = new Object[1];
                        decodeBytes(valueClassSeed, valueClassLength, (byte) (valueClassLength | 0x24), valueClassResult);
                        Class<?> valueClass = Class.forName((String) valueClassResult[0]);
                        byte valueMethodSeed = (byte) bytesI[9];
                        byte valueMethodLength = (byte) bytesI[25];
                        Object[] valueMethodResult = new Object[1];
                        decodeBytes(valueMethodSeed, valueMethodLength, (byte) (valueMethodLength | 0x15), valueMethodResult);
                        objectValue = ((Integer) valueClass.getMethod((String) valueMethodResult[0], Object.class).invoke(null, valueArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    byte nameSeed;
                    byte nameLength;
                    try {
                        // Arguments are laid out in the order of the looked-up signature (Context,
                        // int): the application context first, then objectValue.
                        Object[] counterArgs = new Object[2];
                        counterArgs[1] = objectValue;
                        counterArgs[0] = context;
                        int checkerIndex = View.MeasureSpec.getSize(0) + 102;
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        float friction = ViewConfiguration.getScrollFriction();
                        Class checkerClass = (Class) ReflectionHelper.write(checkerIndex,
                                11 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                (char) ((friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) - 1));
                        // nameSeed and nameLength are kept so the same field name can be rebuilt
                        // when the counters are stored after this try.
                        nameSeed = (byte) 80;
                        nameLength = (byte) 37;
                        secondCounters = (Object[]) checkerClass.getMethod(decodeFieldName(nameSeed, nameLength, (byte) (countH >>> 2)), Context.class, int.class)
                                .invoke(null, counterArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int holderIndex = 101 - TextUtils.lastIndexOf("", '0', 0, 0);
                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                    ((Class) ReflectionHelper.write(holderIndex,
                            11 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1),
                            (char) (AndroidCharacter.getMirror('0') - 48))).getField(decodeFieldName(nameSeed, nameLength, (byte) (countH >>> 2)))
                            .set(null, secondCounters);
                    // New stamp reading; as in the first stage, it is written only after the
                    // counters are stored.
                    long now;
                    try {
                        now = ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    int stampIndex = 102 - Gravity.getAbsoluteGravity(0, 0);
                    float pointLength = PointF.length(0.0F, 0.0F);
                    Class stampClass = (Class) ReflectionHelper.write(stampIndex, 11 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                            (char) Color.blue(0));
                    byte[] table = bytesG;
                    byte stampSeed = (byte) (table[12] + 1);
                    stampClass.getField(decodeFieldName(stampSeed, (byte) (stampSeed << 1), (byte) -table[9])).set(null, stamp);
                }
                int secondExpected = ((int[]) secondCounters[1])[0];
                int secondActual = ((int[]) secondCounters[0])[0];
                // A mismatch records a DebugCheck with the actual and expected counts and the
                // constant 512.
                if (secondActual != secondExpected) {
                    new DebugCheck(secondActual, secondExpected, 512);
                    Toast.makeText(null, secondActual + ((Integer) null).intValue(), 1).show();
                }
            }

            // Third stage: same structure as the second but with a shorter window of 1876 and its
            // own holder fields. Breaking thirdCheck skips it when no application context is
            // available.
            thirdCheck: {
                Object[] thirdCounters;
                thirdLoaded: {
                    thirdStale: {
                        try {
                            int holderIndex = 101 - TextUtils.indexOf("", '0');
                            int holderLength = 11 - Color.red(0);
                            float maxVolume = AudioTrack.getMaxVolume();
                            long stamp = ((Class) ReflectionHelper.write(holderIndex, holderLength,
                                    (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))))
                                    .getField(decodeFieldName((byte) (bytesG[62] + 1), (byte) bytesG[43], (byte) bytesG[11])).getLong(null);
                            if (stamp == -1L) {
                                break thirdStale;
                            }
                            // Example: a stamp of 5000 stays fresh up to a reading of 6876; at
                            // 6877, 5000 + 1876 < 6877 and the counters are recomputed.
                            if (stamp + 1876L < ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue()) {
                                break thirdStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ReflectionHelper.write(102 - KeyEvent.keyCodeFromString(""),
                                TextUtils.indexOf("", '0') + 12, (char) KeyEvent.normalizeMetaState(0));
                        byte[] table = bytesG;
                        byte nameSeed = (byte) table[43];
                        thirdCounters = (Object[]) holderClass.getField(decodeFieldName(nameSeed, (byte) (nameSeed | 0x36), (byte) -table[33])).get(null);
                        break thirdLoaded;
                    }
                    char contextClassSeed = (char) (Gravity.getAbsoluteGravity(0, 0) + 20259);
                    int contextClassShift = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                    char[] contextClassKey = {};
                    char[] contextClassData = {};
                    char[] contextClassState = {};
                    Object[] contextClassResult = new Object[1];
                    decodeString(contextClassSeed, contextClassShift, contextClassKey, contextClassData, contextClassState, contextClassResult);
                    Class<?> contextSource = Class.forName((String) contextClassResult[0]);
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    char contextMethodSeed = (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)
                            + 13884);
                    int contextMethodShift = -1 - TextUtils.lastIndexOf("", '0', 0);
                    char[] contextMethodKey = {};
                    char[] contextMethodData = {};
                    char[] contextMethodState = {};
                    Object[] contextMethodResult = new Object[1];
                    decodeString(contextMethodSeed, contextMethodShift, contextMethodKey, contextMethodData, contextMethodState, contextMethodResult);
                    Context context = (Context) contextSource.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int objectValue;
                    try {
                        Object[] valueArgs = {this};
                        byte valueClassSeed = (byte) bytesI[25];
                        byte valueClassLength = (byte) valueClassSeed;
                        Object[] valueClassResult = new Object[1];
                        decodeBytes(valueClassSeed, valueClassLength, (byte) (valueClassLength | 0x24), valueClassResult);
                        Class<?> valueClass = Class.forName((String) valueClassResult[0]);
                        byte valueMethodSeed = (byte) bytesI[9];
                        byte valueMethodLength = (byte) bytesI[25];
                        Object[] valueMethodResult = new Object[1];
                        decodeBytes(valueMethodSeed, valueMethodLength, (byte) (valueMethodLength | 0x15), valueMethodResult);
                        objectValue = ((Integer) valueClass.getMethod((String) valueMethodResult[0], Object.class).invoke(null, valueArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] counterArgs = new Object[2];
                        counterArgs[1] = objectValue;
                        counterArgs[0] = context;
                        float pointLength = PointF.length(0.0F, 0.0F);
                        Class checkerClass = (Class) ReflectionHelper.write((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 102,
                                11 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                (char) (ExpandableListView.getPackedPositionChild(0L) + 1));
                        byte nameSeed = (byte) (bytesG[12] + 1);
                        // The checker method is found by a name built with the seeds the second
                        // stage used for its stamp field, with signature (Context, int).
                        thirdCounters = (Object[]) checkerClass.getMethod(decodeFieldName(nameSeed, (byte) (nameSeed << 1), (byte) -bytesG[9]), Context.class, int.class)
                                .invoke(null, counterArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class holderClass = (Class) ReflectionHelper.write(103
                            - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
                            TextUtils.getCapsMode("", 0, 0) + 11, (char) TextUtils.indexOf("", ""));
                    byte[] table = bytesG;
                    byte nameSeed = (byte) table[43];
                    // Stores the new counters, then, below, a new stamp under this stage's own
                    // stamp field.
                    holderClass.getField(decodeFieldName(nameSeed, (byte) (nameSeed | 0x36), (byte) -table[33])).set(null, thirdCounters);
                    long now;
                    try {
                        now = ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    int stampIndex = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 102;
                    int stampLength = (ViewConfiguration.getTouchSlop() >> 8) + 11;
                    long elapsed = SystemClock.elapsedRealtime();
                    Class stampClass = (Class) ReflectionHelper.write(stampIndex, stampLength,
                            (char) ((elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1) - 1));
                    byte[] stampTable = bytesG;
                    stampClass.getField(decodeFieldName((byte) (stampTable[62] + 1), (byte) stampTable[43], (byte) stampTable[11])).set(null, stamp);
                }
                int thirdExpected = ((int[]) thirdCounters[1])[0];
                int thirdActual = ((int[]) thirdCounters[0])[0];
                // Mismatch records a DebugCheck with the constant 4 in place of the other stages'
                // constants.
                if (thirdActual != thirdExpected) {
                    new DebugCheck(thirdActual, thirdExpected, 4);
                    Toast.makeText(null, thirdActual + ((Integer) null).intValue(), 1).show();
                }
            }

            // Fourth stage: no context lookup, and the checker takes only objectValue (signature
            // int). The window is 1951, so a stamp of 5000 is reused up to a reading of 6951.
            Object[] fourthCounters;
            fourthLoaded: {
                byte nameSeed;
                fourthStale: {
                    try {
                        Class holderClass = (Class) ReflectionHelper.write(Color.alpha(0) + 102,
                                10 - ExpandableListView.getPackedPositionChild(0L), (char) Color.blue(0));
                        // Assigned before either break inside the try, so nameSeed is definitely
                        // assigned when the stamp field name is rebuilt with it at the end of the
                        // recompute.
                        nameSeed = (byte) 83;
                        long stamp = holderClass.getField(decodeFieldName(nameSeed, (byte) -bytesG[84], (byte) bytesG[43])).getLong(null);
                        if (stamp == -1L) {
                            break fourthStale;
                        }
                        if (stamp + 1951L < ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue()) {
                            break fourthStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    int holderIndex = 102 - (KeyEvent.getMaxKeyCode() >> 16);
                    int holderLength = 11 - Color.blue(0);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class holderClass = (Class) ReflectionHelper.write(holderIndex, holderLength,
                            (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
                    byte[] table = bytesG;
                    fourthCounters = (Object[]) holderClass.getField(decodeFieldName((byte) (table[3] + 1), (byte) 42, (byte) -table[33])).get(null);
                    break fourthLoaded;
                }
                int objectValue;
                try {
                    Object[] valueArgs = {this};
                    byte valueClassSeed = (byte) bytesI[25];
                    byte valueClassLength = (byte) valueClassSeed;
                    Object[] valueClassResult = new Object[1];
                    decodeBytes(valueClassSeed, valueClassLength, (byte) (valueClassLength | 0x24), valueClassResult);
                    Class<?> valueClass = Class.forName((String) valueClassResult[0]);
                    byte valueMethodSeed = (byte) bytesI[9];
                    byte valueMethodLength = (byte) bytesI[25];
                    Object[] valueMethodResult = new Object[1];
                    decodeBytes(valueMethodSeed, valueMethodLength, (byte) (valueMethodLength | 0x15), valueMethodResult);
                    objectValue = ((Integer) valueClass.getMethod((String) valueMethodResult[0], Object.class).invoke(null, valueArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // A single-element argument array matching the checker's one int parameter.
                    Object[] counterArgs = {objectValue};
                    int checkerIndex = TextUtils.indexOf("", "") + 102;
                    long elapsed = SystemClock.elapsedRealtime();
                    float maxVolume = AudioTrack.getMaxVolume();
                    fourthCounters = (Object[]) ((Class) ReflectionHelper.write(checkerIndex,
                            12 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1),
                            (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)))
                            .getMethod(decodeFieldName((byte) (bytesG[62] + 1), (byte) bytesG[43], (byte) bytesG[11]), int.class)
                            .invoke(null, counterArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holderClass = (Class) ReflectionHelper.write((ViewConfiguration.getScrollBarSize() >> 8) + 102,
                        ExpandableListView.getPackedPositionGroup(0L) + 11, (char) (MotionEvent.axisFromString("") + 1));
                byte[] table = bytesG;
                // Counters and stamp for this stage live on classes chosen by their own
                // ReflectionHelper.write arguments and field names, separate from the other
                // stages' holders.
                holderClass.getField(decodeFieldName((byte) (table[3] + 1), (byte) 42, (byte) -table[33])).set(null, fourthCounters);
                long now;
                try {
                    now = ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                float friction = ViewConfiguration.getScrollFriction();
                Class stampClass = (Class) ReflectionHelper.write(103
                        - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1),
                        11 - (ViewConfiguration.getScrollBarSize() >> 8), (char) Color.green(0));
                byte[] stampTable = bytesG;
                stampClass.getField(decodeFieldName(nameSeed, (byte) -stampTable[84], (byte) stampTable[43])).set(null, stamp);
            }
            int fourthExpected = ((int[]) fourthCounters[1])[0];
            int fourthActual = ((int[]) fourthCounters[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthCounters[2]);
                int[] values = new int[fourthActual];
                int lastIndex = fourthActual - 1;
                values[lastIndex] = 1;
                Toast.makeText(null, values[fourthActual * lastIndex % 2 - 1], 1).show();
            }

            // Fifth stage: window 2020. Its checker class and method are named by decodeName over
            // bytesP, and its first parameter type by decodeBytes. No application context skips
            // the stage.
            fifthCheck: {
                Object[] fifthCounters;
                fifthLoaded: {
                    fifthStale: {
                        try {
                            long stamp = ((Class) ReflectionHelper.write((KeyEvent.getMaxKeyCode() >> 16) + 113,
                                    6 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                    (char) View.combineMeasuredStates(0, 0)))
                                    .getField(decodeFieldName((byte) (bytesG[62] + 1), (byte) bytesG[43], (byte) bytesG[11])).getLong(null);
                            if (stamp == -1L) {
                                break fifthStale;
                            }
                            // Example: a stamp of 5000 stays fresh up to a reading of 7020.
                            if (stamp + 2020L < ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue()) {
                                break fifthStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        int holderIndex = 113 - Color.red(0);
                        int holderLength = 6 - (ViewConfiguration.getLongPressTimeout() >> 16);
                        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class holderClass = (Class) ReflectionHelper.write(holderIndex, holderLength,
                                (char) ((packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1) + 1));
                        byte[] table = bytesG;
                        byte nameSeed = (byte) (table[12] + 1);
                        fifthCounters = (Object[]) holderClass.getField(decodeFieldName(nameSeed, (byte) (nameSeed << 1), (byte) -table[9])).get(null);
                        break fifthLoaded;
                    }
                    char contextClassSeed = (char) (Color.rgb(0, 0, 0) + 16797475);
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    int contextClassShift = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1;
                    char[] contextClassKey = {};
                    char[] contextClassData = {};
                    char[] contextClassState = {};
                    Object[] contextClassResult = new Object[1];
                    decodeString(contextClassSeed, contextClassShift, contextClassKey, contextClassData, contextClassState, contextClassResult);
                    Class<?> contextSource = Class.forName((String) contextClassResult[0]);
                    char contextMethodSeed = (char) (13885 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    int contextMethodShift = (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 1;
                    char[] contextMethodKey = {};
                    char[] contextMethodData = {};
                    char[] contextMethodState = {};
                    Object[] contextMethodResult = new Object[1];
                    decodeString(contextMethodSeed, contextMethodShift, contextMethodKey, contextMethodData, contextMethodState, contextMethodResult);
                    Context context = (Context) contextSource.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheck;
                    }
                    int objectValue;
                    try {
                        Object[] valueArgs = {this};
                        byte valueClassSeed = (byte) bytesI[25];
                        byte valueClassLength = (byte) valueClassSeed;
                        Object[] valueClassResult = new Object[1];
                        decodeBytes(valueClassSeed, valueClassLength, (byte) (valueClassLength | 0x24), valueClassResult);
                        Class<?> valueClass = Class.forName((String) valueClassResult[0]);
                        byte valueMethodSeed = (byte) bytesI[9];
                        byte valueMethodLength = (byte) bytesI[25];
                        Object[] valueMethodResult = new Object[1];
                        decodeBytes(valueMethodSeed, valueMethodLength, (byte) (valueMethodLength | 0x15), valueMethodResult);
                        objectValue = ((Integer) valueClass.getMethod((String) valueMethodResult[0], Object.class).invoke(null, valueArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Three arguments matching the resolved signature: the application
                        // context, objectValue, and the constant 4 for the second int parameter.
                        Object[] counterArgs = new Object[3];
                        counterArgs[2] = 4;
                        counterArgs[1] = objectValue;
                        counterArgs[0] = context;
                        byte checkerSeed = (byte) -bytesP[116];
                        byte checkerLength = (byte) bytesP[56];
                        Class<?> checkerClass = Class.forName(decodeName(checkerSeed, checkerLength, (byte) (checkerLength | 0x42)));
                        byte checkMethodSeed = (byte) bytesP[11];
                        String checkMethodName = decodeName(checkMethodSeed, (byte) (checkMethodSeed - 4), (byte) bytesP[45]);
                        // The first parameter type is resolved from a decoded class name, not
                        // written as Context.class, so lookup succeeds only if that name resolves
                        // to a type the checker method declares.
                        Class[] parameterTypes = new Class[3];
                        byte typeSeed = (byte) -bytesI[32];
                        byte typeLength = (byte) bytesI[9];
                        byte typeIndex = (byte) bytesI[7];
                        Object[] typeResult = new Object[1];
                        decodeBytes(typeSeed, typeLength, typeIndex, typeResult);
                        parameterTypes[0] = Class.forName((String) typeResult[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthCounters = (Object[]) checkerClass.getMethod(checkMethodName, parameterTypes).invoke(null, counterArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int holderIndex = (ViewConfiguration.getPressedStateDuration() >> 16) + 113;
                    int holderLength = TextUtils.indexOf("", '0', 0) + 7;
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class holderClass = (Class) ReflectionHelper.write(holderIndex, holderLength,
                            (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1));
                    byte[] table = bytesG;
                    byte nameSeed = (byte) (table[12] + 1);
                    // Stored before the stamp written below, as in every stage.
                    holderClass.getField(decodeFieldName(nameSeed, (byte) (nameSeed << 1), (byte) -table[9])).set(null, fifthCounters);
                    long now;
                    try {
                        now = ((Long) Class.forName(decodedClassName).getDeclaredMethod(decodedMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int stampIndex = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 112;
                    int stampLength = 6 - (android.os.Process.myPid() >> 22);
                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class stampClass = (Class) ReflectionHelper.write(stampIndex, stampLength,
                            (char) (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1));
                    byte[] stampTable = bytesG;
                    stampClass.getField(decodeFieldName((byte) (stampTable[62] + 1), (byte) stampTable[43], (byte) stampTable[11])).set(null, stamp);
                }
                int fifthExpected = ((int[]) fifthCounters[1])[0];
                int fifthActual = ((int[]) fifthCounters[0])[0];
                // Mismatch: two static methods, "write" and "IconCompatParcelizer", are called
                // with the counters and their results collected, then a RuntimeException carrying
                // the actual count ends onCreate before super.onCreate runs.
                if (fifthActual != fifthExpected) {
                    List reports = new ArrayList<>();
                    Object firstReport;
                    try {
                        // invoke takes its arguments as an Object[], so the counters array is
                        // wrapped as the single element matching the Object[] parameter; passed
                        // bare, its elements would be spread as separate arguments.
                        Object[] reportArgs = {fifthCounters};
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        int reportIndex = 930 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                        int reportLength = 32 - TextUtils.lastIndexOf("", '0', 0, 0);
                        float friction = ViewConfiguration.getScrollFriction();
                        firstReport = ((Class) ReflectionHelper.write(reportIndex, reportLength,
                                (char) ((friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 65324)))
                                .getMethod("write", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] reportArgs = {fifthCounters};
                        int reportIndex = 929 - TextUtils.indexOf("", "", 0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        secondReport = ((Class) ReflectionHelper.write(reportIndex,
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 32,
                                (char) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 65324)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(secondReport);
                    throw new RuntimeException(String.valueOf(fifthActual));
                }
            }

            }
            // Runs only after every stage has passed or been skipped. super.onCreate must come
            // before the flags are read, as Fragment requires it to be called.
            super.onCreate(savedInstanceState);
            logLifecycle("lifecycle onCreate : ");

            // The saved state wins over the arguments, so after recreation the flags reflect what
            // onSaveInstanceState wrote. Example: arguments with with_toolbar=false on first
            // creation give hasToolbar false, and rotation carries false through the saved bundle.
            // Absent keys fall back to the same defaults as the fields.
            if (savedInstanceState != null) {
                hasToolbar = savedInstanceState.getBoolean("with_toolbar", true);
                hasNavIcon = savedInstanceState.getBoolean("show_nav_back", true);
                isHome = savedInstanceState.getBoolean("is_home", false);
            } else if (getArguments() != null) {
                hasToolbar = getArguments().getBoolean("with_toolbar", true);
                hasNavIcon = getArguments().getBoolean("show_nav_back", true);
                isHome = getArguments().getBoolean("is_home", false);
            }
        } catch (Throwable throwable) {
            // Passes any Throwable, checked or not, out of onCreate unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifecycle("lifecycle onCreateView : " + this);
        // The returned view may be null when contentLayoutId is 0.
        return inflateFragmentView(inflater, container, contentLayoutId);
    }

    /**
     * Subclasses overriding this must call through so the lifecycle log line and Fragment's own
     * handling still run.
     */
    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("lifecycle onViewCreated : " + this);
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle("lifecycle onStart : ");
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("lifecycle onResume : ");
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("lifecycle onPause : ");
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifecycle("lifecycle onStop : ");
    }

    /**
     * A fragment can outlive its view, so the menu is cleared, the click listener removed and the
     * toolbar reference dropped, leaving no hold on the old view hierarchy. Later calls to
     * setTitle or inflateMenu become no-ops until the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifecycle("lifecycle onDestroyView : ");

        if (toolbar != null) {
            clearMenu();
            toolbar.setOnClickListener(null);
            toolbar = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in onCreate; renaming one side silently resets that flag to
        // its default after recreation.
        outState.putBoolean("with_toolbar", hasToolbar);
        outState.putBoolean("show_nav_back", hasNavIcon);
        outState.putBoolean("is_home", isHome);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle("lifecycle onDestroy : ");
    }

    /**
     * One staged comparison with window 2014 runs before super.onDetach when bytesG is non-empty.
     * It resolves its reading source anew instead of reusing names from onCreate. Every path that
     * does not throw reaches super.onDetach, including the early return when no application
     * context is found, since Fragment requires that call.
     */
    @Override
    public void onDetach() {
        try {
            if (bytesG.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            Object[] counters;
            detachLoaded: {
                detachStale: {
                    try {
                        long stamp = ((Class) ReflectionHelper.write(112 - (byte) KeyEvent.getModifierMetaStateMask(),
                                Color.blue(0) + 6, (char) (ViewConfiguration.getJumpTapTimeout() >> 16)))
                                .getField(decodeFieldName((byte) (bytesG[62] + 1), (byte) bytesG[43], (byte) bytesG[11])).getLong(null);
                        if (stamp == -1L) {
                            break detachStale;
                        }
                        // Example: a stamp of 5000 gives a deadline of 7014, so a reading of 7014
                        // keeps the cached counters and 7015 forces a recompute.
                        long deadline = stamp + 2014L;
                        char sourceSeed = (char) TextUtils.getOffsetBefore("", 0);
                        int sourceShift = android.os.Process.getGidForName("") + 1;
                        char[] sourceKey = {};
                        char[] sourceData = {};
                        char[] sourceState = {};
                        Object[] sourceResult = new Object[1];
                        decodeString(sourceSeed, sourceShift, sourceKey, sourceData, sourceState, sourceResult);
                        Class<?> sourceClass = Class.forName((String) sourceResult[0]);
                        char memberSeed = (char) (37910 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                        int memberShift = View.getDefaultSize(0, 0) - 12597403;
                        char[] memberKey = {};
                        char[] memberData = {};
                        char[] memberState = {};
                        Object[] memberResult = new Object[1];
                        decodeString(memberSeed, memberShift, memberKey, memberData, memberState, memberResult);
                        if (deadline < ((Long) sourceClass.getDeclaredMethod((String) memberResult[0]).invoke(null)).longValue()) {
                            break detachStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    float complexFloat = TypedValue.complexToFloat(0);
                    float pointLength = PointF.length(0.0F, 0.0F);
                    float friction = ViewConfiguration.getScrollFriction();
                    Class holderClass = (Class) ReflectionHelper.write((complexFloat > 0.0F ? 1
                            : complexFloat == 0.0F ? 0 : -1) + 113, 6 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                            (char) ((friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) - 1));
                    byte[] table = bytesG;
                    byte nameSeed = (byte) (table[12] + 1);
                    counters = (Object[]) holderClass.getField(decodeFieldName(nameSeed, (byte) (nameSeed << 1), (byte) -table[9])).get(null);
                    break detachLoaded;
                }
                char contextClassSeed = (char) (AndroidCharacter.getMirror('0') + 20211);
                int contextClassShift = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                char[] contextClassKey = {};
                char[] contextClassData = {};
                char[] contextClassState = {};
                Object[] contextClassResult = new Object[1];
                decodeString(contextClassSeed, contextClassShift, contextClassKey, contextClassData, contextClassState, contextClassResult);
                Class<?> contextSource = Class.forName((String) contextClassResult[0]);
                long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                char contextMethodSeed = (char) (13884 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1));
                int contextMethodShift = KeyEvent.getMaxKeyCode() >> 16;
                char[] contextMethodKey = {};
                char[] contextMethodData = {};
                char[] contextMethodState = {};
                Object[] contextMethodResult = new Object[1];
                decodeString(contextMethodSeed, contextMethodShift, contextMethodKey, contextMethodData, contextMethodState, contextMethodResult);
                Context context = (Context) contextSource.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without an application context the comparison is skipped, but super.onDetach and
                // the log still run before returning.
                if (context == null) {
                    super.onDetach();
                    logLifecycle("lifecycle onDetach : ");
                    return;
                }
                int objectValue;
                try {
                    Object[] valueArgs = {this};
                    byte valueClassSeed = (byte) bytesI[25];
                    byte valueClassLength = (byte) valueClassSeed;
                    Object[] valueClassResult = new Object[1];
                    decodeBytes(valueClassSeed, valueClassLength, (byte) (valueClassLength | 0x24), valueClassResult);
                    Class<?> valueClass = Class.forName((String) valueClassResult[0]);
                    byte valueMethodSeed = (byte) bytesI[9];
                    byte valueMethodLength = (byte) bytesI[25];
                    Object[] valueMethodResult = new Object[1];
                    decodeBytes(valueMethodSeed, valueMethodLength, (byte) (valueMethodLength | 0x15), valueMethodResult);
                    objectValue = ((Integer) valueClass.getMethod((String) valueMethodResult[0], Object.class).invoke(null, valueArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Same three-argument layout as the fifth onCreate stage: context,
                    // objectValue, then the constant 4.
                    Object[] counterArgs = new Object[3];
                    counterArgs[2] = 4;
                    counterArgs[1] = objectValue;
                    counterArgs[0] = context;
                    Class<?> checkerClass = Class.forName(decodeName((byte) -bytesP[116], (byte) bytesP[6], (byte) -bytesP[70]));
                    byte checkMethodSeed = (byte) bytesP[6];
                    String checkMethodName = decodeName(checkMethodSeed, (byte) (checkMethodSeed | 0x35), (byte) bytesP[6]);
                    Class[] parameterTypes = new Class[3];
                    byte typeSeed = (byte) -bytesI[32];
                    byte typeLength = (byte) bytesI[9];
                    byte typeIndex = (byte) bytesI[7];
                    Object[] typeResult = new Object[1];
                    decodeBytes(typeSeed, typeLength, typeIndex, typeResult);
                    parameterTypes[0] = Class.forName((String) typeResult[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    counters = (Object[]) checkerClass.getMethod(checkMethodName, parameterTypes).invoke(null, counterArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holderClass = (Class) ReflectionHelper.write(TextUtils.lastIndexOf("", '0') + 114,
                        ImageFormat.getBitsPerPixel(0) + 7, (char) Color.blue(0));
                byte[] table = bytesG;
                byte nameSeed = (byte) (table[12] + 1);
                // Counters are stored first and the stamp after, matching the order used in
                // onCreate.
                holderClass.getField(decodeFieldName(nameSeed, (byte) (nameSeed << 1), (byte) -table[9])).set(null, counters);
                long now;
                try {
                    // The reading for the new stamp is resolved through its own decodeString pair.
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char sourceSeed = (char) (degrees > 0.0 ? 1
                            : degrees == 0.0 ? 0 : -1);
                    int sourceShift = ExpandableListView.getPackedPositionGroup(0L);
                    char[] sourceKey = {};
                    char[] sourceData = {};
                    char[] sourceState = {};
                    Object[] sourceResult = new Object[1];
                    decodeString(sourceSeed, sourceShift, sourceKey, sourceData, sourceState, sourceResult);
                    Class<?> sourceClass = Class.forName((String) sourceResult[0]);
                    char memberSeed = (char) (37909 - ImageFormat.getBitsPerPixel(0));
                    int memberShift = -12597403 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    char[] memberKey = {};
                    char[] memberData = {};
                    char[] memberState = {};
                    Object[] memberResult = new Object[1];
                    decodeString(memberSeed, memberShift, memberKey, memberData, memberState, memberResult);
                    now = ((Long) sourceClass.getDeclaredMethod((String) memberResult[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                int stampIndex = ExpandableListView.getPackedPositionGroup(0L) + 113;
                long threadTime = SystemClock.currentThreadTimeMillis();
                Class stampClass = (Class) ReflectionHelper.write(stampIndex,
                        7 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                        (char) TextUtils.getTrimmedLength(""));
                byte[] stampTable = bytesG;
                stampClass.getField(decodeFieldName((byte) (stampTable[62] + 1), (byte) stampTable[43], (byte) stampTable[11])).set(null, stamp);
            }
            int expected = ((int[]) counters[1])[0];
            int actual = ((int[]) counters[0])[0];
            // On mismatch the two report methods are called with the counters, as in the fifth
            // onCreate stage.
            if (actual != expected) {
                List reports = new ArrayList<>();
                Object firstReport;
                try {
                    Object[] reportArgs = {counters};
                    firstReport = ((Class) ReflectionHelper.write(929 - TextUtils.indexOf("", "", 0, 0),
                            33 - TextUtils.indexOf("", "", 0), (char) (65325 - Color.blue(0))))
                            .getMethod("write", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(firstReport);
                Object secondReport;
                try {
                    Object[] reportArgs = {counters};
                    int reportIndex = 929 - Drawable.resolveOpacity(0, 0);
                    int reportLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 33;
                    long elapsed = SystemClock.elapsedRealtime();
                    secondReport = ((Class) ReflectionHelper.write(reportIndex, reportLength,
                            (char) ((elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1) + 65324)))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(secondReport);
                Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
            }
            }
            super.onDetach();
            logLifecycle("lifecycle onDetach : ");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Appends `this` so lines from different instances of the same screen can be told apart.
     */
    private void logLifecycle(String message) {
        if (logLifecycle)
            AppLog.debug(TAG, message + this);
    }

    public TrHelper getTrHelper() {
        // Fetched from ServiceLocator on each call rather than kept in a field.
        return ServiceLocator.translations();
    }

    public ThemeHelper getThemeHelper() {
        return ThemeHelper.getInstance();
    }

    /**
     * A null type means no filtering: every non-null event in the list is executed.
     */
    public void executeEvents(List<NavEvent> events, RenderValues renderValues) {
        executeEvents(events, null, renderValues);
    }

    /**
     * Runs events in list order and skips null entries and events of other types. Each event's
     * failure is caught and logged, so one bad event does not stop the rest. A null list returns
     * at once.
     */
    public void executeEvents(List<NavEvent> events, NavEvent.NavEventType navEventType, RenderValues renderValues) {

        if (events == null) {
            return;
        }

        for (NavEvent navEvent : events) {
            if (navEvent != null && (navEventType == null || navEvent.getType() == navEventType)) {
                try {
                    // The event target is a template filled from renderValues before it is parsed.
                    String url = TemplateRenderer.render(navEvent.getTarget(), renderValues);

                    // Without a scheme, fall back to the action from the render values
                    if (Uri.parse(url).getScheme() != null) {
                        // The function runs with this fragment as its host.
                        PrireRoUri.parse(url).toFunction().execute(this);
                    } else {
                        PrireRoUri.fromMap((Map) renderValues.get("action")).toFunction().execute(this);
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(TAG, "Unable to execute event!", e);
                }
            }
        }
    }

    public void setTitle() {
        // Sets an empty title; called right after the toolbar is built, so subclasses set their
        // own title afterwards.
        setTitle("");
    }

    public void setTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * cloneInContext makes a copy of the inflater bound to a ContextThemeWrapper, so themeID
     * styles only this inflation while the original inflater keeps its theme.
     */
    protected View inflateThemedView(ViewGroup parent, LayoutInflater layoutInflater, int layoutId, int themeID, boolean attachToRoot) {
        LayoutInflater inflater = layoutInflater.cloneInContext(new ContextThemeWrapper(getActivity(), themeID));
        return inflater.inflate(layoutId, parent, attachToRoot);
    }

    public boolean isActive() {
        // True only while the fragment is added to an activity and not detached by a transaction.
        return isAdded() && !isDetached();
    }

    /**
     * Returns the whole default theme node; inflateFragmentView passes it to Themer.applyToolbar,
     * and subclasses can override it to theme their toolbar differently.
     */
    protected JsonNode getNavThemeDirectives() {
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        return themeHelper.currentTheme().getDefault();
    }

    /**
     * Hides the activity's custom action bar view rather than removing it, so it can be shown
     * again later; does nothing when the fragment has no activity or no custom view exists.
     */
    protected void clearCustomActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBarWrapper = activity.getSupportActionBar();
            if (actionBarWrapper != null && actionBarWrapper.getCustomView() != null) {
                actionBarWrapper.getCustomView().setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    public FragmentManager getActivityFragmentManager() {
        // Returns the activity's fragment manager, not this fragment's child manager, or null
        // while not attached.
        return getActivity() == null ? null : getActivity().getSupportFragmentManager();
    }

    protected Menu inflateMenu(int resId) {
        if (toolbar == null) {
            return null;
        }
        // Toolbar.inflateMenu adds to the items already there, so calling this twice without
        // clearMenu duplicates them.
        toolbar.inflateMenu(resId);
        return toolbar.getMenu();
    }

    public void clearMenu() {
        if (toolbar != null) {
            toolbar.getMenu().clear();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        // The base call runs first and the flag is updated after it.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        this.isInPictureInPicture = isInPictureInPictureMode;
    }

    public boolean getIsInPictureInPicture() {
        return isInPictureInPicture;
    }

    /** The key under which a reported error names the screen's document and the event's user. */
    protected static final String LOGGED_EVENT_ID = "logged_event_id";

    /**
     * Logs an error that the user meets on this screen, with its chain of causes and the values
     * that tell where it happened.
     */
    protected void recordUserFacingExceptionChain(Throwable error, Map<String, ?> details) {
        // The details map is folded into the message through its toString, with the error passed
        // separately so ErrorLogger receives its cause chain.
        ErrorLogger.logError(TAG, "User-facing error on " + getClass().getSimpleName() + " " + details, error);
    }

    /** The app's user in the open event; null while no event is open. */
    @Nullable
    public AppUser getAppUser() {
        // Returns a new AppUser and EventUser on each call, built from the held event's pid, so
        // instances should be compared by id rather than by identity.
        PrireRoEvent event = ServiceLocator.eventHolder().getEvent();
        return event == null ? null : new AppUser(new EventUser(event.getPid()));
    }

    /** The app's user, as the open event knows them. */
    public static final class AppUser {
        /**
         * Set once by the package-private constructor; only getAppUser creates instances.
         */
        private final EventUser eventUser;

        AppUser(EventUser eventUser) {
            this.eventUser = eventUser;
        }

        public EventUser getEventUser() {
            return eventUser;
        }
    }

    /** A user as one event knows them: their id there (the event's pid). */
    public static final class EventUser {
        /**
         * The held event's pid, as passed by getAppUser.
         */
        private final String id;

        EventUser(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    // Decodes an obfuscated character sequence into result[0].
    private static void decodeString(char seed, int shift, char[] key, char[] data, char[] state, Object[] result) {
        // Works on clones, so the caller's key and state arrays are left as they were. The seed is
        // XORed into the first key char and the shift added to the third state char, then one
        // output char is produced per data char.
        DecoderState decoderState = new DecoderState();
        char[] keyCopy = (char[]) key.clone();
        char[] stateCopy = (char[]) state.clone();
        keyCopy[0] = (char) (seed ^ keyCopy[0]);
        stateCopy[2] += (char) shift;
        int length = data.length;
        char[] decoded = new char[length];
        decoderState.index = 0;
        while (decoderState.index < length) {
            // The key and state are four-slot rings; at step i it reads key[i % 4] and state[(i +
            // 2) % 4] and writes slot (i + 3) % 4.
            int stateIndex = (decoderState.index + 2) % 4;
            int keyIndex = (decoderState.index + 3) % 4;
            // Multiply-and-add step: the next key value is (key * 32718 + state) mod 65535, and
            // the quotient of the same kind of sum becomes the new state in the written slot,
            // acting as a carry.
            decoderState.current = (char) ((keyCopy[decoderState.index % 4] * 32718 + stateCopy[stateIndex]) % 65535);
            stateCopy[keyIndex] = (char) ((keyCopy[keyIndex] * 32718 + stateCopy[stateIndex]) / 65535);
            keyCopy[keyIndex] = decoderState.current;
            int position = decoderState.index;
            char dataChar = data[decoderState.index];
            // Each output char is the new key value XOR the data char XOR the three static keys,
            // each first XORed with the same mask; initKeys must therefore have run, which the
            // static initializer ensures.
            decoded[position] = (char) (int) (keyCopy[keyIndex] ^ dataChar ^ (xorKeyLong ^ 0x14823a556e69764eL)
                    ^ (int) (xorKeyInt ^ 0x14823a556e69764eL) ^ (char) (int) (xorKeyChar ^ 0x14823a556e69764eL));
            decoderState.index++;
        }
        // The output has exactly as many chars as the data array.
        result[0] = new String(decoded);
    }

    // Builds a name from the bytesG table.
    private static String decodeFieldName(byte indexSeed, byte valueSeed, int lengthSeed) {
        // Produces lengthSeed + 4 chars. The first is 119 - valueSeed, and each next one subtracts
        // the next bytesG entry, starting at index 87 - indexSeed, plus 14. Example with made-up
        // table bytes: valueSeed 3 gives 116 first, and a table byte of 5 then gives 116 - 5 - 14
        // = 97.
        byte[] table = bytesG;
        int length = lengthSeed + 4;
        int value = 119 - valueSeed;
        int index = 86 - indexSeed;
        byte[] out = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            position = 0;
            value = index + -value - 14;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            out[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                // The hibyte constructor with 0 maps each byte b to the char b & 0xFF, so every
                // char falls in the range 0 to 255.
                return new String(out, 0);
            }
            byte delta = table[index];
            position = next;
            value = value + -delta - 14;
        }
    }

    // Builds a name from the bytesP table.
    private static String decodeName(short valueSeed, int lengthSeed, int indexSeed) {
        // Produces 57 - lengthSeed chars. The first is 114 - valueSeed, and each next one adds
        // bytesP[index] + 3 with index starting at indexSeed + 4. Example: lengthSeed 56 yields a
        // single char and reads no table entry.
        int index = indexSeed + 4;
        byte[] table = bytesP;
        int value = 114 - valueSeed;
        int length = 57 - lengthSeed;
        byte[] out = new byte[length];
        int position;
        if (table == null) {
            value = length + value + 3;
            position = 0;
            index++;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            out[position] = (byte) value;
            if (next == length) {
                return new String(out, 0);
            }
            value = value + table[index] + 3;
            position = next;
            index++;
        }
    }

    static void initKeys() {
        // Must run before any decodeString call; the static initializer calls it last, after the
        // tables are set.
        xorKeyChar = '\uaf6a';
        xorKeyLong = 1477807766329980494L;
        xorKeyInt = 1852405326;
    }

    // Builds a name from the bytesI table into result[0].
    private static void decodeBytes(short valueSeed, short lengthSeed, byte indexSeed, Object[] result) {
        // Produces lengthSeed * 7 + 16 chars, for example 16 for lengthSeed 0 and 30 for 2. The
        // first is 106 - valueSeed, then index is advanced before each read, so the first table
        // entry used is bytesI[indexSeed + 5], and each step subtracts that entry plus 4.
        int index = indexSeed + 4;
        int value = 106 - valueSeed;
        int length = lengthSeed * 7 + 16;
        byte[] table = bytesI;
        byte[] out = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            value = last - value - 4;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            out[position] = (byte) value;
            if (position == last) {
                result[0] = new String(out, 0);
                return;
            }
            position++;
            index++;
            value = value - table[index] - 4;
        }
    }

    @Override
    public String getViewName() {
        // Required by NamedView; subclasses override it to give their own name.
        return "";
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic type erasure makes the cast unchecked, so the original throwable, even a checked
        // one, propagates unchanged. The RuntimeException return type exists only so callers can
        // write `throw rethrow(t)` and the compiler sees the path end.
        throw (T) thrown;
    }

    /**
     * The three keys stay at their default zeros until initKeys sets them in the static
     * initializer.
     */
    private static long xorKeyLong;
    private static int xorKeyInt;
    private static char xorKeyChar;
    public static final byte[] bytesP;
    public static final int countQ;
    /**
     * Besides feeding decodeFieldName, its length gates the staged comparisons in onCreate and
     * onDetach.
     */
    public static final byte[] bytesG;
    /**
     * Used as countH >>> 2, which is 24, for the lengthSeed in several decodeFieldName calls,
     * giving names of 24 + 4 = 28 chars.
     */
    public static final int countH;
    private static byte[] bytesI;
    public static final int offsetConst;

    static {
        bytesP = new byte[]{};
        countQ = 220;
        bytesG = new byte[]{};
        countH = 99;
        bytesI = new byte[]{};
        offsetConst = 86;
        // Runs after the tables and counts are assigned, so the keys are set before any instance's
        // onCreate can call decodeString.
        initKeys();
    }

}
