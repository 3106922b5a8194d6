package common;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;

import com.samsara.beyond23.R;
import com.prirero.android.ui.player.PlayerFragment;

import o.PrireRoUri;
import o.UriParser;

/**
 * A tap on a feed post's image: a post with a video plays it in the player; else the image opens
 * full screen when the post asks for it, or the post's link runs.
 */
public final class PostClickListener implements View.OnClickListener {
    private final boolean fullScreenOnClick;
    private final String postUrl;
    private final String videoUrl;
    private final String imageUrl;

    public PostClickListener(boolean fullScreenOnClick, String postUrl, String videoUrl, String imageUrl) {
        this.fullScreenOnClick = fullScreenOnClick;
        this.postUrl = postUrl;
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(videoUrl)) {
            Navigation.findNavController(v).navigate(R.id.to_fragment_player, PlayerFragment.playerArgs(videoUrl, null), null, null);
        } else if (fullScreenOnClick && !TextUtils.isEmpty(imageUrl)) {
            Navigation.findNavController(v).navigate(R.id.to_custom_tab, UriParser.toArguments(imageUrl), null, null);
        } else if (!TextUtils.isEmpty(postUrl)) {
            PrireRoUri.parse(postUrl).toFunction().execute(FragmentManager.findFragment(v));
        }
    }
}
