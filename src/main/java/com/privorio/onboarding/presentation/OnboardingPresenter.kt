/*
 * Drives onboarding navigation. start asks the view to build its widgets, and onPageAdvanced
 * either moves forward or leaves. If the view is null, every call does nothing.
 */
package com.privorio.onboarding.presentation

import app.analytics.Analytics
import app.base2.BasePresenter

internal class OnboardingPresenter(
    private val onboardingView: OnboardingView?,
    analytics: Analytics
) : BasePresenter(onboardingView, analytics) {

    fun start() {
        onboardingView?.setupViews()
    }

    fun onPageAdvanced(currentItem: Int, count: Int) {
        // With count 3, currentItem 2 leads to navigateToMain, and currentItem 0 leads to
        // showPage(1).
        if (currentItem == count - 1) {
            onboardingView?.navigateToMain()
        } else {
            onboardingView?.showPage(currentItem + 1)
        }
    }
}
