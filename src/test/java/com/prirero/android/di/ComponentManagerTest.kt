package com.prirero.android.di

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import o.NetworkMonitor
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * ComponentManager starts the app-wide services (the connectivity receiver, the monitoring and log
 * sessions) when the app comes to the foreground and stops them when it leaves; the app's start
 * puts the locator's one on the process lifecycle.
 */
@RunWith(RobolectricTestRunner::class)
class ComponentManagerTest {

    private fun networkReceivers() = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
        .count { it.broadcastReceiver is NetworkMonitor }

    @Test
    fun theAppsStartPutsItOnTheProcessLifecycle() {
        // The process lifecycle is one per process, so it can't be walked afresh here: removing the
        // locator's manager takes one observer off it.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val observers = process.observerCount
        process.removeObserver(ServiceLocator.componentManager())
        assertEquals(observers - 1, process.observerCount)
        process.addObserver(ServiceLocator.componentManager())
    }

    @Test
    fun servicesRunFromForegroundToBackground() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        val manager = ComponentManager()
        owner.registry.addObserver(manager)
        val receivers = networkReceivers()

        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(receivers + 1, networkReceivers())
        assertTrue(ServiceLocator.rumSession().isActive)
        assertTrue(ServiceLocator.appLogger().isStarted)

        // Going to the background: the receiver is taken off, the sessions end, and the crash log
        // that the app's start set up is flushed (without it, onStop would stop there).
        owner.registry.currentState = Lifecycle.State.CREATED
        assertEquals(receivers, networkReceivers())
        assertFalse(ServiceLocator.rumSession().isActive)
        assertFalse(ServiceLocator.appLogger().isStarted)
        assertEquals("going in background!", ServiceLocator.appLogger().stopReason)
    }
}
