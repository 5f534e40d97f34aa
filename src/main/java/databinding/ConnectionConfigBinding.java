/*
 * Binds the connection_config layout, exposing its toolbar, two segmented controls, eight text
 * fields and save button as typed fields. Callers inflate the layout or pass an existing tree to
 * bind, which resolves every child in a fixed order; the first id not found stops the search and
 * is named in the thrown exception. The root must be a ConstraintLayout because bind casts it. No
 * field is reassigned after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_segmented_control.SegmentedControlAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ConnectionConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final SegmentedControlAtom ipModeTabs;

  @NonNull
  public final TextFieldAtom ipAddressField;

  @NonNull
  public final TextFieldAtom subnetMaskField;

  @NonNull
  public final TextFieldAtom gatewayField;

  @NonNull
  public final TextFieldAtom dns1Field;

  @NonNull
  public final TextFieldAtom dns2Field;

  @NonNull
  public final SegmentedControlAtom proxyModeTabs;

  @NonNull
  public final TextFieldAtom txfServer;

  @NonNull
  public final TextFieldAtom txfPort;

  @NonNull
  public final TextFieldAtom txfUrl;

  @NonNull
  public final ButtonAtom saveButton;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ConnectionConfigBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull SegmentedControlAtom ipModeTabs, @NonNull TextFieldAtom ipAddressField, @NonNull TextFieldAtom subnetMaskField, @NonNull TextFieldAtom gatewayField, @NonNull TextFieldAtom dns1Field, @NonNull TextFieldAtom dns2Field, @NonNull SegmentedControlAtom proxyModeTabs, @NonNull TextFieldAtom txfServer, @NonNull TextFieldAtom txfPort, @NonNull TextFieldAtom txfUrl, @NonNull ButtonAtom saveButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ipModeTabs = ipModeTabs;
    this.ipAddressField = ipAddressField;
    this.subnetMaskField = subnetMaskField;
    this.gatewayField = gatewayField;
    this.dns1Field = dns1Field;
    this.dns2Field = dns2Field;
    this.proxyModeTabs = proxyModeTabs;
    this.txfServer = txfServer;
    this.txfPort = txfPort;
    this.txfUrl = txfUrl;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root's layout attributes are not turned into layout
    // parameters and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded: the inflater only uses parent to build layout parameters,
    // and the add happens below, so bind always gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.connection_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionConfigBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches below rootView; the result is cast to the declared type on
      // assignment, so a view of another class under this id throws ClassCastException instead of
      // breaking out.
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ip_mode_tabs;
      SegmentedControlAtom ipModeTabs = ViewBindings.findChildViewById(rootView, id);
      if (ipModeTabs == null) {
        break missingId;
      }

      id = R.id.ip_address_field;
      TextFieldAtom ipAddressField = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressField == null) {
        break missingId;
      }

      id = R.id.subnet_mask_field;
      TextFieldAtom subnetMaskField = ViewBindings.findChildViewById(rootView, id);
      if (subnetMaskField == null) {
        break missingId;
      }

      id = R.id.gateway_field;
      TextFieldAtom gatewayField = ViewBindings.findChildViewById(rootView, id);
      if (gatewayField == null) {
        break missingId;
      }

      id = R.id.dns1_field;
      TextFieldAtom dns1Field = ViewBindings.findChildViewById(rootView, id);
      if (dns1Field == null) {
        break missingId;
      }

      id = R.id.dns2_field;
      TextFieldAtom dns2Field = ViewBindings.findChildViewById(rootView, id);
      if (dns2Field == null) {
        break missingId;
      }

      id = R.id.proxy_mode_tabs;
      SegmentedControlAtom proxyModeTabs = ViewBindings.findChildViewById(rootView, id);
      if (proxyModeTabs == null) {
        break missingId;
      }

      id = R.id.txf_server;
      TextFieldAtom txfServer = ViewBindings.findChildViewById(rootView, id);
      if (txfServer == null) {
        break missingId;
      }

      // Example: if the layout lacks txf_port, the first nine lookups succeed, id is left as
      // R.id.txf_port, and the message ends with that id's full resource name, of the form
      // package:id/txf_port.
      id = R.id.txf_port;
      TextFieldAtom txfPort = ViewBindings.findChildViewById(rootView, id);
      if (txfPort == null) {
        break missingId;
      }

      id = R.id.txf_url;
      TextFieldAtom txfUrl = ViewBindings.findChildViewById(rootView, id);
      if (txfUrl == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonAtom saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the cast throws if the layout root is
      // not a ConstraintLayout.
      return new ConnectionConfigBinding((ConstraintLayout) rootView, toolbar, ipModeTabs, ipAddressField, subnetMaskField, gatewayField, dns1Field, dns2Field, proxyModeTabs, txfServer, txfPort, txfUrl, saveButton);
    }
    // Turns the numeric id into its readable name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
