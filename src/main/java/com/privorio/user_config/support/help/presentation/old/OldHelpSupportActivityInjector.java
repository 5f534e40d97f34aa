package com.privorio.user_config.support.help.presentation.old;

/**
 * The HiltBase casts the result of generatedComponent() to this type to inject.
 */
public interface OldHelpSupportActivityInjector {
  void injectActivity(OldHelpSupportActivity activity);
}
