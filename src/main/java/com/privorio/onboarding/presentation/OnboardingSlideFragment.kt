/*
 * Shows one onboarding slide: an icon, a title and a message, all read from the OnboardingSlide
 * stored in the arguments by newInstance. The fragment has no presenter, so it only renders.
 */
package com.privorio.onboarding.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.base2.BaseFragment
import app.base2.BasePresenter
import app.ui.binding.GuidelineLabelsBinding

internal class OnboardingSlideFragment: BaseFragment<GuidelineLabelsBinding>() {

    override val presenter: BasePresenter? = null

    override fun inflateBinding(container: ViewGroup?): GuidelineLabelsBinding = GuidelineLabelsBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs arguments set by newInstance; without them the cast of null to OnboardingSlide
        // throws.
        val slide = arguments?.getSerializable(ONBOARDING_SLIDE) as OnboardingSlide
        with(binding){
            imageView.setImageResource(slide.icon)
            // The title goes into secondLabel and the message into firstLabel.
            secondLabel.text = getString(slide.title)
            firstLabel.text = getString(slide.message)
        }
    }


    companion object {

        private const val ONBOARDING_SLIDE = "ONBOARDING_SLIDE"

        /**
         * Putting the slide in arguments lets the system rebuild the fragment with the same slide
         * after recreation.
         */
        fun newInstance(onboardingSlide: OnboardingSlide): OnboardingSlideFragment {
            val fragment = OnboardingSlideFragment()
            val args = Bundle().apply { putSerializable(ONBOARDING_SLIDE, onboardingSlide) }
            fragment.arguments = args
            return fragment
        }
    }
}
