/*
 * Adds the screen actions the onboarding presenter calls on top of those from PrivorioView.
 */
package com.privorio.onboarding.presentation

import app.base2.BaseView as PrivorioView

internal interface OnboardingView : PrivorioView {
    fun setupViews()
    fun showPage(position: Int)
}
