package o

import android.app.Dialog
import android.content.Context

/** The app's full-screen dialogs: a light screen of their own over the activity, without a title bar. */
open class BaseDialog(context: Context) : Dialog(context, android.R.style.Theme_Material_Light_NoActionBar)
