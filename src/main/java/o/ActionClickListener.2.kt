package o

import android.view.View

class ActionClickListener(action: ActionDelegate?) : View.OnClickListener {
    private val action: ActionDelegate?

    init {
        this.action = action
    }

    override fun onClick(v: View?) {
        // Every click dispatches the same stored action, which may be null.
        ActionDelegate.dispatch(action)
    }
}
