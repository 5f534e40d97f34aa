/*
 * Spacing and size tokens as Dp values: properties, functions with no arguments, and two nested
 * groups. Many names share a value, for example 16dp, but each has its own literal. Changing one
 * token never moves another with the same value, so a screen's spacing changes only through the
 * name it uses.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing and size tokens of the design system. Some screens read them as functions.
 */
object Dimens {
    val AnimationSize: Dp = 200.dp
    val BadgeSize: Dp = 20.dp
    /**
     * BottomSpacing and bottomSpacing would both get the JVM getter getBottomSpacing. JvmName
     * renames this one to getBottomSpacingToken so the object compiles.
     */
    @get:JvmName("getBottomSpacingToken")
    val BottomSpacing: Dp = 16.dp
    /**
     * SolnoTorContent uses this as its horizontal padding.
     */
    val ContentHorizontal: Dp = 16.dp
    val DEFAULT_SPACING: Dp = 16.dp
    /**
     * Renamed for the same reason: IconSize and iconSize would both compile to getIconSize.
     */
    @get:JvmName("getIconSizeToken")
    val IconSize: Dp = 24.dp
    /**
     * Renamed so it does not clash with the getter of itemSpacing.
     */
    @get:JvmName("getItemSpacingToken")
    val ItemSpacing: Dp = 16.dp
    val LabelStart: Dp = 16.dp
    /**
     * Renamed so it does not clash with the getter of large. The SolnoTor buttons pad with this
     * value.
     */
    @get:JvmName("getLargeToken")
    val Large: Dp = 24.dp
    /**
     * Renamed so it does not clash with the getter of padding.
     */
    @get:JvmName("getPaddingToken")
    val Padding: Dp = 16.dp
    /**
     * Renamed so it does not clash with the getter of sectionSpacing.
     */
    @get:JvmName("getSectionSpacingToken")
    val SectionSpacing: Dp = 16.dp
    /**
     * Renamed so it does not clash with the getter of spacing. SolnoTorContent uses it for
     * vertical padding and for the gaps between rows.
     */
    @get:JvmName("getSpacingToken")
    val Spacing: Dp = 16.dp
    /**
     * Renamed so it does not clash with the getter of spacingMedium.
     */
    @get:JvmName("getSpacingMediumToken")
    val SpacingMedium: Dp = 16.dp
    val animationHorizontalMargin: Dp = 16.dp
    val animationVerticalMargin: Dp = 16.dp
    val bannerOverlap: Dp = 16.dp
    val baseSpacing4x: Dp = 16.dp
    val benefitSpacing: Dp = 16.dp
    /**
     * borderWidth exists as this property, as a function and as Default.borderWidth. Each is 1dp
     * but defined separately, so editing one leaves the others unchanged.
     */
    val borderWidth: Dp = 1.dp
    val bottomPadding: Dp = 16.dp
    val bottomSpacing: Dp = 16.dp
    val buttonPadding: Dp = 16.dp
    val buttonSpacing: Dp = 16.dp
    val buttonTopSpacing: Dp = 16.dp
    val cardCornerRadius: Dp = 12.dp
    val cardPadding: Dp = 16.dp
    val cardSpacing: Dp = 16.dp
    val cellPadding: Dp = 16.dp
    val chartStrokeThickness: Dp = 1.dp
    val chevronSize: Dp = 24.dp
    val contentPadding: Dp = 16.dp
    val contentSpacing: Dp = 16.dp
    val cornerRadius: Dp = 8.dp
    val d16: Dp = 16.dp
    val defaultPadding: Dp = 16.dp
    val defaultSpacing: Dp = 16.dp
    val descriptionSpacing: Dp = 16.dp
    val dividerThickness: Dp = 1.dp
    val dotSize: Dp = 8.dp
    val dotSpacing: Dp = 16.dp
    val elevation: Dp = 2.dp
    val extraExtraSmall: Dp = 2.dp
    val extraSmall: Dp = 4.dp
    val filterSpacing: Dp = 16.dp
    val four: Dp = 4.dp
    val headerSpacing: Dp = 16.dp
    val horizontal: Dp = 16.dp
    val horizontalMargin: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val horizontalSpacing: Dp = 16.dp
    val iconButtonSize: Dp = 48.dp
    val iconContainerSize: Dp = 40.dp
    val iconPadding: Dp = 16.dp
    val iconSize: Dp = 24.dp
    val iconSm: Dp = 16.dp
    val iconSpacing: Dp = 16.dp
    val iconTextSpacing: Dp = 16.dp
    val indicatorSize: Dp = 24.dp
    val indicatorsHorizontalPadding: Dp = 16.dp
    val indicatorsTopPadding: Dp = 16.dp
    val infoIconSpacing: Dp = 16.dp
    val infoMessagePadding: Dp = 16.dp
    val innerPadding: Dp = 16.dp
    val innerSpacing: Dp = 16.dp
    val itemHeight: Dp = 56.dp
    val itemPaddingHorizontal: Dp = 16.dp
    val itemPaddingVertical: Dp = 16.dp
    val itemSpacing: Dp = 16.dp
    val labelPadding: Dp = 16.dp
    val labelSpacing: Dp = 16.dp
    val labelTopPadding: Dp = 16.dp
    val large: Dp = 24.dp
    val largePadding: Dp = 24.dp
    val largeSpacing: Dp = 24.dp
    val loaderSize: Dp = 48.dp
    val loadingPadding: Dp = 16.dp
    val m: Dp = 16.dp
    val margin: Dp = 16.dp
    val marginSmall: Dp = 8.dp
    val medium: Dp = 16.dp
    val padding: Dp = 16.dp
    val paddingHorizontal: Dp = 16.dp
    val paddingLarge: Dp = 24.dp
    val paddingMedium: Dp = 16.dp
    val paddingSmall: Dp = 8.dp
    val paddingStart: Dp = 16.dp
    val paddingTop: Dp = 16.dp
    val paddingVertical: Dp = 16.dp
    val paragraphSpacing: Dp = 16.dp
    val placeholderWidthExtraLarge: Dp = 120.dp
    val placeholderWidthLarge: Dp = 80.dp
    val powerLabelMargin: Dp = 16.dp
    val progressSize: Dp = 48.dp
    val promptIconSpacing: Dp = 16.dp
    val promptsSpacing: Dp = 16.dp
    /**
     * AppShapes rounds the bottom sheet's top corners and every dialog corner with this radius.
     */
    val radius: Dp = 16.dp
    val radiusMedium: Dp = 12.dp
    val rippleCornerRadius: Dp = 8.dp
    val rowSpacing: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    val sectionPadding: Dp = 16.dp
    val sectionSpacing: Dp = 16.dp
    val sectionTopSpacing: Dp = 16.dp
    val sheetPadding: Dp = 16.dp
    val sidePadding: Dp = 16.dp
    val skeletonBodySize: Dp = 16.dp
    val skeletonHeight: Dp = 16.dp
    val skeletonLineHeight: Dp = 16.dp
    val skeletonSubtitleWidth: Dp = 120.dp
    val skeletonTitleSize: Dp = 24.dp
    val skeletonTitleWidth: Dp = 160.dp
    val sliderPadding: Dp = 16.dp
    val small: Dp = 8.dp
    val smallMedium: Dp = 8.dp
    val smallPadding: Dp = 8.dp
    val smallSpacing: Dp = 8.dp
    val spacerHeight: Dp = 16.dp
    val spacing: Dp = 16.dp
    val spacing3xl: Dp = 48.dp
    val spacingBottom: Dp = 16.dp
    val spacingDefault: Dp = 16.dp
    val spacingExtraLarge: Dp = 32.dp
    val spacingExtraSmall: Dp = 4.dp
    val spacingHorizontal: Dp = 16.dp
    val spacingInner: Dp = 16.dp
    val spacingL: Dp = 24.dp
    val spacingLarge: Dp = 24.dp
    val spacingM: Dp = 16.dp
    val spacingMd: Dp = 16.dp
    val spacingMedium: Dp = 16.dp
    val spacingOuter: Dp = 16.dp
    val spacingS: Dp = 8.dp
    val spacingSm: Dp = 8.dp
    val spacingSmall: Dp = 8.dp
    val spacingTiny: Dp = 2.dp
    val spacingVertical: Dp = 16.dp
    val spacingXLarge: Dp = 32.dp
    val spacingXs: Dp = 4.dp
    val spacingXxs: Dp = 2.dp
    val strokeWidth: Dp = 1.dp
    val subtitleTopPadding: Dp = 16.dp
    val textLinkPaddingCompact: Dp = 16.dp
    val textLinkPaddingRegular: Dp = 16.dp
    val textSpacing: Dp = 16.dp
    val thumbLarge: Dp = 24.dp
    val thumbSmall: Dp = 20.dp
    val thumbWidth: Dp = 24.dp
    val titleExtraTopPadding: Dp = 16.dp
    val titleSpacing: Dp = 16.dp
    val titleTopPadding: Dp = 16.dp
    val tooltipMinWidth: Dp = 120.dp
    val topBarTitleEndPadding: Dp = 16.dp
    val topPadding: Dp = 16.dp
    val topSpacing: Dp = 16.dp
    val velteLioImageSize: Dp = 120.dp
    val verticalPadding: Dp = 16.dp
    val verticalSpacing: Dp = 16.dp

    /**
     * A function can share a name with a property, as bottomSpacing does, because its JVM name has
     * no get prefix and so does not clash with the property's getter.
     */
    fun actionButtonSize(): Dp = 48.dp
    fun badgeCornerRadius(): Dp = 12.dp
    fun badgeHorizontalPadding(): Dp = 8.dp
    fun badgeVerticalPadding(): Dp = 2.dp
    fun borderWidth(): Dp = 1.dp
    fun bottomSpacing(): Dp = 16.dp
    /**
     * The only 0dp token in this object.
     */
    fun cardContainerNoElevation(): Dp = 0.dp
    fun compactSize(): Dp = 32.dp
    fun contentPadding(): Dp = 16.dp
    fun cornerRadius(): Dp = 8.dp
    fun defaultSpacing(): Dp = 16.dp
    fun descriptionSpacing(): Dp = 16.dp
    fun dividerThickness(): Dp = 1.dp
    fun elevation(): Dp = 2.dp
    fun extraSmall(): Dp = 4.dp
    fun headerSpacing(): Dp = 16.dp
    fun headingSpacing(): Dp = 16.dp
    fun horizontalPadding(): Dp = 16.dp
    fun horizontalPaddingDefault(): Dp = 16.dp
    fun horizontalPaddingSmall(): Dp = 8.dp
    fun horizontalSpacing(): Dp = 16.dp
    fun iconPadding(): Dp = 16.dp
    fun iconSize(): Dp = 24.dp
    fun iconSizeDefault(): Dp = 24.dp
    fun iconSizeSmall(): Dp = 16.dp
    fun iconSpacing(): Dp = 16.dp
    fun imageSpacing(): Dp = 16.dp
    fun innerSpacing(): Dp = 16.dp
    fun itemSpacing(): Dp = 16.dp
    fun labelPadding(): Dp = 16.dp
    fun large(): Dp = 24.dp
    fun largeIconSize(): Dp = 48.dp
    fun largeSpacing(): Dp = 24.dp
    fun linkSpacing(): Dp = 16.dp
    fun loadingSize(): Dp = 48.dp
    fun medium(): Dp = 16.dp
    fun mediumIconSize(): Dp = 40.dp
    fun mediumSpacing(): Dp = 16.dp
    fun messageEndPadding(): Dp = 16.dp
    fun minHeightDefault(): Dp = 48.dp
    fun minHeightSmall(): Dp = 32.dp
    fun minWidthDefault(): Dp = 120.dp
    fun paddingLarge(): Dp = 24.dp
    fun paddingSmall(): Dp = 8.dp
    fun paragraphSpacing(): Dp = 16.dp
    fun pointSpacing(): Dp = 16.dp
    fun powerTopMargin(): Dp = 16.dp
    fun rowHeight(): Dp = 16.dp
    fun screenPadding(): Dp = 16.dp
    fun sectionSpacing(): Dp = 16.dp
    fun sectionTopPadding(): Dp = 16.dp
    fun skeletonContentWidth(): Dp = 200.dp
    fun skeletonTitleWidth(): Dp = 160.dp
    fun small(): Dp = 8.dp
    fun smallIconSize(): Dp = 32.dp
    fun smallSpacing(): Dp = 8.dp
    fun spacing(): Dp = 16.dp
    fun spacingBottom(): Dp = 16.dp
    fun spacingL(): Dp = 24.dp
    fun spacingLarge(): Dp = 24.dp
    fun spacingM(): Dp = 16.dp
    fun spacingMedium(): Dp = 16.dp
    fun spacingS(): Dp = 8.dp
    fun spacingSection(): Dp = 16.dp
    fun spacingSmall(): Dp = 8.dp
    fun spacingXs(): Dp = 4.dp
    fun stepIconSize(): Dp = 24.dp
    fun strokeWidth(): Dp = 1.dp
    fun titleBottomPadding(): Dp = 16.dp
    fun titleHeight(): Dp = 24.dp
    fun verticalPadding(): Dp = 16.dp
    fun verticalSpacing(): Dp = 16.dp

    /**
     * default and instance expose the nested objects as values, so Dimens.default.borderWidth and
     * Dimens.Default.borderWidth read the same object.
     */
    val default = Default

    object Default {
        val borderWidth: Dp = 1.dp
        val contentPadding: Dp = 16.dp
    }

    val instance = Instance

    object Instance {
        val default: Dp = 16.dp
        val padding: Dp = 16.dp
        val shape: Dp = 8.dp
        val verticalPadding: Dp = 8.dp
    }
}
