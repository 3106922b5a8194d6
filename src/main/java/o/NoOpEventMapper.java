/*
 * Activity with no members of its own; everything comes from YouTubeBaseActivity.
 */
package o;

import com.google.android.youtube.player.YouTubeBaseActivity;

public class NoOpEventMapper extends YouTubeBaseActivity {

}
