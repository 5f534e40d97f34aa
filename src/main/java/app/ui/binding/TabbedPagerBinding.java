/*
 * Binds the LayoutIds.tabbedPager view tree and exposes its app bar, loading frame, content area,
 * coordinator, guideline, tab bar, top navigation bar and ViewPager2 as typed fields. The inflate
 * overloads produce the root and pass it to bind. bind checks the children in a fixed order and
 * returns the binding through the private constructor, whose parameter order bind must follow.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.privorio.uikit.molecules.molecule_top_navigation_bar.TopNavigationBarMolecule;
import com.privorio.uikit.organisms.organism_tab_bar.TabBarOrganism;

import app.di5.LayoutIds;
import app.di5.ViewIds;

/**
 * Binding for LayoutIds.tabbedPager. All eight child fields are required, and bind fails on the
 * first one absent.
 */
public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout containerLoading;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TabBarOrganism tabBar;

  @NonNull
  public final TopNavigationBarMolecule topNavigationBar;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Parameters line up one-to-one with the fields. content and coordinator are distinct
   * descendants of rootView, not the root itself.
   */
  private TabbedPagerBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout containerLoading, @NonNull ConstraintLayout content, @NonNull CoordinatorLayout coordinator,
      @NonNull Guideline guideline, @NonNull TabBarOrganism tabBar,
      @NonNull TopNavigationBarMolecule topNavigationBar, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.containerLoading = containerLoading;
    this.content = content;
    this.coordinator = coordinator;
    this.guideline = guideline;
    this.tabBar = tabBar;
    this.topNavigationBar = topNavigationBar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent set to false, so no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. addView runs separately and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.tabbedPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it names the absent child. If both guideline
    // and pager were missing, the message would name guideline, which is checked fifth, not pager,
    // which is checked last.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.containerLoading;
      FrameLayout containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }

      id = ViewIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The coordinator field comes from ViewIds.tabCoordinator, and topNavigationBar below comes
      // from ViewIds.topBar, so these field names do not match their ID constants.
      id = ViewIds.tabCoordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.tabBar;
      TabBarOrganism tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = ViewIds.topBar;
      TopNavigationBarMolecule topNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationBar == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root cast is evaluated only after every lookup has succeeded. A wrong root type
      // therefore yields a ClassCastException instead of the missing-ID message.
      return new TabbedPagerBinding((ConstraintLayout) rootView, appBar, containerLoading, content, coordinator,
          guideline, tabBar, topNavigationBar, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
