/*
 * Binds the activity_help_support layout to typed fields: an app bar, a country dropdown, contact
 * and support-time texts, four ButtonAtom actions and a Group. inflate creates the view tree and
 * forwards it to bind, and bind can also be handed a tree that already exists. bind resolves ten
 * ids in declaration order and stops at the first absent one, throwing NullPointerException with
 * that id's resource name. Nothing is kept beyond the final view references.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ActivityHelpSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final DropdownAtom ddnCountry;

  /**
   * A plain TextView, unlike the two support-time fields, which are LabelAtom; code reaching it
   * gets only the platform TextView API.
   */
  @NonNull
  public final TextView ttfContactUs;

  @NonNull
  public final LabelAtom ttfSupportTime;

  @NonNull
  public final LabelAtom ttfSupportTimeZone;

  /**
   * Four fields of the same ButtonAtom type follow; they are told apart only by the id each was
   * found under in bind.
   */
  @NonNull
  public final ButtonAtom btnServiceEmail;

  @NonNull
  public final ButtonAtom btnServicePhone;

  @NonNull
  public final ButtonAtom btnServiceQA;

  @NonNull
  public final ButtonAtom btnHelpOption;

  /**
   * A Group from ConstraintLayout: changing its visibility changes that of every view it
   * references, so one call can show or hide them together.
   */
  @NonNull
  public final Group groupSupportInfo;

  /**
   * Argument order must match the new call at the end of bind; neighbouring parameters share types
   * (two LabelAtoms, four ButtonAtoms), so a swap would still compile.
   */
  private ActivityHelpSupportBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull DropdownAtom ddnCountry, @NonNull TextView ttfContactUs, @NonNull LabelAtom ttfSupportTime, @NonNull LabelAtom ttfSupportTimeZone, @NonNull ButtonAtom btnServiceEmail, @NonNull ButtonAtom btnServicePhone, @NonNull ButtonAtom btnServiceQA, @NonNull ButtonAtom btnHelpOption, @NonNull Group groupSupportInfo) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ddnCountry = ddnCountry;
    this.ttfContactUs = ttfContactUs;
    this.ttfSupportTime = ttfSupportTime;
    this.ttfSupportTimeZone = ttfSupportTimeZone;
    this.btnServiceEmail = btnServiceEmail;
    this.btnServicePhone = btnServicePhone;
    this.btnServiceQA = btnServiceQA;
    this.btnHelpOption = btnHelpOption;
    this.groupSupportInfo = groupSupportInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it. parent is
   * still passed to the inflater so the root gets layout params suited to it, but the inflater
   * itself never attaches.
   */
  @NonNull
  public static ActivityHelpSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpSupportBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves the block with id set to the id that was being searched, which the
    // code after the block reports.
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ddn_country;
      DropdownAtom ddnCountry = ViewBindings.findChildViewById(rootView, id);
      if (ddnCountry == null) {
        break missingId;
      }

      id = R.id.ttf_contact_us;
      TextView ttfContactUs = ViewBindings.findChildViewById(rootView, id);
      if (ttfContactUs == null) {
        break missingId;
      }

      id = R.id.ttf_support_time;
      LabelAtom ttfSupportTime = ViewBindings.findChildViewById(rootView, id);
      if (ttfSupportTime == null) {
        break missingId;
      }

      id = R.id.ttf_support_time_zone;
      LabelAtom ttfSupportTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (ttfSupportTimeZone == null) {
        break missingId;
      }

      id = R.id.btn_service_email;
      ButtonAtom btnServiceEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceEmail == null) {
        break missingId;
      }

      id = R.id.btn_service_phone;
      ButtonAtom btnServicePhone = ViewBindings.findChildViewById(rootView, id);
      if (btnServicePhone == null) {
        break missingId;
      }

      id = R.id.btn_service_qa;
      ButtonAtom btnServiceQA = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceQA == null) {
        break missingId;
      }

      id = R.id.btn_help_option;
      ButtonAtom btnHelpOption = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpOption == null) {
        break missingId;
      }

      id = R.id.group_support_info;
      Group groupSupportInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupSupportInfo == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityHelpSupportBinding((ConstraintLayout) rootView, toolbar, ddnCountry, ttfContactUs, ttfSupportTime, ttfSupportTimeZone, btnServiceEmail, btnServicePhone, btnServiceQA, btnHelpOption, groupSupportInfo);
    }
    // For example, if btn_service_qa and group_support_info are both missing, bind stops at
    // btn_service_qa and the message contains only its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
