package o

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities (the launcher and the live stream screen).
 */
open class BaseActivity : AppCompatActivity()
