package common;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import o.PrireRoUri;

/** Runs the app's own URLs (its scheme://...) as the app's functions, from the screen that holds the tapped view. */
public final class UrlOpener {

    private UrlOpener() {
    }

    public static void openUrls(List<String> urls, View source) {
        for (String url : urls) {
            PrireRoUri.parse(url).toFunction().execute(FragmentManager.findFragment(source));
        }
    }
}
