/*
 * Binds the activity_about layout: an app bar, three text views for the app version, terms and
 * privacy, and a website button under a ConstraintLayout root. The inflate overloads inflate the
 * layout and pass the root to bind; bind can also be called with a root the caller inflated
 * itself. All five child views must exist, or no binding is returned.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final TextView txtAppVersion;

  @NonNull
  public final TextView txtTerms;

  @NonNull
  public final TextView txtPrivacy;

  @NonNull
  public final ButtonAtom btnWebsite;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull TextView txtAppVersion, @NonNull TextView txtTerms, @NonNull TextView txtPrivacy, @NonNull ButtonAtom btnWebsite) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.txtAppVersion = txtAppVersion;
    this.txtTerms = txtTerms;
    this.txtPrivacy = txtPrivacy;
    this.btnWebsite = btnWebsite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the returned view is the layout root
    // that bind needs; the optional attachment happens separately below.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first one that returns null breaks out with id set to that
    // view's ID, so only that first missing view is reported even when several are absent.
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_app_version;
      TextView txtAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtAppVersion == null) {
        break missingId;
      }

      id = R.id.txt_terms;
      TextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      id = R.id.txt_privacy;
      TextView txtPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_website;
      ButtonAtom btnWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btnWebsite == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout for this
      // cast to work.
      return new ActivityAboutBinding((ConstraintLayout) rootView, toolbar, txtAppVersion, txtTerms, txtPrivacy, btnWebsite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
