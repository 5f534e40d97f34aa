/*
 * Presents a choice of three charger connection types: Wi-Fi, Ethernet and mobile. Every button
 * click, the toolbar start button and each onStart go to the presenter, which decides what happens
 * next. The presenter drives the screen back through the view methods: it enables or disables
 * single buttons, closes the screen, or opens one of three follow-up screens. Only the Ethernet
 * route passes data, an int connection-type extra in a Bundle, while the other two build their
 * intents through companion factories.
 */
package com.privorio.obmerel.charger_connectivity.commons.presentation;

import android.os.Bundle;

import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.ChargerPriveRioActivity;
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.ChargerWifiConnectionActivity;
import com.privorio.databinding.ChargerConnectivityBinding;
import com.privorio.sdk.model.PrivorioInternetConnectionType;
import com.privorio.core.helpers.Navigator;

public final class ChargerConnectivityActivity extends BaseMvpActivity<ChargerConnectivityBinding> implements ChargerConnectivityView {
    /**
     * Nothing in this class assigns it. Every listener set in initViews and the onStart hook read
     * it through getPresenter, so it must be set before the views are clicked or the activity
     * starts.
     */
    public ChargerConnectivityPresenter presenter;
    
    public ChargerConnectivityActivity() {
        super();
    }
    
    @Override
    public ChargerConnectivityBinding inflateBinding() {
        return ChargerConnectivityBinding.inflate(getLayoutInflater());
    }
    
    @Override
    public void initViews() {
        // The lambdas call getPresenter at click time instead of capturing the presenter now, so a
        // presenter assigned after initViews still receives the clicks.
        bindStartButton();
        ChargerConnectivityBinding binding = getBinding();
        binding.btnWifi.setOnClickListener(view -> getPresenter().onWifiClicked());
        binding.btnEthernet.setOnClickListener(view -> getPresenter().onEthernetClicked());
        binding.btnMobile.setOnClickListener(view -> getPresenter().onMobileClicked());
    }
    
    private final void bindStartButton() {
        getBinding().toolbar.setStartButtonClick(view -> getPresenter().onStartButtonClicked());
    }
    
    @Override
    public void onNext() {
        getPresenter().onNext();
    }
    
    @Override
    public void disableAllConnectionTypes() {
        // Applies the three single-button disables in turn; none depends on another, so their
        // order carries no meaning.
        disableEthernet();
        disableWifi();
        disableMobile();
    }
    
    @Override
    public void disableEthernet() {
        ChargerConnectivityBinding binding = getBinding();
        binding.btnEthernet.setEnabled(false);
        // A disabled button is also dimmed to half opacity, and the matching enable method
        // restores alpha 1.0, so both properties must change together to keep the look in step
        // with the enabled state.
        binding.btnEthernet.setAlpha(0.5F);
    }
    
    @Override
    public void disableWifi() {
        ChargerConnectivityBinding binding = getBinding();
        binding.btnWifi.setEnabled(false);
        binding.btnWifi.setAlpha(0.5F);
    }
    
    @Override
    public void enableEthernet() {
        ChargerConnectivityBinding binding = getBinding();
        binding.btnEthernet.setEnabled(true);
        binding.btnEthernet.setAlpha(1.0F);
    }
    
    @Override
    public void enableWifi() {
        ChargerConnectivityBinding binding = getBinding();
        binding.btnWifi.setEnabled(true);
        binding.btnWifi.setAlpha(1.0F);
    }
    
    @Override
    public void enableMobile() {
        ChargerConnectivityBinding binding = getBinding();
        binding.btnMobile.setEnabled(true);
        binding.btnMobile.setAlpha(1.0F);
    }
    
    @Override
    public void disableMobile() {
        ChargerConnectivityBinding binding = getBinding();
        binding.btnMobile.setEnabled(false);
        binding.btnMobile.setAlpha(0.5F);
    }
    
    @Override
    public void close() {
        finish();
    }
    
    @Override
    public void openMobileConnection() {
        Navigator.INSTANCE.startIntent(this, ChargerPriveRioActivity.Companion.createIntent(this, false));
    }
    
    @Override
    public void openWifiConnection() {
        Navigator.INSTANCE.startIntent(this, ChargerWifiConnectionActivity.Companion.createIntent(this, false));
    }
    
    @Override
    public void openEthernetConfig() {
        Bundle bundle = new Bundle();
        // The config screen receives the Ethernet type as its int code under the "connection_type"
        // key, not as the enum itself.
        bundle.putInt("connection_type", PrivorioInternetConnectionType.ETHERNET.getType());
        Navigator.INSTANCE.startActivityWithExtras(this, ZalriNorConfigActivity.class, bundle);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not just the first, so returning from one of the opened screens
        // notifies the presenter again.
        getPresenter().onViewStarted();
    }
    
    @Override
    public ChargerConnectivityPresenter getPresenter() {
        return presenter;
    }
}
