package app.resources;

import com.privorio.R;

/**
 * Class containing resource ids.
 */
public final class ResourceIds {
    /** Static int. */
    public static int resourceIdA = 2131954025;

    /** Static int. */
    public static int resourceIdB = 2131954026;

    /** Static int. */
    public static int resourceIdC = 2131954027;

    /** Static int. */
    public static int resourceIdD = 2131954028;

    /** Static int. */
    public static int resourceIdE = 2131954059;

    /** Static int. */
    public static int resourceIdF = 2131954268;

    /** Static int. */
    public static int resourceIdG = 2131954269;

    /** Static int. */
    public static int resourceIdH = 2131954350;

    /** Static int. */
    public static int resourceIdI = 2131954874;

    /** Static int. */
    public static int resourceIdJ = 2131954929;

    /** Static int. */
    public static int resourceIdK = 2131955087;

    /** Static int. */
    public static int resourceIdL = 2131955088;

    /** Static int. */
    public static int resourceIdM = 2131955095;

    /** Static int. */
    public static int resourceIdN = 2131955096;

    /** Static int. */
    public static int resourceIdO = 2131955098;

    /** Static int. */
    public static int resourceIdP = 2131955099;

    /** Static int. */
    public static int resourceIdQ = 2131951893;

    /** Static int. */
    public static int resourceIdR = 2131952394;

    /** Static int. */
    public static int resourceIdS = 2131952548;

    /** Static int. */
    public static int resourceIdT = 2131952815;

    /** Static int. */
    public static int resourceIdU = 2131952824;

    /** Static int. */
    public static int resourceIdV = 2131952825;

    /** Static int. */
    public static int resourceIdW = 2131952826;

    /** Static int. */
    public static int resourceIdX = 2131952830;

    /** Static int. */
    public static int resourceIdY = 2131952831;

    /** Static int. */
    public static int resourceIdZ = 2131953080;

    /** Static int. */
    public static int resourceIdAa = 2131953081;

    /** Static int. */
    public static int resourceIdAb = 2131953084;

    /** Static int. */
    public static int resourceIdAc = 2131953085;

    /** Static int. */
    public static int resourceIdAd = 2131953186;

    /** Static int. */
    public static int resourceIdAe = 2131953190;

    /** Static int. */
    public static int resourceIdAf = 2131953191;

    /** Static int. */
    public static int resourceIdAg = 2131953192;

    /** Static int. */
    public static int resourceIdAh = 2131953193;

    /** Static int. */
    public static int resourceIdAi = 2131953194;

    /** Static int. */
    public static int resourceIdAj = 2131953195;

    /** Static int. */
    public static int resourceIdAk = 2131953196;

    /** Static int. */
    public static int resourceIdAl = 2131953198;

    /** Static int. */
    public static int resourceIdAm = 2131953200;

    /** Static int. */
    public static int resourceIdAn = 2131953612;

    /** Static int. */
    public static int resourceIdAo = 2131953890;

    /** Static int. */
    public static int resourceIdAp = 2131953891;

    public static int chargersSectionTitle = R.string.chargers_section_title;
    public static int closeButtonLabel = R.string.close_button_label;
    public static int continueButtonLabel = R.string.continue_button_label;
    public static int editChargerAccess = R.string.edit_charger_access;
    public static int editChargersDescription = R.string.edit_chargers_description;
    public static int emailSectionTitle = R.string.email_section_title;
    public static int email_sent_label = R.string.email_sent_label;
    public static int errorButtonText = R.string.error_button_text;
    public static int featureDescription = R.string.feature_description;
    public static int noInternetSubtitle = R.string.no_internet_subtitle;
    public static int noInternetTitle = R.string.no_internet_title;
    public static int noSharedChargersDescription = R.string.no_shared_chargers_description;
    public static int noSharedChargersTitle = R.string.no_shared_chargers_title;
    public static int recapTitle = R.string.recap_title;
    public static int save = R.string.save;
    public static int selected_chargers_label = R.string.selected_chargers_label;
    public static int sendButtonLabel = R.string.send_button_label;
    public static int shareAccess = R.string.share_access;
    public static int sharedChargers = R.string.shared_chargers;
    public static int somethingWentWrongSubtitle = R.string.something_went_wrong_subtitle;
    public static int somethingWentWrongTitle = R.string.something_went_wrong_title;
}
