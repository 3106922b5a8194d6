/*
 * Base for a scan screen that turns a scanned string into an invitation or an activation code and
 * hands it to the subclass through the two abstract callbacks. runScanEvents picks the route:
 * invitation links with both query parameters go to onInvitationEmailScanned, and everything else
 * reaches onActivationCodeScanned, stripped of the app scheme prefix or reduced to a URL's code
 * parameter when possible.
 */
package com.prirero.android.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.samsara.beyond23.R;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import o.MainApplication;
import o.ScanNavHandler;
import o.ServiceLocator;
import shared.ErrorLogger;

public abstract class ActivateScanFragment extends ScanNavFragment {

    public ActivateScanFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hasToolbar = false;
        View fragmentView = inflateFragmentView(inflater, container, R.layout.fragment_navd_activate_scan);
        navView = new ScanNavHandler(this, navDoc, fragmentView);

        return fragmentView;
    }

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }

    @Override
    public void onResume() {
        // Set before super.onResume(), so the base class already sees the flag during its resume.
        isActivationScanFragment = true;

        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if(actionBar != null) {
            actionBar.show();
        }

        super.onResume();
    }

    @Override
    public void setNavMenu() {
        super.setNavMenu();

        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(ServiceLocator.translations().translate("instantiation.scan.title"));
        }
    }

    @Override
    protected void runScanEvents(String code) {
        MainApplication application = MainApplication.instance;
        // Any code containing "invite" takes this branch; if email or invitationToken is missing,
        // the else-if branches are skipped and the raw code goes on unchanged as an activation
        // code.
        if (code.contains("invite")) {
            String email = Uri.parse(code).getQueryParameter("email");
            String token = Uri.parse(code).getQueryParameter("invitationToken");

            if (email != null && token != null) {
                onInvitationEmailScanned(token, email);
                return;
            }
        }
        else if (code.startsWith(application.getScheme())) {
            code = code.replace(application.getScheme() + "://act?", "");
        } else {
            // A null result, for text that is no URL or has no code parameter, keeps the scanned
            // text as the code.
            String parsedCode = getCodeFromUrl(code);
            if (parsedCode != null) code = parsedCode;
        }

        onActivationCodeScanned(code);
    }

    protected String getCodeFromUrl(String url) {
        try {
            URL parsedUrl = new URL(url);
            String query = parsedUrl.getQuery();
            if (query == null) return null;
            String[] params = query.split("&");
            Map<String, String> map = new HashMap<>();
            for (String param : params) {
                map.put(param.split("=")[0], param.split("=")[1]);
            }
            return map.get("code");
        } catch (Exception e) {
            ErrorLogger.write(TAG, "Impossible to parse url with activation code", e);
        }

        return null;
    }

    public abstract void onActivationCodeScanned(String activationCode);

    public abstract void onInvitationEmailScanned(String token, String email);
}
