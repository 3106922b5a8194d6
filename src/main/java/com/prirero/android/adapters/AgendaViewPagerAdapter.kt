package com.prirero.android.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.prirero.android.fragments.agenda.AgendaDayFragment
import com.prirero.android.fragments.agenda.AgendaProvider

/**
 * The agenda's pages: one AgendaDayFragment for each enabled day of the calendar, in order.
 */
class AgendaViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val provider: AgendaProvider,
    private val isInOfflineMode: Boolean,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = provider.numberOfDays

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun getItem(position: Int): Fragment =
        AgendaDayFragment.newInstance(provider.getCalendarIndices()[position], isInOfflineMode)

    // the calendar was loaded again: the pages follow its days
    fun onNavReady() {
        notifyDataSetChanged()
    }
}
