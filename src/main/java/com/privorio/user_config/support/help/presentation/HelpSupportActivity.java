/*
 * Runs the help and support screen as the passive view of an MVP pair: it shows the service email,
 * phone, support hours and time zone, a country dropdown and a QA button, and opens the dialer, a
 * mail app, a web page, the about screen or the issue report. Clicks and country choices go
 * straight to the injected presenter, which then drives the screen back through the
 * HelpSupportView methods. The only state is the view binding: showServiceInfo writes the phone
 * text that dialServicePhone and the visibility check later read. The presenter must be injected
 * before any click or load reaches getPresenter, or that call throws.
 */
package com.privorio.user_config.support.help.presentation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.privorio.R;
import com.privorio.core.helpers.Navigator;
import com.privorio.utils.extensions.ViewUtils;
import com.privorio.data.user.support.service.model.ServiceInfo;
import com.privorio.databinding.ActivityHelpSupportBinding;
import com.privorio.issue_report.presentation.container.IssueReportContainerActivity;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.user_config.support.about.presentation.AboutActivity;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HelpSupportActivity extends BaseMvpActivity<ActivityHelpSupportBinding, HelpSupportPresenter> implements HelpSupportView {

    /**
     * Set by dependency injection and read only through getPresenter, which throws while this is
     * still null.
     */
    @Inject
    public HelpSupportPresenter presenter;

    /**
     * Only ever shows views: if the phone button is GONE but now holds text, the button and both
     * support-time labels become visible again. For example, a hidden button with text "555" is
     * shown, while a hidden button with empty text stays hidden.
     */
    private final void hideSupportInfoIfNoPhone() {
        ActivityHelpSupportBinding binding = (ActivityHelpSupportBinding) getBinding();
        Button btnServicePhone = binding.btnServicePhone;
        // 8 is View.GONE
        if (btnServicePhone.getVisibility() == 8 && btnServicePhone.getText().length() > 0) {
            ButtonAtom btnServicePhone2 = binding.btnServicePhone;
            ViewUtils.visible(btnServicePhone2);
            LabelAtom ttfSupportTime = binding.ttfSupportTime;
            ViewUtils.visible(ttfSupportTime);
            LabelAtom ttfSupportTimeZone = binding.ttfSupportTimeZone;
            ViewUtils.visible(ttfSupportTimeZone);
        }
    }

    private final void setupCloseButton() {
        ((ActivityHelpSupportBinding) getBinding()).toolbar.setStartButtonClick(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HelpSupportActivity.this.close();
            }
        });
    }

    @Override
    public void dialServicePhone() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent("android.intent.action.DIAL");
        StringBuilder builder = new StringBuilder().append("tel:");
        // The number is the button's current text, so it is whatever showServiceInfo last set
        // there; an empty text gives a bare "tel:" URI.
        Button btnServicePhone = ((ActivityHelpSupportBinding) getBinding()).btnServicePhone;
        intent.setData(Uri.parse(builder.append(btnServicePhone.getText()).toString()));
        Navigator.navigate(this, intent);
    }

    @Override
    public HelpSupportPresenter getPresenter() {
        HelpSupportPresenter helpSupportPresenter = this.presenter;
        if (helpSupportPresenter != null) {
            return helpSupportPresenter;
        }
        // Reached only when injection has not run yet; this helper always throws, so the throw
        // below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void hideCountryDropdown() {
        DropdownAtom ddnCountry = ((ActivityHelpSupportBinding) getBinding()).ddnCountry;
        ViewUtils.gone(ddnCountry);
    }

    @Override
    public void hideServiceInfo() {
        ActivityHelpSupportBinding binding = (ActivityHelpSupportBinding) getBinding();
        ButtonAtom btnServicePhone = binding.btnServicePhone;
        ViewUtils.gone(btnServicePhone);
        LabelAtom ttfSupportTime = binding.ttfSupportTime;
        ViewUtils.gone(ttfSupportTime);
        LabelAtom ttfSupportTimeZone = binding.ttfSupportTimeZone;
        ViewUtils.gone(ttfSupportTimeZone);
    }

    @Override
    public void openAbout() {
        Navigator.navigateTo(this, AboutActivity.class);
    }

    @Override
    public void openFaq(String faqURL) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // The URL is parsed exactly as given, with no check on its scheme or content.
        intent.setData(Uri.parse(faqURL));
        Navigator.navigate(this, intent);
    }

    @Override
    public void openIssueReport(int charger) {
        Navigator.navigate(this, IssueReportContainerActivity.INSTANCE.createIntent(this, charger));
    }

    @Override
    public void setQaButtonVisible(boolean visible) {
        if (visible) {
            ButtonAtom btnServiceQA = ((ActivityHelpSupportBinding) getBinding()).btnServiceQA;
            ViewUtils.visible(btnServiceQA);
        } else {
            ButtonAtom btnServiceQA2 = ((ActivityHelpSupportBinding) getBinding()).btnServiceQA;
            ViewUtils.gone(btnServiceQA2);
        }
    }

    @Override
    public void showCountries(final List<String> countries, int selectedIndex) {
        ActivityHelpSupportBinding binding = (ActivityHelpSupportBinding) getBinding();
        // Bit mask 2 makes the second parameter take its default, so the null passed in its place
        // is ignored.
        DropdownAtom.setItems$default(binding.ddnCountry, countries, null, 2, null);
        binding.ddnCountry.setSelectedItemIndex(selectedIndex);
        binding.ddnCountry.setOnSelectedItemListener(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer index) {
                // The index reported by the dropdown is looked up in the same list that was passed
                // in, so the dropdown's items and countries must stay the same list.
                HelpSupportActivity.this.getPresenter().onCountrySelected(countries.get(index));
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void showNoContactInfo() {
        ActivityHelpSupportBinding binding = (ActivityHelpSupportBinding) getBinding();
        TextView ttfContactUs = binding.ttfContactUs;
        // Replaces the contact text with the empty-state message and hides the whole support info
        // group.
        ttfContactUs.setText(getString(R.string.help_and_support_contact_us_empty));
        Group groupSupportInfo = binding.groupSupportInfo;
        ViewUtils.gone(groupSupportInfo);
    }

    @Override
    public void showServiceInfo(ServiceInfo serviceInfo, boolean noEmail) {
        ActivityHelpSupportBinding binding = (ActivityHelpSupportBinding) getBinding();
        // When noEmail is true, the email button keeps whatever text it had before.
        if (!noEmail) {
            Button btnServiceEmail = binding.btnServiceEmail;
            btnServiceEmail.setText(serviceInfo.getEmail());
        }
        Button btnServicePhone = binding.btnServicePhone;
        btnServicePhone.setText(serviceInfo.getPhone());
        TextView ttfSupportTime = binding.ttfSupportTime;
        ttfSupportTime.setText(serviceInfo.getSupportTime());
        TextView ttfSupportTimeZone = binding.ttfSupportTimeZone;
        ttfSupportTimeZone.setText(serviceInfo.getSupportTimeZone());
        CharSequence qaLink = serviceInfo.getQaLink();
        // The QA button is shown only for a non-null, non-empty link; both null and "" hide it.
        setQaButtonVisible(!(qaLink == null || qaLink.length() == 0));
        // This must run after the phone text is set above, because it decides from that text
        // whether to show the phone views again.
        hideSupportInfoIfNoPhone();
    }

    @Override
    public void sendEmail(String mailTo) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:" + mailTo));
        Navigator.navigate(this, intent);
    }

    @Override
    public void showSupportInfo() {
        Group groupSupportInfo = ((ActivityHelpSupportBinding) getBinding()).groupSupportInfo;
        ViewUtils.visible(groupSupportInfo);
    }

    @Override
    public void bindListeners() {
        // Each listener below only forwards the click to the presenter, which decides what happens
        // next.
        setupCloseButton();
        ActivityHelpSupportBinding binding = (ActivityHelpSupportBinding) getBinding();
        binding.btnServiceEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HelpSupportActivity.this.getPresenter().onEmailClicked();
            }
        });
        binding.btnServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HelpSupportActivity.this.getPresenter().onPhoneClicked();
            }
        });
        binding.btnHelpOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HelpSupportActivity.this.getPresenter().onHelpOptionClicked();
            }
        });
        binding.btnServiceQA.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HelpSupportActivity.this.getPresenter().onQaClicked();
            }
        });
    }

    public void close() {
        // Ends this activity and returns to the previous screen.
        finish();
    }

    @Override
    public ActivityHelpSupportBinding inflateBinding() {
        // Inflated from the activity's own layout inflater; the base class uses the returned
        // binding for every getBinding call.
        ActivityHelpSupportBinding binding = ActivityHelpSupportBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void loadServiceInfo() {
        // Delegates straight to the presenter; nothing is shown until the presenter calls back
        // into the view methods.
        getPresenter().loadServiceInfo();
    }
}
