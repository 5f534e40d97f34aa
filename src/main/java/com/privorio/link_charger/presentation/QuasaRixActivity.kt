/*
 * Forwards button taps, dialog results and connectivity callbacks to a presenter, and carries out
 * the screen changes the presenter asks for. The PelmeNix fragment and the connectivity flow
 * fragment are each shown only if their tag is not already in the fragment manager, and only once
 * the lifecycle reaches resumed. Screens that lead onward start the next activity and then finish
 * this one. Both lateinit properties must be assigned before any callback runs.
 */
package com.privorio.link_charger.presentation

import app.base2.BaseActivity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.privorio.add_charger_onboarding.presentation.connection_success.ChargerConnectedSuccessBluetoothActivity
import com.privorio.solroria.presentation.ZalraRiaScreenFactory
import com.privorio.commons.presentation.connectivity.ConnectivityFlowConfig.ConnectivityFlowStep
import com.privorio.commons.presentation.connectivity.ConnectivityFlowError
import com.privorio.commons.presentation.connectivity.ConnectivityFlowFragment
import connection.ConnectionType
import connectivityflow.ConnectivityFlowCallbacks
import connectivityorigin.ConnectivityFlowOrigin
import databinding.ChargerAddedBinding
import pelmenix.PelmeNixFragment
import delayregulationsource.PelmeNixSource
import kotlinx.coroutines.launch
import navigation.launchActivity
import uo.R

class QuasaRixActivity :
  BaseActivity<ChargerAddedBinding>(),
  QuasaRixView,
  ConnectivityFlowCallbacks {

  companion object {
    private const val TAG_DELAY_REGULATION_FRAGMENT = "TAG_DELAY_REGULATION_FRAGMENT"
    private const val TAG_CONNECTIVITY_FLOW_FRAGMENT = "TAG_CONNECTIVITY_FLOW_FRAGMENT"

    fun createIntent(context: Context): Intent {
      return Intent(context, QuasaRixActivity::class.java)
    }
  }

  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException, so every click
   * and callback depends on it being set first.
   */
  override lateinit var presenter: QuasaRixPresenter

  lateinit var zalraRiaScreenFactory: ZalraRiaScreenFactory

  override fun inflateBinding(): ChargerAddedBinding {
    return ChargerAddedBinding.inflate(layoutInflater)
  }

  override fun setupClickListeners() {
    binding.firstButton.setOnClickListener {
      presenter.handleFirstButton()
    }
    binding.secondButton.setOnClickListener {
      presenter.handleSecondButton()
    }
  }

  override fun onRetryClicked() {
    presenter.handleRetry()
  }

  override fun openZalraRia(connectionType: ConnectionType) {
    // The coroutine is tied to the activity's lifecycle, so it is cancelled if the activity is
    // destroyed before it runs. Finishing afterwards removes this screen from the back stack.
    lifecycleScope.launch {
      launchActivity(
        this@QuasaRixActivity,
        zalraRiaScreenFactory.createIntent(this@QuasaRixActivity, connectionType)
      )
      finish()
    }
  }

  override fun showPelmeNixInfo(pelmeNixSource: PelmeNixSource) {
    if (!isFragmentAdded(TAG_DELAY_REGULATION_FRAGMENT)) {
      lifecycleScope.launch {
        // The fragment transaction waits until the activity is resumed, so it never runs while the
        // activity is paused or stopped.
        lifecycle.withResumed {
          val fragment = PelmeNixFragment.newInstance(pelmeNixSource)
          fragment.show(supportFragmentManager, TAG_DELAY_REGULATION_FRAGMENT)

          // Listeners are set on the new instance right after show, so its results reach the
          // presenter.
          registerPelmeNixListeners(fragment)
        }
      }
    }
  }

  override fun onPelmeNixAccepted() {
    presenter.acceptPelmeNix()
  }

  override fun resetButtonState() {
    binding.firstButton.resetState()
  }

  override fun closeScreen() {
    finish()
  }

  override fun onConnectivityFlowRequested() {
    launchConnectivityFlow()
  }

  override fun onConnectivityFlowError(connectivityFlowError: ConnectivityFlowError) {
    presenter.handleConnectivityFlowError()
  }

  private fun launchConnectivityFlow() {
    if (!isFragmentAdded(TAG_CONNECTIVITY_FLOW_FRAGMENT)) {
      lifecycleScope.launch {
        lifecycle.withResumed {
          showConnectivityFlowFragment()
        }
      }
    }
  }

  /**
   * The fragment is added to container R.id.a4 and put on the back stack under its tag. Pressing
   * Back pops it, and after that the tag check in launchConnectivityFlow lets it open again.
   */
  private fun showConnectivityFlowFragment() {
    supportFragmentManager
      .beginTransaction()
      .add(
        R.id.a4,
        ConnectivityFlowFragment.newInstance(
          false,
          ConnectivityFlowOrigin.ONBOARDING,
          ConnectivityFlowStep.CONNECT
        ),
        TAG_CONNECTIVITY_FLOW_FRAGMENT
      )
      .addToBackStack(TAG_CONNECTIVITY_FLOW_FRAGMENT)
      .commit()
  }

  override fun openConnectedSuccessScreen() {
    // Unlike openZalraRia, this launches and finishes at once, without a coroutine.
    launchActivity(this, ChargerConnectedSuccessBluetoothActivity.newIntent(this))
    finish()
  }

  private fun registerPelmeNixListeners(fragment: PelmeNixFragment) {
    // Both result keys call the same presenter method, so the presenter is not told whether the
    // user continued or dismissed.
    fragment.setFragmentResultListener("key_delay_regulations_continue") { _, _ ->
      presenter.handlePelmeNixClosed()
    }
    fragment.setFragmentResultListener("key_delay_regulations_dismiss") { _, _ ->
      presenter.handlePelmeNixClosed()
    }
  }

}
