/*
 * Holds a script name and its AppScriptInfo for a ScriptEntry, and name() and scriptInfo() return
 * them; each public constructor ends in the private one, which passes zero to ScriptEntry.
 */
package common

import com.prirero.android.models.AppScriptInfo

abstract class NamedScriptEntry private constructor(
	private val scriptName: String,
	private val appScriptInfo: AppScriptInfo,
	marker: Byte,
) : ScriptEntry(scriptName, appScriptInfo, 0.toByte()) {

	/**
	 * Goes through the monitor constructor below, so the cast default monitor is dropped there as
	 * well.
	 */
	constructor(scriptName: String, appScriptInfo: AppScriptInfo) : this(
		scriptName,
		appScriptInfo,
		DefaultMonitors.DEFAULT as FrameRateVitalMonitor
	)

	// The monitor argument is accepted but not kept.
	constructor(
		scriptName: String,
		appScriptInfo: AppScriptInfo,
		monitor: FrameRateVitalMonitor
	) : this(scriptName, appScriptInfo, 0.toByte())

	override fun name(): String = scriptName

	override fun scriptInfo(): AppScriptInfo = appScriptInfo
}
