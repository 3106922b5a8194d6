/*
 * Ties app-wide services to the start and stop of a LifecycleOwner. onStart registers a
 * connectivity receiver, starts content updates, the RUM session and the logger, and attaches a
 * screen-state observer that runs on-show app scripts. onStop undoes each of these and then
 * flushes crash logs and analytics. The receiver and the observer are fields, so onStop can remove
 * the exact instances onStart added. This means the two callbacks must alternate.
 */
package com.prirero.android.di

import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.AnalyticsTracker

import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.TimedEvent
import com.prirero.android.utils.analytics.events.UsageEvent

import o.CrashLogRepository
import o.UserActivityMonitor
import o.MainApplication
import o.AdvancedRumMonitorHolder
import o.ServiceLocator
import o.Prefs
import o.AppScreenState
import o.RumSession
import o.AppLogger
import o.NetworkMonitor
import o.AppForegroundNotifier

/**
 * The private constructor takes its dependencies directly. The public no-argument constructor
 * fetches them all from ServiceLocator.
 */
class ComponentManager private constructor(
  private val executor: AppScriptsExecutor,
  private val screenState: AppScreenState,
  private val rum: RumSession,
  private val appLogger: AppLogger,
  private val manager: ContentUpdateManager
) : DefaultLifecycleObserver {

  constructor() : this(
    ServiceLocator.appScriptsExecutor(),
    ServiceLocator.screenState(),
    ServiceLocator.rumSession(),
    ServiceLocator.appLogger(),
    ServiceLocator.contentUpdateManager()
  )

  /**
   * Every emission from screenState.liveData runs the on-show scripts, whether the Boolean is true
   * or false.
   */
  private val lockObserver: Observer<Boolean> = Observer<Boolean> {
    executor.executeOnShowAppScripts()
  }

  private val networkReceiver: NetworkMonitor = NetworkMonitor(object : NetworkMonitor.Listener {
      @Override
      override fun onIpAddressChanged(ipAddress: String) {
        // The latest IP address is stored as the "ip_address" app value in RenderValues. Each
        // change overwrites the previous value.
        RenderValues.putAppValue("ip_address", ipAddress)
      }

      @Override
      override fun onConnectivityChanged() {
        // Each connectivity change calls AppLogger.start with the same logger that onStart uses.
        AppLogger.start(appLogger)
      }
    })

  @Override
  override fun onStart(owner: LifecycleOwner) {
    val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    // Registration happens on the application context, so it is not tied to any single Activity.
    // onStop must unregister it on the same context.
    MainApplication.appContext()
      .registerReceiver(networkReceiver, filter)
    manager.start(bannerOnly = false)
    RumSession.start(rum)
    trackUsage()
    // observeForever ignores lifecycles, so the observer stays attached until removeObserver in
    // onStop.
    screenState.liveData.observeForever(lockObserver)
    AppForegroundNotifier.notifyForeground()
    AppLogger.start(appLogger)
  }

  @Override
  override fun onResume(owner: LifecycleOwner) {
    (UserActivityMonitor.lazyInstance().value as UserActivityMonitor).refresh()
  }

  @Override
  override fun onPause(owner: LifecycleOwner) {
    (UserActivityMonitor.lazyInstance().value as UserActivityMonitor).refresh()
  }

  @Override
  override fun onStop(owner: LifecycleOwner) {
    // unregisterReceiver throws IllegalArgumentException if the receiver is not registered. This
    // relies on onStart having run first.
    MainApplication.appContext()
      .unregisterReceiver(networkReceiver)
    manager.stop()
    screenState.liveData.removeObserver(lockObserver)
    // getInstance can return null. In that case, stopping fails with an IllegalStateException
    // instead of skipping the flush.
    val repository = CrashLogRepository.getInstance()
      ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
    repository.flush()
    rum.stop()
    val monitorHolder = AdvancedRumMonitorHolder.getInstance()
    // The stored lock time and the locked flag are both cleared.
    Prefs.remove("appLockTime")
    monitorHolder.locked = false
    trackUsage()
    val eventTracker = AnalyticsTracker.instance()
    eventTracker.timedEvents.clear()
    eventTracker.pendingEvent = null
    appLogger.stop("going in background!")
    AnalyticsTracker.instance().flush()
  }

  @Override
  override fun onCreate(owner: LifecycleOwner) {
  }

  @Override
  override fun onDestroy(owner: LifecycleOwner) {
  }

  // Starts a usage event when there is a current screen state and no event is running yet
  private fun trackUsage() {
    // Without a current screen state, no event is started.
    screenState.current?.let {
      val eventTracker = AnalyticsTracker.instance()
      val event: TimedEvent = UsageEvent()
      // The event is tracked only if it passes validation and do-not-track is off.
      if (AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack) {
        eventTracker.trackTimed(event)
      }
    }
  }

}
