package com.privorio.features.identify_user_as_installer;

/**
 * PritaRexActivityBase casts the result of generatedComponent() to this type to inject the activity.
 */
public interface PritaRexInjector {
  void inject(PritaRexActivity pritaRexActivity);
}
