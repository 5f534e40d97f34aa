/*
 * Gathers resource ids into public static int fields so other code can read them from one class.
 * Two blocks hold fixed integer literals named by case and letter. The rest copy their values from
 * the R.string and R.drawable classes when this class is initialised. None of the fields is final,
 * so any code can reassign them, and readers see whatever value is current at the time of reading.
 */
package app.res.ids;

import com.privorio.R;

/**
 * Declares only static fields and no constructor, so the default public constructor exists, but an
 * instance carries nothing of its own.
 */
public final class ResourceIds {

    /**
     * The resUpper block gives each capital letter A to Z three fields: the bare letter, a 0
     * suffix and a 1 suffix, seventy-eight in all. Unlike the R-based fields further down, each
     * value is written as a literal, so it stays the same whatever the R class holds.
     */
    public static int resUpperA = 2131952246;
    public static int resUpperA0 = 2131953663;
    public static int resUpperA1 = 2131954851;
    public static int resUpperB = 2131952249;
    public static int resUpperB0 = 2131953664;
    public static int resUpperB1 = 2131954852;
    public static int resUpperC = 2131952583;
    public static int resUpperC0 = 2131953665;
    public static int resUpperC1 = 2131954853;
    public static int resUpperD = 2131952584;
    public static int resUpperD0 = 2131953666;
    public static int resUpperD1 = 2131954854;
    public static int resUpperE = 2131952597;
    public static int resUpperE0 = 2131953667;
    public static int resUpperE1 = 2131954858;
    public static int resUpperF = 2131952835;
    public static int resUpperF0 = 2131953668;
    public static int resUpperF1 = 2131954859;
    public static int resUpperG = 2131952836;
    public static int resUpperG0 = 2131953669;
    public static int resUpperG1 = 2131954862;
    public static int resUpperH = 2131952837;
    /**
     * The H row follows the same three-field pattern as every other capital letter, so code that
     * builds these names from a letter and an optional 0 or 1 suffix finds a field each time.
     */
    public static int resUpperH0 = 2131953997;
    public static int resUpperH1 = 2131954864;
    public static int resUpperI = 2131952838;
    public static int resUpperI0 = 2131954009;
    public static int resUpperI1 = 2131954870;
    public static int resUpperJ = 2131952839;
    public static int resUpperJ0 = 2131954035;
    public static int resUpperJ1 = 2131954871;
    public static int resUpperK = 2131952840;
    public static int resUpperK0 = 2131954041;
    public static int resUpperK1 = 2131954882;
    public static int resUpperL = 2131952841;
    public static int resUpperL0 = 2131954042;
    public static int resUpperL1 = 2131954883;
    public static int resUpperM = 2131952970;
    public static int resUpperM0 = 2131954043;
    public static int resUpperM1 = 2131954884;
    public static int resUpperN = 2131952971;
    public static int resUpperN0 = 2131954059;
    public static int resUpperN1 = 2131954885;
    public static int resUpperO = 2131953010;
    public static int resUpperO0 = 2131954060;
    public static int resUpperO1 = 2131954887;
    public static int resUpperP = 2131953017;
    public static int resUpperP0 = 2131954297;
    public static int resUpperP1 = 2131954888;
    public static int resUpperQ = 2131953018;
    public static int resUpperQ0 = 2131954299;
    public static int resUpperQ1 = 2131954889;
    /**
     * From here on the capital block carries no gaps: R through Z each still have all three
     * fields.
     */
    public static int resUpperR = 2131953063;
    public static int resUpperR0 = 2131954300;
    public static int resUpperR1 = 2131954890;
    public static int resUpperS = 2131953077;
    public static int resUpperS0 = 2131954301;
    public static int resUpperS1 = 2131954891;
    public static int resUpperT = 2131953078;
    public static int resUpperT0 = 2131954305;
    public static int resUpperT1 = 2131954892;
    public static int resUpperU = 2131953080;
    public static int resUpperU0 = 2131954308;
    public static int resUpperU1 = 2131954893;
    public static int resUpperV = 2131953081;
    public static int resUpperV0 = 2131954310;
    public static int resUpperV1 = 2131954894;
    public static int resUpperW = 2131953084;
    public static int resUpperW0 = 2131954311;
    public static int resUpperW1 = 2131954895;
    public static int resUpperX = 2131953085;
    public static int resUpperX0 = 2131954316;
    public static int resUpperX1 = 2131954896;
    public static int resUpperY = 2131953086;
    public static int resUpperY0 = 2131954318;
    public static int resUpperY1 = 2131954897;
    public static int resUpperZ = 2131953186;
    public static int resUpperZ0 = 2131954320;
    public static int resUpperZ1 = 2131954898;

    /**
     * The resLower block runs A to Z like the capital block, but with up to four fields per
     * letter. A through R have the bare letter plus suffixes 0, 1 and 2, while S through Z stop at
     * suffix 1, which gives ninety-six fields. Code that steps through the suffixes must not
     * expect a 2 field past R.
     */
    public static int resLowerA = 2131951755;
    public static int resLowerA0 = 2131953187;
    public static int resLowerA1 = 2131954321;
    public static int resLowerA2 = 2131954899;
    public static int resLowerB = 2131951766;
    public static int resLowerB0 = 2131953235;
    public static int resLowerB1 = 2131954324;
    public static int resLowerB2 = 2131954900;
    public static int resLowerC = 2131951767;
    public static int resLowerC0 = 2131953293;
    public static int resLowerC1 = 2131954326;
    public static int resLowerC2 = 2131954901;
    public static int resLowerD = 2131951793;
    public static int resLowerD0 = 2131953491;
    public static int resLowerD1 = 2131954328;
    public static int resLowerD2 = 2131954902;
    public static int resLowerE = 2131951794;
    public static int resLowerE0 = 2131953504;
    public static int resLowerE1 = 2131954329;
    public static int resLowerE2 = 2131954903;
    public static int resLowerF = 2131951795;
    public static int resLowerF0 = 2131953505;
    public static int resLowerF1 = 2131954331;
    public static int resLowerF2 = 2131954904;
    public static int resLowerG = 2131951836;
    public static int resLowerG0 = 2131953506;
    public static int resLowerG1 = 2131954339;
    public static int resLowerG2 = 2131954905;
    public static int resLowerH = 2131951845;
    public static int resLowerH0 = 2131953507;
    public static int resLowerH1 = 2131954340;
    public static int resLowerH2 = 2131954906;
    public static int resLowerI = 2131951854;
    public static int resLowerI0 = 2131953508;
    public static int resLowerI1 = 2131954341;
    public static int resLowerI2 = 2131954907;
    public static int resLowerJ = 2131951893;
    public static int resLowerJ0 = 2131953509;
    public static int resLowerJ1 = 2131954342;
    public static int resLowerJ2 = 2131954908;
    public static int resLowerK = 2131951912;
    public static int resLowerK0 = 2131953510;
    public static int resLowerK1 = 2131954344;
    public static int resLowerK2 = 2131954909;
    public static int resLowerL = 2131952179;
    public static int resLowerL0 = 2131953511;
    public static int resLowerL1 = 2131954345;
    public static int resLowerL2 = 2131954910;
    public static int resLowerM = 2131952182;
    public static int resLowerM0 = 2131953512;
    public static int resLowerM1 = 2131954383;
    public static int resLowerM2 = 2131954911;
    public static int resLowerN = 2131952183;
    public static int resLowerN0 = 2131953513;
    public static int resLowerN1 = 2131954836;
    public static int resLowerN2 = 2131954929;
    public static int resLowerO = 2131952188;
    public static int resLowerO0 = 2131953514;
    public static int resLowerO1 = 2131954839;
    public static int resLowerO2 = 2131954930;
    public static int resLowerP = 2131952189;
    public static int resLowerP0 = 2131953515;
    public static int resLowerP1 = 2131954840;
    public static int resLowerP2 = 2131955083;
    public static int resLowerQ = 2131952191;
    public static int resLowerQ0 = 2131953612;
    public static int resLowerQ1 = 2131954841;
    public static int resLowerQ2 = 2131955093;
    public static int resLowerR = 2131952226;
    public static int resLowerR0 = 2131953629;
    public static int resLowerR1 = 2131954842;
    /**
     * This is the last field with a 2 suffix.
     */
    public static int resLowerR2 = 2131955094;
    /**
     * From S onward each lowercase letter has only the bare field and suffixes 0 and 1.
     */
    public static int resLowerS = 2131952227;
    public static int resLowerS0 = 2131953649;
    public static int resLowerS1 = 2131954843;
    public static int resLowerT = 2131952228;
    public static int resLowerT0 = 2131953650;
    public static int resLowerT1 = 2131954844;
    public static int resLowerU = 2131952229;
    public static int resLowerU0 = 2131953656;
    public static int resLowerU1 = 2131954845;
    public static int resLowerV = 2131952230;
    public static int resLowerV0 = 2131953657;
    public static int resLowerV1 = 2131954846;
    public static int resLowerW = 2131952231;
    public static int resLowerW0 = 2131953659;
    public static int resLowerW1 = 2131954847;
    public static int resLowerX = 2131952233;
    public static int resLowerX0 = 2131953660;
    public static int resLowerX1 = 2131954848;
    public static int resLowerY = 2131952241;
    public static int resLowerY0 = 2131953661;
    public static int resLowerY1 = 2131954849;
    public static int resLowerZ = 2131952242;
    public static int resLowerZ0 = 2131953662;
    public static int resLowerZ1 = 2131954850;

    /**
     * From here each field copies an id from R at class initialisation. Names use either camelCase
     * or the snake_case resource name itself, so lookups by field name need the exact spelling
     * shown. action_save, save and saveButton each point at a different string resource, so
     * changing one text does not change the others.
     */
    public static int action_save = R.string.action_save;
    /**
     * Certificate strings are spread through the list by name: this add button, the loaded
     * message, the CSMS root name, the delete success and error messages, the no-certificate title
     * and description, and the TLS title. Each one is a separate resource.
     */
    public static int addCertificateButton = R.string.add_certificate_button;
    /**
     * This add_time_slot field sits with max_time_slots_reached, time_slot_overlapping,
     * same_slots_on_weekends and the weekday and weekend slot titles further down. All are
     * separate ids.
     */
    public static int add_time_slot = R.string.add_time_slot;
    public static int adjustableLimitationTitle = R.string.adjustable_limitation_title;
    /**
     * The three autoLock fields name separate hint, unit and title strings, so a change to one
     * leaves the others unchanged.
     */
    public static int autoLockSliderHint = R.string.auto_lock_slider_hint;
    public static int autoLockSliderUnit = R.string.auto_lock_slider_unit;
    public static int autoLockTitle = R.string.auto_lock_title;
    /**
     * Three distinct automatic_updates strings: a description, a title and a toggle title.
     */
    public static int automatic_updates_description = R.string.automatic_updates_description;
    public static int automatic_updates_title = R.string.automatic_updates_title;
    public static int automatic_updates_toggle_title = R.string.automatic_updates_toggle_title;
    public static int bradaTraTitle = R.string.brada_tra_title;
    public static int bridaTroLabel = R.string.brida_tro_label;
    public static int bridaTroScreenTitle = R.string.brida_tro_screen_title;
    public static int cancel = R.string.cancel;
    public static int certificateLoadedMessage = R.string.certificate_loaded_message;
    public static int chargerVersionMessage = R.string.charger_version_message;
    public static int chargerVersionTitle = R.string.charger_version_title;
    public static int contextualMessageAction = R.string.contextual_message_action;
    /**
     * continueButton and continue_button both read R.string.continue_button, so they start equal.
     * They are still separate fields, so reassigning one leaves the other unchanged.
     */
    public static int continueButton = R.string.continue_button;
    public static int continue_button = R.string.continue_button;
    public static int csmsRootCertificateName = R.string.csms_root_certificate_name;
    public static int currencyLabel = R.string.currency_label;
    public static int cyraTraTitle = R.string.cyra_tra_title;
    public static int deleteCertificateErrorMessage = R.string.delete_certificate_error_message;
    public static int deleteCertificateSuccessMessage = R.string.delete_certificate_success_message;
    /**
     * The four deleteDialog fields give the confirm label, description, secondary action and title
     * as separate ids.
     */
    public static int deleteDialogConfirm = R.string.delete_dialog_confirm;
    public static int deleteDialogDescription = R.string.delete_dialog_description;
    public static int deleteDialogSecondaryAction = R.string.delete_dialog_secondary_action;
    public static int deleteDialogTitle = R.string.delete_dialog_title;
    /**
     * The offline subtitle and title are two resources, not one combined string.
     */
    public static int deviceOfflineSubtitle = R.string.device_offline_subtitle;
    public static int deviceOfflineTitle = R.string.device_offline_title;
    public static int dismiss = R.string.dismiss;
    public static int drataTroSubtitle = R.string.drata_tro_subtitle;
    public static int drataTroTitle = R.string.drata_tro_title;
    /**
     * Rate and price strings cluster here: electrical_rate_title, the electricityCost label and
     * title, the electricity_provider label and title, and six energy_price ids from description
     * through title.
     */
    public static int electrical_rate_title = R.string.electrical_rate_title;
    public static int electricityCostLabel = R.string.electricity_cost_label;
    public static int electricityCostTitle = R.string.electricity_cost_title;
    public static int electricity_provider_label = R.string.electricity_provider_label;
    public static int electricity_provider_title = R.string.electricity_provider_title;
    public static int empty_partners_title = R.string.empty_partners_title;
    public static int endMonthLabel = R.string.end_month_label;
    public static int energy_price_description = R.string.energy_price_description;
    /**
     * energy_price_error and energy_price_invalid_format are distinct ids, so each can be shown on
     * its own.
     */
    public static int energy_price_error = R.string.energy_price_error;
    public static int energy_price_invalid_format = R.string.energy_price_invalid_format;
    public static int energy_price_label = R.string.energy_price_label;
    public static int energy_price_save = R.string.energy_price_save;
    public static int energy_price_title = R.string.energy_price_title;
    /**
     * One of seven fields taken from R.drawable rather than R.string; the others are midIcon,
     * ocppIcon, prineNixIcon, seltaToIcon, thirdPartyControlIcon and vellaRexIcon. These hold
     * image ids, not text ids.
     */
    public static int evmeRoIcon = R.drawable.evme_ro_icon;
    public static int from_label = R.string.from_label;
    public static int generic_error_message = R.string.generic_error_message;
    public static int installerBottomSheetDescription = R.string.installer_bottom_sheet_description;
    public static int installerBottomSheetTitle = R.string.installer_bottom_sheet_title;
    /**
     * The loading error body, subtitle and title are three separate strings.
     */
    public static int loadingErrorBody = R.string.loading_error_body;
    public static int loadingErrorSubtitle = R.string.loading_error_subtitle;
    public static int loadingErrorTitle = R.string.loading_error_title;
    public static int locationTitle = R.string.location_title;
    public static int max_time_slots_reached = R.string.max_time_slots_reached;
    public static int midIcon = R.drawable.mid_icon;
    /**
     * The twelve month fields are declared in alphabetical order of name, not calendar order. Code
     * that reads them in declaration order gets April, August, December and so on, so calendar
     * order has to be listed explicitly.
     */
    public static int monthApril = R.string.month_april;
    public static int monthAugust = R.string.month_august;
    public static int monthDecember = R.string.month_december;
    public static int monthFebruary = R.string.month_february;
    public static int monthJanuary = R.string.month_january;
    public static int monthJuly = R.string.month_july;
    public static int monthJune = R.string.month_june;
    public static int monthMarch = R.string.month_march;
    public static int monthMay = R.string.month_may;
    public static int monthNovember = R.string.month_november;
    public static int monthOctober = R.string.month_october;
    public static int monthSeptember = R.string.month_september;
    public static int noCertificateDescription = R.string.no_certificate_description;
    public static int noCertificateTitle = R.string.no_certificate_title;
    /**
     * noCurrencyMessage and noTimeZoneMessage are separate strings, alongside currencyLabel above
     * and the timeZone fields further down.
     */
    public static int noCurrencyMessage = R.string.no_currency_message;
    public static int noTimeZoneMessage = R.string.no_time_zone_message;
    /**
     * no_internet_connection and no_internet_message are two ids, not aliases of one another.
     */
    public static int no_internet_connection = R.string.no_internet_connection;
    public static int no_internet_message = R.string.no_internet_message;
    public static int ocppIcon = R.drawable.ocpp_icon;
    public static int pelvavio_disclaimer = R.string.pelvavio_disclaimer;
    public static int pelvavio_title = R.string.pelvavio_title;
    public static int prineNixIcon = R.drawable.prine_nix_icon;
    /**
     * The three restart_charger fields give the button, message and title as separate ids.
     */
    public static int restart_charger_button = R.string.restart_charger_button;
    public static int restart_charger_message = R.string.restart_charger_message;
    public static int restart_charger_title = R.string.restart_charger_title;
    /**
     * Five separate restore ids follow: the button, the dialog description, the dialog title, a
     * label and a title.
     */
    public static int restoreButton = R.string.restore_button;
    public static int restoreDialogDescription = R.string.restore_dialog_description;
    public static int restoreDialogTitle = R.string.restore_dialog_title;
    public static int restoreLabel = R.string.restore_label;
    public static int restoreTitle = R.string.restore_title;
    /**
     * retry points at its own resource, distinct from the try_again string behind tryAgain and
     * try_again.
     */
    public static int retry = R.string.retry;
    public static int same_slots_on_weekends = R.string.same_slots_on_weekends;
    public static int save = R.string.save;
    public static int saveButton = R.string.save_button;
    public static int saveSettingsButtonText = R.string.save_settings_button_text;
    public static int save_changes_error = R.string.save_changes_error;
    /**
     * Season strings: seasonLabel, four seasonalRates ids for the description, the no and yes
     * options and the title, and seasonsTitle. startMonthLabel and endMonthLabel sit elsewhere in
     * the alphabetical order.
     */
    public static int seasonLabel = R.string.season_label;
    public static int seasonalRatesDescription = R.string.seasonal_rates_description;
    public static int seasonalRatesOptionNo = R.string.seasonal_rates_option_no;
    public static int seasonalRatesOptionYes = R.string.seasonal_rates_option_yes;
    public static int seasonalRatesTitle = R.string.seasonal_rates_title;
    public static int seasonsTitle = R.string.seasons_title;
    public static int seltaToIcon = R.drawable.selta_to_icon;
    /**
     * The sending description and title are separate resources.
     */
    public static int sendingDescription = R.string.sending_description;
    public static int sendingTitle = R.string.sending_title;
    public static int serialNumberTitle = R.string.serial_number_title;
    public static int startMonthLabel = R.string.start_month_label;
    public static int systemDetailsDescription = R.string.system_details_description;
    public static int systemDetailsTitle = R.string.system_details_title;
    /**
     * Three tariff type labels follow: flat, none and tou, each with its own id.
     */
    public static int tariffTypeFlat = R.string.tariff_type_flat;
    public static int tariffTypeNone = R.string.tariff_type_none;
    public static int tariffTypeTou = R.string.tariff_type_tou;
    /**
     * Five tariff_config section titles, for electricity provider, electricity rates, energy
     * price, seasonal rates and tariff type. These are ids separate from the similarly named
     * electricity_provider_title and energy_price_title above.
     */
    public static int tariff_config_electricity_provider_title = R.string.tariff_config_electricity_provider_title;
    public static int tariff_config_electricity_rates_title = R.string.tariff_config_electricity_rates_title;
    public static int tariff_config_energy_price_title = R.string.tariff_config_energy_price_title;
    public static int tariff_config_seasonal_rates_title = R.string.tariff_config_seasonal_rates_title;
    public static int tariff_config_tariff_type_title = R.string.tariff_config_tariff_type_title;
    public static int tariff_name_label = R.string.tariff_name_label;
    public static int thirdPartyControlIcon = R.drawable.third_party_control_icon;
    public static int thirdPartyControlItemLabel = R.string.third_party_control_item_label;
    public static int timeZoneChangeSuccess = R.string.time_zone_change_success;
    public static int timeZoneTitle = R.string.time_zone_title;
    public static int time_slot_overlapping = R.string.time_slot_overlapping;
    public static int tlsCertificateTitle = R.string.tls_certificate_title;
    public static int to_label = R.string.to_label;
    /**
     * The transferOwnership description and title are two separate strings.
     */
    public static int transferOwnershipDescription = R.string.transfer_ownership_description;
    public static int transferOwnershipTitle = R.string.transfer_ownership_title;
    public static int truncatedText = R.string.truncated_text;
    /**
     * tryAgain and try_again both copy R.string.try_again. As with the continue pair, they are
     * independent fields holding the same initial value.
     */
    public static int tryAgain = R.string.try_again;
    public static int try_again = R.string.try_again;
    /**
     * The unlink description and title are kept as separate ids.
     */
    public static int unlinkDescription = R.string.unlink_description;
    public static int unlinkTitle = R.string.unlink_title;
    public static int vellaRexIcon = R.drawable.vella_rex_icon;
    /**
     * The weekday and weekend slot titles are distinct strings, alongside same_slots_on_weekends
     * above.
     */
    public static int weekday_slots_title = R.string.weekday_slots_title;
    public static int weekend_slots_title = R.string.weekend_slots_title;
}
