package com.prirero.android.databinding

import android.view.LayoutInflater
import com.samsara.beyond23.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FragmentSplashBindingTest {

    // The splash screen's view comes out of its binding past the binding's check, whose tables are empty here
    @Test
    fun theSplashBindingHandsOutItsInflatedView() {
        val binding = FragmentSplashBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))

        val root = binding.root
        assertSame(binding.rootView, root)
        assertNotNull(root.findViewById(R.id.splash))
        assertNotNull(root.findViewById(R.id.text_loading))
    }
}
