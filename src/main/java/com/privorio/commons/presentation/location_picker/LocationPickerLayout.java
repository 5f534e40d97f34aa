package com.privorio.commons.presentation.location_picker;

import UG.j_2;

import XG.d_2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base view for the location picker; injection runs once from the constructor unless in edit mode.
 */
public abstract class LocationPickerLayout extends ConstraintLayout implements XG.b_2 {

  /** The component manager for this {@link LocationPickerLayout} */
  private j_2 componentManager;
  /** A flag to indicate whether this {@link LocationPickerLayout} has injected. */
  private boolean hasInjected;

  /** Creates a new instance of this class with the given context and parameters. */
  LocationPickerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Layout previews run in edit mode, where no injection happens and injected fields stay unset.
    if (!isInEditMode()) {
      injectIfNeeded();
    }
  }

  /** Returns the component manager for this, creating it if necessary. */
  public final j_2 getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /** Creates a new component manager instance */
  protected j_2 createComponentManager() {
    return new j_2(this, false);
  }

  /** Injects this view once; later calls do nothing. */
  protected void injectIfNeeded() {
    if (!hasInjected) {
      // Set before injecting, so a nested call during inject does nothing.
      hasInjected = true;
      ((LocationPickerInjector) Z3()).inject((PrivorioLocationPicker) d_2.a(this));
    }
  }

  @Override
  public final Object Z3() {
    return getComponentManager().Z3();
  }
}
