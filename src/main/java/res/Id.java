/*
 * Re-exports R.id values under camelCase names mapped from their snake_case resource names, so
 * action_subtitle_label becomes actionSubtitleLabel. Each field equals its R.id entry and works
 * with findViewById or ViewBindings.findChildViewById.
 */
package res;

import com.privorio.R;

/** Resource ids read by name. */
public final class Id {
    /**
     * Not instantiable; all 45 fields are static.
     */
    private Id() {}

    public static final int actionSubtitleLabel = R.id.action_subtitle_label;
    public static final int actionTitleLabel = R.id.action_title_label;
    public static final int animationView = R.id.animation_view;
    public static final int badgeIcon = R.id.badge_icon;
    public static final int barrier = R.id.barrier;
    public static final int buttonIcon = R.id.button_icon;
    public static final int captionLabel = R.id.caption_label;
    /**
     * The card_ ids are separate resources from animationView, subtitleLabel and titleLabel, so a
     * lookup by one never finds a view tagged with the other.
     */
    public static final int cardAnimationView = R.id.card_animation_view;
    public static final int cardSubtitleLabel = R.id.card_subtitle_label;
    public static final int cardTitleLabel = R.id.card_title_label;
    public static final int closeButton = R.id.close_button;
    public static final int contentLayout = R.id.content_layout;
    public static final int divider = R.id.divider;
    public static final int endIcon = R.id.end_icon;
    /**
     * firstButton, secondButton, leftButton, rightButton, primaryButton and secondaryButton are
     * six distinct ids, one per resource name.
     */
    public static final int firstButton = R.id.first_button;
    public static final int firstLabel = R.id.first_label;
    public static final int flowIcon = R.id.flow_icon;
    public static final int footerLabel = R.id.footer_label;
    public static final int footerLayout = R.id.footer_layout;
    public static final int guideline = R.id.guideline;
    public static final int headerLabel = R.id.header_label;
    public static final int helperLabel = R.id.helper_label;
    public static final int iconView = R.id.icon_view;
    public static final int imageView = R.id.image_view;
    public static final int labelFlow = R.id.label_flow;
    public static final int labelView = R.id.label_view;
    public static final int leadingIcon = R.id.leading_icon;
    public static final int leftButton = R.id.left_button;
    public static final int lottieTitleLabel = R.id.lottie_title_label;
    public static final int messageBanner = R.id.message_banner;
    /**
     * Ids need not be unique within one view tree, and findViewById returns the first match it
     * meets, so a repeated id resolves to one view only.
     */
    public static final int optionsList = R.id.options_list;
    public static final int placeholderIcon = R.id.placeholder_icon;
    public static final int primaryButton = R.id.primary_button;
    public static final int progressBar = R.id.progress_bar;
    public static final int rightButton = R.id.right_button;
    public static final int secondButton = R.id.second_button;
    public static final int secondLabel = R.id.second_label;
    public static final int secondaryButton = R.id.secondary_button;
    public static final int shimmerLayout = R.id.shimmer_layout;
    public static final int startIcon = R.id.start_icon;
    public static final int subtitleLabel = R.id.subtitle_label;
    public static final int titleLabel = R.id.title_label;
    /**
     * Like every field here, these are plain ints; holding one keeps no reference to a view.
     */
    public static final int toggleSwitch = R.id.toggle_switch;
    public static final int trailingIcon = R.id.trailing_icon;
    public static final int valueLabel = R.id.value_label;
}
