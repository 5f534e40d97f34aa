package com.privorio.user_config.user_image.presentation;

/**
 * The HiltBase casts the result of generatedComponent() to this type to inject.
 */
public interface UserImageActivityInjector {
  void injectActivity(UserImageActivity activity);
}
