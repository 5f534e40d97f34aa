/*
 * Menu screen with six rows that open other charger screens; it is the view half of a presenter
 * pair. Every click, the toolbar start button, back and the screen's start are forwarded to
 * QuabeRoMenuPresenter. The presenter calls back the enable, show, hide, animate and open methods.
 * initViews wires the toolbar and rows and leaves every row disabled with the OCPP row hidden, so
 * rows become usable only when the presenter enables them. Each open method navigates to a single
 * destination, and close finishes this activity.
 */
package com.privorio.obmerel.obmerel_menu.presentation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privorio.obmerel.charger_advanced_options.presentation.ChargerAdvancedOptionsActivity;
import com.privorio.obmerel.charger_connectivity.commons.presentation.ChargerConnectivityActivity;
import com.privorio.obmerel.charger_info.presentation.BradaTraActivity;
import com.privorio.obmerel.charger_installation_options.presentation.ChargerInstallationOptionsActivity;
import com.privorio.obmerel.charger_ocpp_setup.presentation.ChargerOcppConfigActivity;
import com.privorio.obmerel.charger_upgrades_menu.presentation.ChargerUpgradesActivity;
import com.privorio.commons.presentation.QuabeRoRow;
import com.privorio.core.extensions.DimenUtils;
import com.privorio.core.helpers.Navigator;
import com.privorio.utils.extensions.ViewUtils;
import com.privorio.databinding.QuabeRoBinding;

public final class QuabeRoActivity extends BaseBindingActivity implements QuabeRoMenuView {

    /**
     * Every listener and lifecycle hook reads this through getPresenter. It must be assigned
     * before initViews or onStart runs, because nothing here checks it for null.
     */
    public QuabeRoMenuPresenter presenter;

    private final void initClickListeners() {
        QuabeRoBinding binding = (QuabeRoBinding) getBinding();
        binding.btnBradaTra.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuabeRoActivity.this.getPresenter().onBradaTraClicked();
            }
        });
        binding.btnUpgrades.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuabeRoActivity.this.getPresenter().onUpgradesClicked();
            }
        });
        binding.btnConnectivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuabeRoActivity.this.getPresenter().onConnectivityClicked();
            }
        });
        binding.btnAdvancedOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuabeRoActivity.this.getPresenter().onAdvancedOptionsClicked();
            }
        });
        binding.btnInstallationOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuabeRoActivity.this.getPresenter().onInstallationOptionsClicked();
            }
        });
        binding.btnOcpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuabeRoActivity.this.getPresenter().onOcppClicked();
            }
        });
        // Every row starts disabled, and the presenter turns each one on through its own enable
        // method. The OCPP row has no enable method; it is hidden instead until showOcppButton
        // runs.
        QuabeRoRow btnBradaTra = binding.btnBradaTra;
        btnBradaTra.setEnabled(false);
        QuabeRoRow btnUpgrades = binding.btnUpgrades;
        btnUpgrades.setEnabled(false);
        QuabeRoRow btnConnectivity = binding.btnConnectivity;
        btnConnectivity.setEnabled(false);
        QuabeRoRow btnAdvancedOptions = binding.btnAdvancedOptions;
        btnAdvancedOptions.setEnabled(false);
        QuabeRoRow btnInstallationOptions = binding.btnInstallationOptions;
        btnInstallationOptions.setEnabled(false);
        hideOcppButton();
    }

    private final void initStartButton() {
        ((QuabeRoBinding) getBinding()).toolbar.setStartButtonClick(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuabeRoActivity.this.getPresenter().onStartButtonClicked();
            }
        });
    }

    /**
     * Dims all six rows to half opacity, then calls animateAlpha on each. The values passed rise
     * by 50 per row, from 300 for the first row to 550 for the OCPP row, so each row gets a later
     * value than the one before.
     */
    private final void prepareRowAnimations() {
        QuabeRoBinding binding = (QuabeRoBinding) getBinding();
        ViewGroup btnBradaTra = binding.btnBradaTra;
        btnBradaTra.setAlpha(0.5f);
        ViewGroup btnUpgrades = binding.btnUpgrades;
        btnUpgrades.setAlpha(0.5f);
        ViewGroup btnConnectivity = binding.btnConnectivity;
        btnConnectivity.setAlpha(0.5f);
        ViewGroup btnAdvancedOptions = binding.btnAdvancedOptions;
        btnAdvancedOptions.setAlpha(0.5f);
        ViewGroup btnInstallationOptions = binding.btnInstallationOptions;
        btnInstallationOptions.setAlpha(0.5f);
        ViewGroup btnOcpp = binding.btnOcpp;
        btnOcpp.setAlpha(0.5f);
        binding.btnBradaTra.animateAlpha(300L);
        binding.btnUpgrades.animateAlpha(350L);
        binding.btnConnectivity.animateAlpha(400L);
        binding.btnAdvancedOptions.animateAlpha(450L);
        binding.btnInstallationOptions.animateAlpha(500L);
        binding.btnOcpp.animateAlpha(550L);
    }

    private final void animateStartButtonIn() {
        LinearLayout linearLayout = ((QuabeRoBinding) getBinding()).toolbar;
        // The toolbar starts 110 dp above its place, converted to pixels. It then slides back to
        // its laid-out position over 300 ms after a 150 ms delay.
        linearLayout.setTranslationY(-(float) DimenUtils.dpToPx(110));
        linearLayout.animate().translationY(0.0f).setDuration(300L).setStartDelay(150L).start();
    }

    @Override
    public void openInstallationOptions() {
        Navigator.navigate(this, ChargerInstallationOptionsActivity.class);
    }

    @Override
    public void showOcppButton() {
        // Reverses the hide done during initViews.
        QuabeRoRow btnOcpp = ((QuabeRoBinding) getBinding()).btnOcpp;
        ViewUtils.show(btnOcpp);
    }

    @Override
    public void enableAdvancedOptions() {
        QuabeRoRow btnAdvancedOptions = ((QuabeRoBinding) getBinding()).btnAdvancedOptions;
        btnAdvancedOptions.setEnabled(true);
    }

    @Override
    public void onBackClicked() {
        // Back goes to the presenter instead of finishing directly; finishing happens in close.
        getPresenter().onBackClicked();
    }

    @Override
    public QuabeRoMenuPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void openAdvancedOptions() {
        Navigator.navigate(this, ChargerAdvancedOptionsActivity.class);
    }

    @Override
    public void openUpgrades() {
        Navigator.navigate(this, ChargerUpgradesActivity.class);
    }

    @Override
    public QuabeRoBinding inflateBinding() {
        // Every cast of getBinding to QuabeRoBinding in this class relies on the binding being of
        // this type.
        return QuabeRoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void hideOcppButton() {
        QuabeRoRow btnOcpp = ((QuabeRoBinding) getBinding()).btnOcpp;
        ViewUtils.hide(btnOcpp);
    }

    @Override
    public void animateRows() {
        // Row animation runs only when the presenter asks for it, not from initViews.
        prepareRowAnimations();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void initViews() {
        // Calling this again would disable every row and hide the OCPP row again, undoing any
        // earlier enable calls.
        initStartButton();
        animateStartButtonIn();
        initClickListeners();
    }

    @Override
    public void openConnectivity() {
        Navigator.navigate(this, ChargerConnectivityActivity.class);
    }

    @Override
    public void openBradaTra() {
        Navigator.navigate(this, BradaTraActivity.class);
    }

    @Override
    public void openOcppConfig() {
        Navigator.navigate(this, ChargerOcppConfigActivity.class);
    }

    @Override
    public void enableBradaTra() {
        QuabeRoRow btnBradaTra = ((QuabeRoBinding) getBinding()).btnBradaTra;
        btnBradaTra.setEnabled(true);
    }

    @Override
    public void enableInstallationOptions() {
        QuabeRoRow btnInstallationOptions = ((QuabeRoBinding) getBinding()).btnInstallationOptions;
        btnInstallationOptions.setEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after the base class start each time the screen becomes visible, including on
        // return from a destination screen.
        getPresenter().onViewStarted();
    }

    @Override
    public void enableConnectivity() {
        QuabeRoRow btnConnectivity = ((QuabeRoBinding) getBinding()).btnConnectivity;
        btnConnectivity.setEnabled(true);
    }

    @Override
    public void disableConnectivity() {
        QuabeRoRow btnConnectivity = ((QuabeRoBinding) getBinding()).btnConnectivity;
        // Only the connectivity row can be disabled again after setup; no other row has a matching
        // disable method.
        btnConnectivity.setEnabled(false);
    }

    @Override
    public void enableUpgrades() {
        QuabeRoRow btnUpgrades = ((QuabeRoBinding) getBinding()).btnUpgrades;
        btnUpgrades.setEnabled(true);
    }
}
