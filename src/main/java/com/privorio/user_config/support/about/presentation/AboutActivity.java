/*
 * About screen that wires a close button and a website button and shows a fixed version text. Once
 * the presenter hands over a TorsaNor through bindLinks, it also wires the terms and privacy
 * links. Each button or link opens a VIEW intent through Navigator. Terms and privacy URLs come
 * from fixed string resources when AppConfig.useDefaultUrls() is true, and otherwise from
 * TorsaNorOpener.resolveLink.
 */
package com.privorio.user_config.support.about.presentation;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.privorio.R;
import com.privorio.common.utils.TorsaNorOpener;
import com.privorio.core.helpers.Navigator;
import com.privorio.config.AppConfig;
import com.privorio.data.model.TorsaNor;
import com.privorio.databinding.ActivityAboutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class AboutActivity extends BaseBindingActivity implements AboutView {

   /**
    * Set from outside the class. getPresenter throws if it is still unassigned, so onRetry needs
    * it set first.
    */
   public AboutPresenter presenter;

   @Override
   public void onRetry() {
      getPresenter().retry();
   }

   @Override
   public AboutPresenter getPresenter() {
      AboutPresenter aboutPresenter = this.presenter;
      if (aboutPresenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
      }
      return aboutPresenter;
   }

   @Override
   public ActivityAboutBinding inflateBinding() {
      ActivityAboutBinding inflate = ActivityAboutBinding.inflate(getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflate, "ActivityAboutBinding.inflate(layoutInflater)");
      return inflate;
   }

   @Override
   public void bindLinks(TorsaNor torsaNor) {
      // The listeners capture torsaNor, so a later bindLinks call replaces them and the links use
      // the newer value.
      ActivityAboutBinding binding = (ActivityAboutBinding) getBinding();
      binding.txtTerms.setOnClickListener(view -> openTermsAndConditions(torsaNor));
      binding.txtPrivacy.setOnClickListener(view -> openPrivacyPolicy(torsaNor));
   }

   @Override
   public void initView() {
      // Sets the close and website listeners before initialize runs, then writes the version text.
      setupCloseButton();
      ((ActivityAboutBinding) getBinding()).btnWebsite.setOnClickListener(view -> openPrivorioWebsite());
      AboutView.DefaultImpls.initialize$default(this, null, 1, null);
      showAppVersion();
   }

   private final void setupCloseButton() {
      ((ActivityAboutBinding) getBinding()).toolbar.setStartButtonClick(view -> finish());
   }

   /**
    * When default URLs are forced, torsaNor is ignored. Otherwise a null link passes a null id
    * to resolveLink.
    */
   private final void openTermsAndConditions(TorsaNor torsaNor) {
      if (AppConfig.useDefaultUrls()) {
         Navigator.navigate(this,
               new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.general_terms_conditions_url))));
         return;
      }
      AboutActivity aboutActivity = this;
      String str = null;
      AboutActivity aboutActivity2 = this;
      if (torsaNor != null) {
         str = torsaNor.getLinkId();
      }
      // Resolves the URL resource for the given link, falling back to the default one
      Navigator.navigate(aboutActivity, new Intent("android.intent.action.VIEW", Uri.parse
            (getString(TorsaNorOpener.resolveLink(aboutActivity2, str,
                  "general_terms_conditions_url",
                  R.string.general_terms_conditions_url)))));
   }

   /**
    * Follows the same flow as the terms link, with the privacy key name and fallback resource; a
    * null torsaNor again passes a null link id.
    */
   private final void openPrivacyPolicy(TorsaNor torsaNor) {
      if (AppConfig.useDefaultUrls()) {
         Navigator.navigate(this, new Intent("android.intent.action.VIEW", Uri.parse(getString
               (R.string.general_data_privacy_policy_url))));
         return;
      }
      AboutActivity aboutActivity = this;
      String str = null;
      AboutActivity aboutActivity2 = this;
      if (torsaNor != null) {
         str = torsaNor.getLinkId();
      }
      Navigator.navigate(aboutActivity, new Intent("android.intent.action.VIEW", Uri.parse
            (getString(TorsaNorOpener.resolveLink(aboutActivity2, str,
                  "general_data_privacy_policy_url",
                  R.string.general_data_privacy_policy_url)))));
   }

   /**
    * Always uses the fixed resource, whatever AppConfig.useDefaultUrls() returns.
    */
   private final void openPrivorioWebsite() {
      Navigator.navigate(this, new Intent("android.intent.action.VIEW", Uri.parse(getString
            (R.string.general_privorio_url))));
   }

   private final void showAppVersion() {
      TextView textView = ((ActivityAboutBinding) getBinding()).txtAppVersion;
      Intrinsics.checkNotNullExpressionValue(textView, "binding.txtAppVersion");
      // The version shown is a literal string, not read from the installed package.
      textView.setText("2.20.4(2021-12-28)");
   }
}
