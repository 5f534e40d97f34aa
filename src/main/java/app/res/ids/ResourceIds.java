package app.res.ids;

/**
 * Holds int ids as public static fields that are not final. They are therefore not compile-time
 * constants: users read the current value at run time, and an assignment made anywhere is seen by
 * every later reader. This class never reassigns them.
 */
public final class ResourceIds {

    /**
     * Each upper-case letter has a base field plus variants 0 and 1. Within each of these groups,
     * values rise in field order, e.g. resUpperA is 2131952246 and resUpperB is 2131952249.
     */
    public static int resUpperA = 2131952246;
    /**
     * The upper-case 0 variants start one above resLowerZ0 (2131953662, then 2131953663), so the
     * sets interleave by value without overlapping.
     */
    public static int resUpperA0 = 2131953663;
    /**
     * The upper-case 1 variants run from 2131954851, one above resLowerZ1, to 2131954898, one
     * below resLowerA2.
     */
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
     * Each lower-case letter has a base field and variants 0 and 1, plus a 2 variant for a through
     * r only. Base values run from 2131951755 to 2131952242, all below resUpperA.
     */
    public static int resLowerA = 2131951755;
    /**
     * The lower-case 0 variants start one above resUpperZ (2131953186, then 2131953187).
     */
    public static int resLowerA0 = 2131953187;
    /**
     * The lower-case 1 variants start one above resUpperZ0 (2131954320, then 2131954321).
     */
    public static int resLowerA1 = 2131954321;
    /**
     * The 2 variants run from 2131954899 to 2131955094, above every other group, so all values in
     * this class are distinct.
     */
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
    public static int resLowerR2 = 2131955094;
    /**
     * From s onward the letters stop at variant 1, so no 2 field exists for them.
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
}
