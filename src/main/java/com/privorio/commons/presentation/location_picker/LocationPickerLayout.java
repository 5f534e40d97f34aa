package com.privorio.commons.presentation.location_picker;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base view for the location picker; injection runs once from the constructor unless in edit mode.
 */
public abstract class LocationPickerLayout extends ConstraintLayout implements GeneratedComponentManager<Object> {

  /** The component manager for this {@link LocationPickerLayout} */
  private ViewComponentManager componentManager;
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
  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /** Creates a new component manager instance */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  /** Injects this view once; later calls do nothing. */
  protected void injectIfNeeded() {
    if (!hasInjected) {
      // Set before injecting, so a nested call during inject does nothing.
      hasInjected = true;
      ((LocationPickerInjector) generatedComponent()).inject((PrivorioLocationPicker) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
