package com.privorio.user_config.user_config_menu.presentation;

/**
 * The HiltBase casts the result of generatedComponent() to this type to inject.
 */
public interface UserConfigurationFragmentInjector {
  void injectFragment(UserConfigurationFragment fragment);
}
