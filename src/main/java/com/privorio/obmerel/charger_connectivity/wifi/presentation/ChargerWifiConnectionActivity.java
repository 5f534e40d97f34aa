/*
 * Drives the screen that puts a charger on Wi-Fi: it draws what a presenter asks for and sends
 * user actions back to it. The presenter field must be assigned before any lifecycle callback or
 * click reaches getPresenter. initViews wires the toolbar, the auto-connect switch, the list and
 * the info button, and starts with the connected-network row and the network list hidden.
 * showConnectedNetwork and showWifiNetworks reveal them later. Tapping a listed network calls
 * onNetworkSelected; the password typed into showPasswordDialog goes back through connectToNetwork
 * together with the chosen network.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privorio.R;
import com.privorio.obmerel.charger_connectivity.commons.presentation.ZalriNorConfigActivity;
import com.privorio.obmerel.charger_connectivity.wifi.presentation.adapter.WifiNetworkAdapter;
import com.privorio.core.helpers.Navigator;
import com.privorio.utils.extensions.ViewUtils;
import com.privorio.databinding.ActivityChargerWifiConnectionBinding;
import com.privorio.sdk.model.PrivorioInternetConnectionType;
import com.privorio.sdk.model.PrivorioNetworkStatus;
import com.privorio.sdk.model.PrivorioWifiNetwork;
import com.privorio.ui.dialog.alert.AlertDialogBuilder;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ChargerWifiConnectionActivity extends ChargerWifiConnectionBaseActivity implements ChargerWifiConnectionView {
    /**
     * Assigned from outside the class; until then getPresenter throws, so it must be set before
     * onStart or any view callback runs.
     */
    public ChargerWifiConnectionPresenter presenter;
    /**
     * Holds the list adapter, built on the first getNetworkAdapter call and reused after that, so
     * setupRecyclerView and the show and clear methods all work on one instance.
     */
    private final Lazy networkAdapter;

    public ChargerWifiConnectionActivity() {
        Lazy lazyAdapter;
        lazyAdapter = LazyKt.lazy(new Function0<WifiNetworkAdapter>() {
            @NotNull
            @Override
            public final WifiNetworkAdapter invoke() {
                // The adapter starts with an empty list, and real rows arrive only through
                // showWifiNetworks; each row tap is forwarded as that network to the presenter's
                // onNetworkSelected.
                WifiNetworkAdapter adapter = new WifiNetworkAdapter(CollectionsKt.emptyList(), new Function1<PrivorioWifiNetwork, Unit>() {
                    public final void onNetworkClicked(@NotNull PrivorioWifiNetwork privorioWifiNetworkClicked) {
                        Intrinsics.checkNotNullParameter(privorioWifiNetworkClicked, "privorioWifiNetworkClicked");
                        ChargerWifiConnectionActivity.this.getPresenter().onNetworkSelected(privorioWifiNetworkClicked);
                    }

                    @NotNull
                    @Override
                    public Unit invoke(PrivorioWifiNetwork network) {
                        onNetworkClicked(network);
                        return Unit.INSTANCE;
                    }
                });
                return adapter;
            }
        });
        this.networkAdapter = lazyAdapter;
    }

    private final WifiNetworkAdapter getNetworkAdapter() {
        return (WifiNetworkAdapter) this.networkAdapter.getValue();
    }

    private final void hideNetworkList() {
        Group groupNetworkList = ((ActivityChargerWifiConnectionBinding) getBinding()).groupNetworkList;
        Intrinsics.checkNotNullExpressionValue(groupNetworkList, "binding.groupNetworkList");
        ViewUtils.hide(groupNetworkList);
    }

    private final void setupAutoConnectSwitch() {
        // Each switch change is forwarded to the presenter as the new checked state; the Boolean
        // it receives is unboxed, so it has to be non-null.
        CellMolecule.setOnSwitchChanged(((ActivityChargerWifiConnectionBinding) getBinding()).cellAutoConnect, new Function1<Boolean, Unit>() {
            public final void onAutoConnectChanged(boolean isChecked) {
                ChargerWifiConnectionActivity.this.getPresenter().onAutoConnectToggled(isChecked);
            }

            @NotNull
            @Override
            public Unit invoke(Boolean checked) {
                onAutoConnectChanged(checked.booleanValue());
                return Unit.INSTANCE;
            }
        }, false, 2, (Object) null);
    }

    /**
     * The info button sits beside the connected network and reports to onNetworkInfoClicked; it is
     * visible only after showConnectedNetwork has revealed it.
     */
    private final void setupNetworkInfoClick() {
        ((ActivityChargerWifiConnectionBinding) getBinding()).btnNetworkInfo.setOnClickListener(view -> getPresenter().onNetworkInfoClicked());
    }

    /**
     * Attaches a vertical LinearLayoutManager and the shared adapter; if nothing has asked for the
     * adapter yet, this is where the lazy value is first created.
     */
    private final void setupRecyclerView() {
        ActivityChargerWifiConnectionBinding binding = (ActivityChargerWifiConnectionBinding) getBinding();
        RecyclerView recyclerView = binding.rcvNetworks;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rcvNetworks");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = binding.rcvNetworks;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "rcvNetworks");
        recyclerView2.setAdapter(getNetworkAdapter());
    }

    /**
     * This click only notifies the presenter and does not finish the activity itself; close does
     * that.
     */
    private final void setupStartButton() {
        ((ActivityChargerWifiConnectionBinding) getBinding()).toolbar.setStartButtonClick(view -> getPresenter().onToolbarStartButtonClicked());
    }

    private final void showNetworkList() {
        Group groupNetworkList = ((ActivityChargerWifiConnectionBinding) getBinding()).groupNetworkList;
        Intrinsics.checkNotNullExpressionValue(groupNetworkList, "binding.groupNetworkList");
        ViewUtils.show(groupNetworkList);
    }

    /**
     * Empties the adapter and hides the whole list group, the reverse of showWifiNetworks.
     */
    @Override
    public void clearNetworks() {
        getNetworkAdapter().clear();
        hideNetworkList();
    }

    @NotNull
    @Override
    public ChargerWifiConnectionPresenter getPresenter() {
        // Returns the assigned presenter; while the field is null the Kotlin helper throws
        // UninitializedPropertyAccessException naming presenter, so the trailing throw is never
        // reached.
        ChargerWifiConnectionPresenter currentPresenter = this.presenter;
        if (currentPresenter != null) {
            return currentPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    /**
     * Hides the connected label, the network cell and the info button together;
     * showConnectedNetwork shows the same three, so they stay in step.
     */
    @Override
    public void hideConnectedNetwork() {
        ActivityChargerWifiConnectionBinding binding = (ActivityChargerWifiConnectionBinding) getBinding();
        LabelAtom lblConnectedTo = binding.lblConnectedTo;
        Intrinsics.checkNotNullExpressionValue(lblConnectedTo, "lblConnectedTo");
        ViewUtils.hide(lblConnectedTo);
        CellMolecule btnNetwork = binding.connectedNetwork.btnNetwork;
        Intrinsics.checkNotNullExpressionValue(btnNetwork, "connectedNetwork.btnNetwork");
        ViewUtils.hide(btnNetwork);
        ImageView btnNetworkInfo = binding.btnNetworkInfo;
        Intrinsics.checkNotNullExpressionValue(btnNetworkInfo, "btnNetworkInfo");
        ViewUtils.hide(btnNetworkInfo);
    }

    @NotNull
    @Override
    public ActivityChargerWifiConnectionBinding inflateBinding() {
        ActivityChargerWifiConnectionBinding binding = ActivityChargerWifiConnectionBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "ActivityChargerWifiConne\u2026g.inflate(layoutInflater)");
        return binding;
    }

    /**
     * The connected row and the list start hidden so nothing empty shows before the presenter
     * pushes data, and the adapter is attached here, ready for showWifiNetworks to fill it.
     */
    @Override
    public void initViews() {
        setupStartButton();
        hideConnectedNetwork();
        hideNetworkList();
        setupAutoConnectSwitch();
        setupRecyclerView();
        setupNetworkInfoClick();
    }

    @Override
    public void navigateToConnectionConfig() {
        Bundle bundle = new Bundle();
        // The config screen receives the connection type as a serializable enum under the key
        // connection_type.
        bundle.putSerializable("connection_type", PrivorioInternetConnectionType.WIFI);
        Navigator.navigateTo(this, ZalriNorConfigActivity.class, bundle);
    }

    @Override
    public void onRefreshNetworks() {
        getPresenter().refreshNetworks();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is notified after super.onStart, so its start work runs once the activity
        // has started; onStop mirrors this with onViewStopped after super.onStop.
        getPresenter().onViewStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().onViewStopped();
    }

    @Override
    public void setAutoConnectChecked(boolean checked) {
        ((ActivityChargerWifiConnectionBinding) getBinding()).cellAutoConnect.setChecked(checked);
    }

    @Override
    public void showConnectedNetwork(@NotNull PrivorioNetworkStatus privorioNetworkStatus) {
        Intrinsics.checkNotNullParameter(privorioNetworkStatus, "privorioNetworkStatus");
        // The secured icon is always the first end icon, and the second is picked from signal
        // strength: for example, 60 fails the 75 check but passes 50 and gets ic_wifi_signal_2, 25
        // gets ic_wifi_signal_1, and 24 falls through to ic_wifi_signal_0.
        ActivityChargerWifiConnectionBinding binding = (ActivityChargerWifiConnectionBinding) getBinding();
        CellMolecule btnNetwork = binding.connectedNetwork.btnNetwork;
        Intrinsics.checkNotNullExpressionValue(btnNetwork, "binding.connectedNetwork.btnNetwork");
        // A null SSID leaves the cell's previous start text in place rather than clearing it.
        String ssid = privorioNetworkStatus.getSsid();
        if (ssid != null) {
            btnNetwork.setStartText(ssid);
        }
        // Signal icon is chosen by signal strength thresholds
        btnNetwork.setEndIcons(R.drawable.ic_wifi_secured, privorioNetworkStatus.getSignalStrength() >= 75 ? R.drawable.ic_wifi_signal_3 : privorioNetworkStatus.getSignalStrength() >= 50 ? R.drawable.ic_wifi_signal_2 : privorioNetworkStatus.getSignalStrength() >= 25 ? R.drawable.ic_wifi_signal_1 : R.drawable.ic_wifi_signal_0);
        // Reveals the label, the cell and the info button that hideConnectedNetwork hides.
        ActivityChargerWifiConnectionBinding viewBinding = (ActivityChargerWifiConnectionBinding) getBinding();
        LabelAtom labelAtom = viewBinding.lblConnectedTo;
        Intrinsics.checkNotNullExpressionValue(labelAtom, "lblConnectedTo");
        ViewUtils.show(labelAtom);
        CellMolecule connectedNetworkButton = viewBinding.connectedNetwork.btnNetwork;
        Intrinsics.checkNotNullExpressionValue(connectedNetworkButton, "connectedNetwork.btnNetwork");
        ViewUtils.show(connectedNetworkButton);
        ImageView imageView = viewBinding.btnNetworkInfo;
        Intrinsics.checkNotNullExpressionValue(imageView, "btnNetworkInfo");
        ViewUtils.show(imageView);
    }

    @Override
    public void showConnectionErrorPopup(@NotNull String wifiSsid) {
        Intrinsics.checkNotNullParameter(wifiSsid, "wifiSsid");
        // The title is formatted with the SSID that failed; the single OK button dismisses through
        // DismissErrorPopupAction, which holds this same builder so it can close the dialog it
        // built.
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle(getString(R.string.connectivity_wifi_error_popup_title, wifiSsid));
        alertDialogBuilder.setMessage(getString(R.string.connectivity_wifi_error_popup_text));
        alertDialogBuilder.setPositiveButtonText(getString(R.string.ok_button_text));
        alertDialogBuilder.setPositiveButtonAction(new DismissErrorPopupAction(alertDialogBuilder));
        alertDialogBuilder.show();
    }

    @Override
    public void showPasswordDialog(@NotNull PrivorioWifiNetwork privorioWifiNetwork) {
        PrivorioWifiNetwork wifiNetworkSelected = privorioWifiNetwork;
        Intrinsics.checkNotNullParameter(wifiNetworkSelected, "wifiNetworkSelected");
        // The chosen network is captured here, so the password typed later is sent with that
        // network to connectToNetwork.
        WifiPasswordDialog passwordDialog = new WifiPasswordDialog(this);
        passwordDialog.setOnPasswordEntered(new Function1<String, Unit>() {
            public final void onPasswordEntered(@NotNull String password) {
                Intrinsics.checkNotNullParameter(password, "it");
                ChargerWifiConnectionActivity.this.getPresenter().connectToNetwork(wifiNetworkSelected, password);
            }

            @NotNull
            @Override
            public Unit invoke(String password) {
                onPasswordEntered(password);
                return Unit.INSTANCE;
            }
        });
        passwordDialog.show();
    }

    @Override
    public void showWifiNetworks(@NotNull List<PrivorioWifiNetwork> wifiNetworkList) {
        Intrinsics.checkNotNullParameter(wifiNetworkList, "wifiNetworkList");
        // Shows the list group, replaces the adapter's data, then calls notifyDataSetChanged so
        // every row is rebound; an empty list still makes the group visible.
        showNetworkList();
        getNetworkAdapter().setNetworks(wifiNetworkList);
        getNetworkAdapter().notifyDataSetChanged();
    }

    @Override
    public void close() {
        finish();
    }
}
