package com.privorio.user_config.support.help.presentation.old;

/**
 * The HiltBase casts the result of Z3() to this type to inject.
 */
public interface OldHelpSupportActivityInjector {
  void injectActivity(OldHelpSupportActivity activity);
}
