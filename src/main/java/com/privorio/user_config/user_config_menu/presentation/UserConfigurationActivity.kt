package com.privorio.user_config.user_config_menu.presentation

import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentContainerBinding
import app.base2.BasePresenter

/**
 * Hosts the user configuration screen in a plain fragment container. The presenter it reports to
 * its base is always null.
 */
@AndroidEntryPoint
class UserConfigurationActivity :
        UserConfigurationActivityHiltBase<FragmentContainerBinding>() {

    // Never assigned: this activity hands no presenter to its base
    override var presenter: BasePresenter? = null

    /**
     * Inflates the binding of this activity
     *
     * @return Activity Binding object
     */
    override fun inflateBinding(): FragmentContainerBinding = FragmentContainerBinding.inflate(layoutInflater)
}
