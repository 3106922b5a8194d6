package shared

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.databinding.ActivityVideoCallBinding
import com.samsara.beyond23.R
import common.TaskFinisher
import o.BaseActivity

/**
 * The screen a conversation's video call starts from: it carries the call's name and its
 * conversation (under the keys that the call's onboarding dialog reads) and shows the call's name
 * as its title. Its layout (activity_video_call) holds the call's graph: the onboarding first, whose
 * Join leads on to the call itself. Hanging up ends its task (TaskFinisher: the activity's own
 * finishAndRemoveTask).
 */
class CallOnboardingActivity : BaseActivity(), TaskFinisher {

    val callName: String?
        get() = intent.getStringExtra(CALL_NAME_KEY)

    val conversationId: String?
        get() = intent.getStringExtra(CONVERSATION_ID_KEY)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = callName
        setContentView(ActivityVideoCallBinding.inflate(layoutInflater).root)
        (supportFragmentManager.findFragmentById(R.id.video_call_nav_host) as NavHostFragment)
            .navController.setGraph(R.xml.video_call_navigation, intent.extras)
    }

    companion object {
        const val CALL_NAME_KEY = "VideoCallActivity.CALL_NAME_KEY"
        const val CONVERSATION_ID_KEY = "VideoCallActivity.CONVERSATION_ID_KEY"

        @JvmStatic
        fun createIntent(context: Context, callName: String, conversationId: String): Intent =
            Intent(context, CallOnboardingActivity::class.java)
                .putExtra(CALL_NAME_KEY, callName)
                .putExtra(CONVERSATION_ID_KEY, conversationId)
    }
}
