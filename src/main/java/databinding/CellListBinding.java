/*
 * Binds the cell_list layout to 38 typed views. They are two app bars; a profile image with title
 * and subtitle labels and an edit button; a connectivity message; sixteen CellMolecule rows; four
 * ConstraintLayout groups; IT and TNTT rows of label, switch and divider; and an action button.
 * Both inflate overloads lead to bind, which checks each id in turn and stops at the first one
 * missing, so no partly filled binding is ever returned. The fields are public and final, so
 * callers read views directly and cannot replace them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_switch.SwitchAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

/**
 * The root is private and typed ConstraintLayout. getRoot is its only way out, so callers get it
 * without a cast.
 */
public final class CellListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * appBar and toolbar are both AppBarOrganism fields, bound from different ids, and bind requires
   * both. A layout with only one of them fails.
   */
  @NonNull
  public final AppBarOrganism appBar;

  @NonNull
  public final AppBarOrganism toolbar;

  /**
   * A plain ImageView rather than a design-system atom, so any ImageView subclass with the
   * img_profile id binds.
   */
  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final LabelAtom titleLabel;

  @NonNull
  public final LabelAtom subtitleLabel;

  @NonNull
  public final ButtonAtom btnEditProfile;

  @NonNull
  public final LabelAtom lblTitle;

  @NonNull
  public final ContextualMessageMolecule ctxMsgConnectivitySwitch;

  /**
   * The nine cll-prefixed rows start here. Like the seven numbered cell rows below, each one is a
   * required CellMolecule.
   */
  @NonNull
  public final CellMolecule cllAccountType;

  @NonNull
  public final CellMolecule cllPayments;

  @NonNull
  public final CellMolecule cllExperimentalFeatures;

  @NonNull
  public final CellMolecule cllZenroRexSettings;

  @NonNull
  public final CellMolecule cllChargerSerialNumber;

  @NonNull
  public final CellMolecule cllEvleVia;

  @NonNull
  public final CellMolecule cllCalnoRaAlerts;

  @NonNull
  public final CellMolecule cllSolleVanOptions;

  @NonNull
  public final CellMolecule cllEnableSolleVan;

  /**
   * The numbered cells are declared second, fourth, fifth, seventh, first, third, sixth. The
   * constructor parameters and the lookups in bind follow the same order.
   */
  @NonNull
  public final CellMolecule cellSecond;

  @NonNull
  public final CellMolecule cellFourth;

  @NonNull
  public final CellMolecule cellFifth;

  @NonNull
  public final CellMolecule cellSeventh;

  @NonNull
  public final CellMolecule cellFirst;

  @NonNull
  public final CellMolecule cellThird;

  @NonNull
  public final CellMolecule cellSixth;

  /**
   * Four ConstraintLayout fields hold groups of views: the two SolleVan containers here, and
   * accountMenu and installationOptions at the end.
   */
  @NonNull
  public final ConstraintLayout containerSolleVan;

  @NonNull
  public final ConstraintLayout contentSolleVanOptions;

  @NonNull
  public final LabelAtom lblSolleVan;

  @NonNull
  public final LabelAtom lblExplainSolleVan;

  /**
   * Next to lblEarthing, the IT and TNTT rows each have a label, a SwitchAtom and a divider View,
   * bound from matching lbl_, btn_enable_ and divider_ ids.
   */
  @NonNull
  public final LabelAtom lblEarthing;

  @NonNull
  public final LabelAtom lblIT;

  @NonNull
  public final LabelAtom lblTNTT;

  @NonNull
  public final SwitchAtom btnEnableIT;

  @NonNull
  public final SwitchAtom btnEnableTNTT;

  /**
   * The dividers are typed View, so a view of any class with these ids passes the type check; it
   * only has to exist.
   */
  @NonNull
  public final View dividerIT;

  @NonNull
  public final View dividerTNTT;

  @NonNull
  public final ButtonAtom actionButton;

  @NonNull
  public final ConstraintLayout accountMenu;

  @NonNull
  public final ConstraintLayout installationOptions;

  /**
   * Takes the root plus the 38 views in the exact order bind passes them. The constructor is
   * private, so changing a field means changing this list and the call in bind together.
   */
  private CellListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism appBar, @NonNull AppBarOrganism toolbar, @NonNull ImageView imgProfile, @NonNull LabelAtom titleLabel, @NonNull LabelAtom subtitleLabel, @NonNull ButtonAtom btnEditProfile, @NonNull LabelAtom lblTitle, @NonNull ContextualMessageMolecule ctxMsgConnectivitySwitch, @NonNull CellMolecule cllAccountType, @NonNull CellMolecule cllPayments, @NonNull CellMolecule cllExperimentalFeatures, @NonNull CellMolecule cllZenroRexSettings, @NonNull CellMolecule cllChargerSerialNumber, @NonNull CellMolecule cllEvleVia, @NonNull CellMolecule cllCalnoRaAlerts, @NonNull CellMolecule cllSolleVanOptions, @NonNull CellMolecule cllEnableSolleVan, @NonNull CellMolecule cellSecond, @NonNull CellMolecule cellFourth, @NonNull CellMolecule cellFifth, @NonNull CellMolecule cellSeventh, @NonNull CellMolecule cellFirst, @NonNull CellMolecule cellThird, @NonNull CellMolecule cellSixth, @NonNull ConstraintLayout containerSolleVan, @NonNull ConstraintLayout contentSolleVanOptions, @NonNull LabelAtom lblSolleVan, @NonNull LabelAtom lblExplainSolleVan, @NonNull LabelAtom lblEarthing, @NonNull LabelAtom lblIT, @NonNull LabelAtom lblTNTT, @NonNull SwitchAtom btnEnableIT, @NonNull SwitchAtom btnEnableTNTT, @NonNull View dividerIT, @NonNull View dividerTNTT, @NonNull ButtonAtom actionButton, @NonNull ConstraintLayout accountMenu, @NonNull ConstraintLayout installationOptions) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.imgProfile = imgProfile;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.btnEditProfile = btnEditProfile;
    this.lblTitle = lblTitle;
    this.ctxMsgConnectivitySwitch = ctxMsgConnectivitySwitch;
    this.cllAccountType = cllAccountType;
    this.cllPayments = cllPayments;
    this.cllExperimentalFeatures = cllExperimentalFeatures;
    this.cllZenroRexSettings = cllZenroRexSettings;
    this.cllChargerSerialNumber = cllChargerSerialNumber;
    this.cllEvleVia = cllEvleVia;
    this.cllCalnoRaAlerts = cllCalnoRaAlerts;
    this.cllSolleVanOptions = cllSolleVanOptions;
    this.cllEnableSolleVan = cllEnableSolleVan;
    this.cellSecond = cellSecond;
    this.cellFourth = cellFourth;
    this.cellFifth = cellFifth;
    this.cellSeventh = cellSeventh;
    this.cellFirst = cellFirst;
    this.cellThird = cellThird;
    this.cellSixth = cellSixth;
    this.containerSolleVan = containerSolleVan;
    this.contentSolleVanOptions = contentSolleVanOptions;
    this.lblSolleVan = lblSolleVan;
    this.lblExplainSolleVan = lblExplainSolleVan;
    this.lblEarthing = lblEarthing;
    this.lblIT = lblIT;
    this.lblTNTT = lblTNTT;
    this.btnEnableIT = btnEnableIT;
    this.btnEnableTNTT = btnEnableTNTT;
    this.dividerIT = dividerIT;
    this.dividerTNTT = dividerTNTT;
    this.actionButton = actionButton;
    this.accountMenu = accountMenu;
    this.installationOptions = installationOptions;
  }

  /**
   * Returns the same root that bind received and cast once. No lookup happens after construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout_ attributes from the XML are not turned
    // into layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A parent passed here supplies layout params even though attachToRoot is false. Attaching
    // happens only below, after inflating.
    View root = inflater.inflate(R.layout.cell_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attachToParent is true the root is already inside the
    // parent by the time the lookups run.
    return bind(root);
  }

  @NonNull
  public static CellListBinding bind(@NonNull View rootView) {
    // id holds the id of the latest lookup. It is declared outside the block so the code after a
    // break can read it.
    int id;
    // A break from any of the 38 checks jumps past the return to the exception. Reaching the
    // return means every view was found.
    missingId: {
      // Lookups run in field order. findChildViewById searches the root's descendants, so an id
      // placed on the root itself is not found.
      id = R.id.app_bar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // If the layout has app_bar but no toolbar id, bind stops here and reports toolbar.
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The assignment checks the found view's class. An img_profile view that is not an ImageView
      // throws ClassCastException rather than the missing-view exception.
      id = R.id.img_profile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.title_label;
      LabelAtom titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.subtitle_label;
      LabelAtom subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.btn_edit_profile;
      ButtonAtom btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      LabelAtom lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.ctx_msg_connectivity_switch;
      ContextualMessageMolecule ctxMsgConnectivitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (ctxMsgConnectivitySwitch == null) {
        break missingId;
      }

      // Sixteen required CellMolecule lookups start here. Hiding a row at runtime does not affect
      // the lookup, but removing it from the layout makes bind throw.
      id = R.id.cll_account_type;
      CellMolecule cllAccountType = ViewBindings.findChildViewById(rootView, id);
      if (cllAccountType == null) {
        break missingId;
      }

      id = R.id.cll_payments;
      CellMolecule cllPayments = ViewBindings.findChildViewById(rootView, id);
      if (cllPayments == null) {
        break missingId;
      }

      id = R.id.cll_experimental_features;
      CellMolecule cllExperimentalFeatures = ViewBindings.findChildViewById(rootView, id);
      if (cllExperimentalFeatures == null) {
        break missingId;
      }

      id = R.id.cll_zenro_rex_settings;
      CellMolecule cllZenroRexSettings = ViewBindings.findChildViewById(rootView, id);
      if (cllZenroRexSettings == null) {
        break missingId;
      }

      id = R.id.cll_charger_serial_number;
      CellMolecule cllChargerSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (cllChargerSerialNumber == null) {
        break missingId;
      }

      id = R.id.cll_evle_via;
      CellMolecule cllEvleVia = ViewBindings.findChildViewById(rootView, id);
      if (cllEvleVia == null) {
        break missingId;
      }

      id = R.id.cll_calno_ra_alerts;
      CellMolecule cllCalnoRaAlerts = ViewBindings.findChildViewById(rootView, id);
      if (cllCalnoRaAlerts == null) {
        break missingId;
      }

      id = R.id.cll_solle_van_options;
      CellMolecule cllSolleVanOptions = ViewBindings.findChildViewById(rootView, id);
      if (cllSolleVanOptions == null) {
        break missingId;
      }

      id = R.id.cll_enable_solle_van;
      CellMolecule cllEnableSolleVan = ViewBindings.findChildViewById(rootView, id);
      if (cllEnableSolleVan == null) {
        break missingId;
      }

      // The cell rows are checked second, fourth, fifth, seventh, first, third, sixth. If
      // cell_first and cell_fifth are both missing, cell_fifth is the one reported.
      id = R.id.cell_second;
      CellMolecule cellSecond = ViewBindings.findChildViewById(rootView, id);
      if (cellSecond == null) {
        break missingId;
      }

      id = R.id.cell_fourth;
      CellMolecule cellFourth = ViewBindings.findChildViewById(rootView, id);
      if (cellFourth == null) {
        break missingId;
      }

      id = R.id.cell_fifth;
      CellMolecule cellFifth = ViewBindings.findChildViewById(rootView, id);
      if (cellFifth == null) {
        break missingId;
      }

      id = R.id.cell_seventh;
      CellMolecule cellSeventh = ViewBindings.findChildViewById(rootView, id);
      if (cellSeventh == null) {
        break missingId;
      }

      id = R.id.cell_first;
      CellMolecule cellFirst = ViewBindings.findChildViewById(rootView, id);
      if (cellFirst == null) {
        break missingId;
      }

      id = R.id.cell_third;
      CellMolecule cellThird = ViewBindings.findChildViewById(rootView, id);
      if (cellThird == null) {
        break missingId;
      }

      id = R.id.cell_sixth;
      CellMolecule cellSixth = ViewBindings.findChildViewById(rootView, id);
      if (cellSixth == null) {
        break missingId;
      }

      id = R.id.container_solle_van;
      ConstraintLayout containerSolleVan = ViewBindings.findChildViewById(rootView, id);
      if (containerSolleVan == null) {
        break missingId;
      }

      id = R.id.content_solle_van_options;
      ConstraintLayout contentSolleVanOptions = ViewBindings.findChildViewById(rootView, id);
      if (contentSolleVanOptions == null) {
        break missingId;
      }

      id = R.id.lbl_solle_van;
      LabelAtom lblSolleVan = ViewBindings.findChildViewById(rootView, id);
      if (lblSolleVan == null) {
        break missingId;
      }

      id = R.id.lbl_explain_solle_van;
      LabelAtom lblExplainSolleVan = ViewBindings.findChildViewById(rootView, id);
      if (lblExplainSolleVan == null) {
        break missingId;
      }

      // The earthing group is looked up label first, then the IT and TNTT labels, switches and
      // dividers. So a missing switch is reported before a missing divider.
      id = R.id.lbl_earthing;
      LabelAtom lblEarthing = ViewBindings.findChildViewById(rootView, id);
      if (lblEarthing == null) {
        break missingId;
      }

      id = R.id.lbl_it;
      LabelAtom lblIT = ViewBindings.findChildViewById(rootView, id);
      if (lblIT == null) {
        break missingId;
      }

      id = R.id.lbl_tntt;
      LabelAtom lblTNTT = ViewBindings.findChildViewById(rootView, id);
      if (lblTNTT == null) {
        break missingId;
      }

      id = R.id.btn_enable_it;
      SwitchAtom btnEnableIT = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableIT == null) {
        break missingId;
      }

      id = R.id.btn_enable_tntt;
      SwitchAtom btnEnableTNTT = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableTNTT == null) {
        break missingId;
      }

      // dividerIT is stored as a plain View, so the only check here is that some view carries the
      // divider_it id.
      id = R.id.divider_it;
      View dividerIT = ViewBindings.findChildViewById(rootView, id);
      if (dividerIT == null) {
        break missingId;
      }

      id = R.id.divider_tntt;
      View dividerTNTT = ViewBindings.findChildViewById(rootView, id);
      if (dividerTNTT == null) {
        break missingId;
      }

      id = R.id.action_button;
      ButtonAtom actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // accountMenu and installationOptions are checked last, so a layout missing one of them
      // passes every other check before it fails.
      id = R.id.account_menu;
      ConstraintLayout accountMenu = ViewBindings.findChildViewById(rootView, id);
      if (accountMenu == null) {
        break missingId;
      }

      id = R.id.installation_options;
      ConstraintLayout installationOptions = ViewBindings.findChildViewById(rootView, id);
      if (installationOptions == null) {
        break missingId;
      }

      // All 38 views were found. The root is cast to ConstraintLayout here, so a cell_list root of
      // another type fails with ClassCastException.
      return new CellListBinding((ConstraintLayout) rootView, appBar, toolbar, imgProfile, titleLabel, subtitleLabel, btnEditProfile, lblTitle, ctxMsgConnectivitySwitch, cllAccountType, cllPayments, cllExperimentalFeatures, cllZenroRexSettings, cllChargerSerialNumber, cllEvleVia, cllCalnoRaAlerts, cllSolleVanOptions, cllEnableSolleVan, cellSecond, cellFourth, cellFifth, cellSeventh, cellFirst, cellThird, cellSixth, containerSolleVan, contentSolleVanOptions, lblSolleVan, lblExplainSolleVan, lblEarthing, lblIT, lblTNTT, btnEnableIT, btnEnableTNTT, dividerIT, dividerTNTT, actionButton, accountMenu, installationOptions);
    }
    // getResourceName gives the package-qualified name of the first id not found, and the
    // NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
