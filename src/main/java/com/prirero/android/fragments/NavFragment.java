package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.appreload.AppReloadFilter;
import com.prirero.android.appreload.BaseAppReloadReceiver;
import com.prirero.android.appreload.receivers.SimpleAppReloadReceiver;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.navdoc.DecoratedNavDoc;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.ReloadTriggers;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;
import o.ServiceLocator;

/**
 * Base of the screens that show a nav document. The document comes in the arguments under
 * "nav_doc"; the subclass builds its view (navView) from it in onCreateView. While that view
 * exists the screen listens for the broadcasts named by its reload triggers and answers them with
 * onReloadTriggered.
 */
public abstract class NavFragment<ND extends NavDoc, V> extends CoreFragment {

    public static final String ARG_NAV_DOC = "nav_doc";

    /** How a list screen sets its rows under headers. */
    public enum DecorationType {
        PlainDecoration,
        IndexedDecoration,
        GroupedDecoration;

        /** A grid shows no headers; a list takes the decoration its nav doc names. */
        public static DecorationType of(DecoratedNavDoc navDoc) {
            if (navDoc.useGridLayout()) {
                return PlainDecoration;
            }
            if ("indexed".equals(navDoc.getDecoration())) {
                return IndexedDecoration;
            }
            if ("grouped".equals(navDoc.getDecoration())) {
                return GroupedDecoration;
            }
            return PlainDecoration;
        }
    }

    protected ND navDoc;

    protected V navView;

    /** The screen's running load of its data source, cancelled with the view. */
    protected Job sourceLoaderJob;

    private BaseAppReloadReceiver reloadReceiver;

    public NavFragment() {
    }

    public NavFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (navDoc == null && getArguments() != null) {
            navDoc = (ND) getArguments().getSerializable(ARG_NAV_DOC);
        }
        setHasOptionsMenu(providesOptionsMenu());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (toolbar != null) {
            setNavMenu();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerForChanges();
    }

    @Override
    public void onDestroyView() {
        unregisterFromChanges();
        if (sourceLoaderJob != null) {
            sourceLoaderJob.cancel(null);
            sourceLoaderJob = null;
        }
        super.onDestroyView();
    }

    /** The toolbar shows the nav doc's title, translated. */
    @Override
    public void setTitle() {
        if (navDoc == null || navDoc.getTitle() == null) {
            super.setTitle();
        } else {
            setTitle(getTrHelper().translate(navDoc.getTitle()));
        }
    }

    public ND getNavDoc() {
        return navDoc;
    }

    public void setNavDoc(ND navDoc) {
        this.navDoc = navDoc;
    }

    /** Screens that fill the toolbar's menu return true and add their items in setNavMenu. */
    public boolean providesOptionsMenu() {
        return false;
    }

    /** Adds the screen's items to the toolbar's menu. */
    public void setNavMenu() {
    }

    /** Lets a screen add its input to the parameters of the navigation action named actionKey. */
    public void addParamsToNavigationAction(String actionKey, Map<String, Object> params) {
    }

    /**
     * Runs a navigation bar action: its app script, with the screen's input added to its
     * parameters (addParamsToNavigationAction); onSuccess or onError tells how it ended.
     */
    public void handleNavigationAction(NavigationBarAction action, Function0<Unit> onSuccess, Function1<Throwable, Unit> onError) {
        AppScriptInfo script = AppScriptInfo.clone(action);
        addParamsToNavigationAction(action.getActionKey(), script.getParams());
        ServiceLocator.appScriptsExecutor().executeAppScript(script, onSuccess, onError);
    }

    /** A screen shown inside another fragment (not by the nav host) has no toolbar of its own. */
    public boolean isSpotmanFragment() {
        Fragment parent = getParentFragment();
        return parent != null && !(parent instanceof NavHostFragment);
    }

    /** The broadcasts that make this screen load again: its data source's reload triggers. */
    public ReloadTriggers getReloadTriggers() {
        DataSource dataSource = navDoc == null ? null : navDoc.getDataSource();
        return new ReloadTriggers(dataSource == null ? null : dataSource.getReloadTriggers());
    }

    /** The receiver that hears the reload triggers; by default it calls onReloadTriggered. */
    public BaseAppReloadReceiver getAppReloadReceiver() {
        return new SimpleAppReloadReceiver() {
            @Override
            public void onReloadTriggered() {
                NavFragment.this.onReloadTriggered();
            }
        };
    }

    public abstract void onReloadTriggered();

    protected void registerForChanges() {
        ReloadTriggers triggers = getReloadTriggers();
        if (reloadReceiver != null || triggers.isEmpty()) {
            return;
        }
        reloadReceiver = getAppReloadReceiver();
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(reloadReceiver, new AppReloadFilter(triggers));
    }

    public void unregisterFromChanges() {
        if (reloadReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(reloadReceiver);
            reloadReceiver = null;
        }
    }
}
