/*
 * Supplies the ViewPager with one OnboardingSlideFragment per slide. FragmentStatePagerAdapter
 * calls getItem when a page is needed and may drop pages that are off screen.
 */
package com.privorio.onboarding.presentation

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

internal class OnboardingPagerAdapter(
    fm: FragmentManager,
    private val slides: List<OnboardingSlide>
) : FragmentStatePagerAdapter(fm) {
    /**
     * Builds a new fragment on each call; position runs from 0 up to getCount minus 1.
     */
    override fun getItem(position: Int): OnboardingSlideFragment =
        OnboardingSlideFragment.newInstance(slides[position])

    override fun getCount(): Int = slides.size
}
