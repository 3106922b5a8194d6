/*
 * Zero-argument action that first sets the shared flag to false and then calls the stored callback
 * with the group's name and the chosen script's AppScriptInfo.
 */
package o

import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Lambda

internal class ScriptMenuSelectAction(
        private val function: (String, AppScriptInfo) -> Unit,
        private val group: ScriptGroup,
        private val script: ScriptGroup.Script,
        private val flag: ChannelRef<Boolean>
    ) : Lambda<Unit>(0), () -> Unit {
    override fun invoke(): Unit {
        // Clear the flag, then report the selected script
        ScriptMenu.setFlag(flag, false)
        function.invoke(group.name, script.appScriptInfo)
    }
}
