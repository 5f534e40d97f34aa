package com.privorio.user_config.user_config_menu.presentation;

/**
 * The HiltBase casts the result of generatedComponent() to this type to inject.
 */
public interface UserConfigurationActivityInjector {
  void injectActivity(UserConfigurationActivity activity);
}
