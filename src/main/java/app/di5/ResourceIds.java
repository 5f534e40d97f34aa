/*
 * Holds a flat table of int values that other code reads by field name. The first run of fields,
 * each named id_ followed by digits, stores exactly the number spelled in its name. The second run
 * copies ints from entries of the imported R class. Two of those entries are drawables and the
 * rest are strings. There are no methods. All state is public static non-final ints, set once
 * during class initialization in declaration order. No initializer refers to another field, so
 * ordering never changes a value. Several named fields point at the same R entry under two
 * spellings.
 */
package app.di5;

import com.privorio.R;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one and instances can still be created, although every member is static.
 */
public final class ResourceIds {
    /**
     * Each id_ field holds the same number its name spells, here 2131951645. If either the name or
     * the literal is edited alone, the match silently breaks, and callers that pick a field by
     * name get a different value than the name suggests.
     */
    public static int id_2131951645 = 2131951645;

    /**
     * These fields are public static but not final. Reads therefore go to the field at run time
     * instead of being folded in by the compiler, and none can be used as a case label in a
     * switch. Assigning to one changes the value seen by every reader in the process.
     */
    public static int id_2131951646 = 2131951646;

    public static int id_2131951647 = 2131951647;

    public static int id_2131951648 = 2131951648;

    public static int id_2131951649 = 2131951649;

    /**
     * The run is sorted ascending but not contiguous. The previous field is 2131951649 and this
     * one is 2131951651, so no field holds 2131951650. Adding or subtracting from one value does
     * not reliably give another field's value.
     */
    public static int id_2131951651 = 2131951651;

    public static int id_2131951653 = 2131951653;

    public static int id_2131951654 = 2131951654;

    public static int id_2131951655 = 2131951655;

    public static int id_2131951656 = 2131951656;

    public static int id_2131951662 = 2131951662;

    public static int id_2131951663 = 2131951663;

    public static int id_2131951668 = 2131951668;

    public static int id_2131951669 = 2131951669;

    public static int id_2131951675 = 2131951675;

    public static int id_2131951676 = 2131951676;

    public static int id_2131951677 = 2131951677;

    public static int id_2131951679 = 2131951679;

    public static int id_2131951680 = 2131951680;

    public static int id_2131951683 = 2131951683;

    public static int id_2131951685 = 2131951685;

    public static int id_2131951687 = 2131951687;

    public static int id_2131951691 = 2131951691;

    public static int id_2131951692 = 2131951692;

    public static int id_2131951693 = 2131951693;

    public static int id_2131951694 = 2131951694;

    public static int id_2131951695 = 2131951695;

    public static int id_2131951697 = 2131951697;

    public static int id_2131951698 = 2131951698;

    public static int id_2131951699 = 2131951699;

    public static int id_2131951700 = 2131951700;

    public static int id_2131951701 = 2131951701;

    public static int id_2131951702 = 2131951702;

    public static int id_2131951703 = 2131951703;

    public static int id_2131951704 = 2131951704;

    public static int id_2131951705 = 2131951705;

    public static int id_2131951706 = 2131951706;

    /**
     * The values jump from 2131951706 to 2131951724, a gap of 18. No field in between exists, so
     * code must look values up by name rather than by offset from a neighbour.
     */
    public static int id_2131951724 = 2131951724;

    public static int id_2131951725 = 2131951725;

    public static int id_2131951731 = 2131951731;

    public static int id_2131951732 = 2131951732;

    public static int id_2131951733 = 2131951733;

    public static int id_2131951735 = 2131951735;

    public static int id_2131951736 = 2131951736;

    public static int id_2131951737 = 2131951737;

    public static int id_2131951738 = 2131951738;

    public static int id_2131951739 = 2131951739;

    public static int id_2131951740 = 2131951740;

    public static int id_2131951747 = 2131951747;

    public static int id_2131951748 = 2131951748;

    public static int id_2131951749 = 2131951749;

    public static int id_2131951750 = 2131951750;

    public static int id_2131951751 = 2131951751;

    public static int id_2131951752 = 2131951752;

    public static int id_2131951753 = 2131951753;

    public static int id_2131951754 = 2131951754;

    public static int id_2131951768 = 2131951768;

    /**
     * The sequence skips from 2131951768 to 2131951790, a difference of 22. Position in this list
     * says nothing about the numeric distance to the next field.
     */
    public static int id_2131951790 = 2131951790;

    public static int id_2131951791 = 2131951791;

    public static int id_2131951792 = 2131951792;

    public static int id_2131951796 = 2131951796;

    public static int id_2131951797 = 2131951797;

    public static int id_2131951798 = 2131951798;

    public static int id_2131951799 = 2131951799;

    public static int id_2131951800 = 2131951800;

    public static int id_2131951801 = 2131951801;

    public static int id_2131951802 = 2131951802;

    public static int id_2131951803 = 2131951803;

    public static int id_2131951804 = 2131951804;

    public static int id_2131951805 = 2131951805;

    public static int id_2131951808 = 2131951808;

    public static int id_2131951809 = 2131951809;

    public static int id_2131951810 = 2131951810;

    public static int id_2131951813 = 2131951813;

    public static int id_2131951814 = 2131951814;

    public static int id_2131951815 = 2131951815;

    public static int id_2131951816 = 2131951816;

    public static int id_2131951817 = 2131951817;

    public static int id_2131951818 = 2131951818;

    public static int id_2131951819 = 2131951819;

    public static int id_2131951820 = 2131951820;

    public static int id_2131951821 = 2131951821;

    public static int id_2131951822 = 2131951822;

    public static int id_2131951826 = 2131951826;

    public static int id_2131951827 = 2131951827;

    public static int id_2131951855 = 2131951855;

    public static int id_2131951868 = 2131951868;

    public static int id_2131951869 = 2131951869;

    public static int id_2131951870 = 2131951870;

    public static int id_2131951872 = 2131951872;

    public static int id_2131951883 = 2131951883;

    public static int id_2131951893 = 2131951893;

    public static int id_2131951895 = 2131951895;

    public static int id_2131951899 = 2131951899;

    public static int id_2131951900 = 2131951900;

    public static int id_2131951902 = 2131951902;

    public static int id_2131951903 = 2131951903;

    public static int id_2131951904 = 2131951904;

    public static int id_2131951922 = 2131951922;

    public static int id_2131951925 = 2131951925;

    public static int id_2131951926 = 2131951926;

    public static int id_2131951927 = 2131951927;

    public static int id_2131951928 = 2131951928;

    public static int id_2131951930 = 2131951930;

    public static int id_2131951931 = 2131951931;

    public static int id_2131951932 = 2131951932;

    public static int id_2131951933 = 2131951933;

    public static int id_2131951934 = 2131951934;

    public static int id_2131951935 = 2131951935;

    public static int id_2131951936 = 2131951936;

    public static int id_2131951937 = 2131951937;

    public static int id_2131951938 = 2131951938;

    public static int id_2131951939 = 2131951939;

    public static int id_2131951940 = 2131951940;

    public static int id_2131951941 = 2131951941;

    public static int id_2131951942 = 2131951942;

    public static int id_2131951943 = 2131951943;

    public static int id_2131951945 = 2131951945;

    public static int id_2131951954 = 2131951954;

    public static int id_2131951956 = 2131951956;

    public static int id_2131951959 = 2131951959;

    public static int id_2131951962 = 2131951962;

    public static int id_2131951963 = 2131951963;

    public static int id_2131951964 = 2131951964;

    public static int id_2131951966 = 2131951966;

    public static int id_2131951967 = 2131951967;

    public static int id_2131951968 = 2131951968;

    public static int id_2131951970 = 2131951970;

    public static int id_2131951971 = 2131951971;

    public static int id_2131951976 = 2131951976;

    public static int id_2131951978 = 2131951978;

    public static int id_2131951979 = 2131951979;

    public static int id_2131951980 = 2131951980;

    public static int id_2131951982 = 2131951982;

    public static int id_2131951987 = 2131951987;

    public static int id_2131951988 = 2131951988;

    public static int id_2131951994 = 2131951994;

    public static int id_2131951995 = 2131951995;

    public static int id_2131951996 = 2131951996;

    public static int id_2131951997 = 2131951997;

    public static int id_2131951998 = 2131951998;

    public static int id_2131952000 = 2131952000;

    public static int id_2131952002 = 2131952002;

    public static int id_2131952004 = 2131952004;

    public static int id_2131952005 = 2131952005;

    public static int id_2131952006 = 2131952006;

    public static int id_2131952010 = 2131952010;

    public static int id_2131952011 = 2131952011;

    public static int id_2131952012 = 2131952012;

    public static int id_2131952013 = 2131952013;

    public static int id_2131952014 = 2131952014;

    public static int id_2131952015 = 2131952015;

    public static int id_2131952016 = 2131952016;

    public static int id_2131952017 = 2131952017;

    public static int id_2131952018 = 2131952018;

    public static int id_2131952019 = 2131952019;

    public static int id_2131952020 = 2131952020;

    public static int id_2131952021 = 2131952021;

    public static int id_2131952022 = 2131952022;

    public static int id_2131952023 = 2131952023;

    public static int id_2131952024 = 2131952024;

    public static int id_2131952025 = 2131952025;

    public static int id_2131952038 = 2131952038;

    public static int id_2131952041 = 2131952041;

    public static int id_2131952042 = 2131952042;

    public static int id_2131952044 = 2131952044;

    public static int id_2131952045 = 2131952045;

    public static int id_2131952046 = 2131952046;

    public static int id_2131952048 = 2131952048;

    public static int id_2131952049 = 2131952049;

    public static int id_2131952050 = 2131952050;

    public static int id_2131952052 = 2131952052;

    public static int id_2131952054 = 2131952054;

    public static int id_2131952055 = 2131952055;

    public static int id_2131952056 = 2131952056;

    public static int id_2131952057 = 2131952057;

    public static int id_2131952064 = 2131952064;

    public static int id_2131952065 = 2131952065;

    public static int id_2131952066 = 2131952066;

    public static int id_2131952073 = 2131952073;

    public static int id_2131952074 = 2131952074;

    public static int id_2131952076 = 2131952076;

    public static int id_2131952077 = 2131952077;

    public static int id_2131952078 = 2131952078;

    public static int id_2131952079 = 2131952079;

    public static int id_2131952081 = 2131952081;

    public static int id_2131952083 = 2131952083;

    public static int id_2131952084 = 2131952084;

    public static int id_2131952088 = 2131952088;

    public static int id_2131952089 = 2131952089;

    public static int id_2131952090 = 2131952090;

    public static int id_2131952091 = 2131952091;

    public static int id_2131952094 = 2131952094;

    public static int id_2131952095 = 2131952095;

    public static int id_2131952096 = 2131952096;

    public static int id_2131952097 = 2131952097;

    public static int id_2131952099 = 2131952099;

    public static int id_2131952100 = 2131952100;

    public static int id_2131952101 = 2131952101;

    public static int id_2131952102 = 2131952102;

    public static int id_2131952103 = 2131952103;

    public static int id_2131952104 = 2131952104;

    public static int id_2131952105 = 2131952105;

    public static int id_2131952108 = 2131952108;

    public static int id_2131952109 = 2131952109;

    public static int id_2131952110 = 2131952110;

    public static int id_2131952111 = 2131952111;

    public static int id_2131952112 = 2131952112;

    public static int id_2131952113 = 2131952113;

    public static int id_2131952114 = 2131952114;

    public static int id_2131952115 = 2131952115;

    public static int id_2131952116 = 2131952116;

    public static int id_2131952119 = 2131952119;

    public static int id_2131952120 = 2131952120;

    public static int id_2131952121 = 2131952121;

    public static int id_2131952124 = 2131952124;

    public static int id_2131952125 = 2131952125;

    public static int id_2131952126 = 2131952126;

    public static int id_2131952127 = 2131952127;

    public static int id_2131952130 = 2131952130;

    public static int id_2131952131 = 2131952131;

    public static int id_2131952134 = 2131952134;

    public static int id_2131952135 = 2131952135;

    public static int id_2131952136 = 2131952136;

    public static int id_2131952137 = 2131952137;

    public static int id_2131952138 = 2131952138;

    public static int id_2131952139 = 2131952139;

    public static int id_2131952140 = 2131952140;

    public static int id_2131952144 = 2131952144;

    public static int id_2131952145 = 2131952145;

    public static int id_2131952146 = 2131952146;

    public static int id_2131952147 = 2131952147;

    public static int id_2131952148 = 2131952148;

    public static int id_2131952151 = 2131952151;

    public static int id_2131952152 = 2131952152;

    public static int id_2131952153 = 2131952153;

    public static int id_2131952154 = 2131952154;

    public static int id_2131952155 = 2131952155;

    public static int id_2131952156 = 2131952156;

    public static int id_2131952157 = 2131952157;

    public static int id_2131952158 = 2131952158;

    public static int id_2131952159 = 2131952159;

    public static int id_2131952160 = 2131952160;

    public static int id_2131952161 = 2131952161;

    public static int id_2131952162 = 2131952162;

    public static int id_2131952163 = 2131952163;

    public static int id_2131952165 = 2131952165;

    public static int id_2131952166 = 2131952166;

    public static int id_2131952167 = 2131952167;

    public static int id_2131952168 = 2131952168;

    public static int id_2131952169 = 2131952169;

    public static int id_2131952170 = 2131952170;

    public static int id_2131952171 = 2131952171;

    public static int id_2131952172 = 2131952172;

    public static int id_2131952173 = 2131952173;

    public static int id_2131952178 = 2131952178;

    public static int id_2131952179 = 2131952179;

    public static int id_2131952184 = 2131952184;

    public static int id_2131952185 = 2131952185;

    public static int id_2131952186 = 2131952186;

    public static int id_2131952190 = 2131952190;

    public static int id_2131952191 = 2131952191;

    public static int id_2131952192 = 2131952192;

    public static int id_2131952193 = 2131952193;

    public static int id_2131952197 = 2131952197;

    public static int id_2131952202 = 2131952202;

    public static int id_2131952203 = 2131952203;

    public static int id_2131952211 = 2131952211;

    public static int id_2131952212 = 2131952212;

    public static int id_2131952213 = 2131952213;

    public static int id_2131952214 = 2131952214;

    public static int id_2131952215 = 2131952215;

    public static int id_2131952216 = 2131952216;

    public static int id_2131952221 = 2131952221;

    public static int id_2131952223 = 2131952223;

    public static int id_2131952224 = 2131952224;

    public static int id_2131952225 = 2131952225;

    public static int id_2131952231 = 2131952231;

    public static int id_2131952232 = 2131952232;

    public static int id_2131952233 = 2131952233;

    public static int id_2131952236 = 2131952236;

    public static int id_2131952237 = 2131952237;

    public static int id_2131952244 = 2131952244;

    public static int id_2131952245 = 2131952245;

    public static int id_2131952248 = 2131952248;

    public static int id_2131952252 = 2131952252;

    public static int id_2131952253 = 2131952253;

    public static int id_2131952255 = 2131952255;

    public static int id_2131952257 = 2131952257;

    public static int id_2131952258 = 2131952258;

    public static int id_2131952259 = 2131952259;

    public static int id_2131952260 = 2131952260;

    public static int id_2131952261 = 2131952261;

    public static int id_2131952262 = 2131952262;

    public static int id_2131952265 = 2131952265;

    public static int id_2131952266 = 2131952266;

    public static int id_2131952267 = 2131952267;

    public static int id_2131952268 = 2131952268;

    public static int id_2131952269 = 2131952269;

    public static int id_2131952270 = 2131952270;

    public static int id_2131952271 = 2131952271;

    public static int id_2131952272 = 2131952272;

    public static int id_2131952273 = 2131952273;

    public static int id_2131952274 = 2131952274;

    public static int id_2131952277 = 2131952277;

    public static int id_2131952279 = 2131952279;

    public static int id_2131952280 = 2131952280;

    public static int id_2131952281 = 2131952281;

    public static int id_2131952282 = 2131952282;

    public static int id_2131952283 = 2131952283;

    public static int id_2131952284 = 2131952284;

    public static int id_2131952287 = 2131952287;

    public static int id_2131952288 = 2131952288;

    public static int id_2131952294 = 2131952294;

    public static int id_2131952295 = 2131952295;

    public static int id_2131952296 = 2131952296;

    public static int id_2131952297 = 2131952297;

    public static int id_2131952298 = 2131952298;

    public static int id_2131952299 = 2131952299;

    public static int id_2131952300 = 2131952300;

    public static int id_2131952301 = 2131952301;

    public static int id_2131952302 = 2131952302;

    public static int id_2131952303 = 2131952303;

    public static int id_2131952314 = 2131952314;

    public static int id_2131952315 = 2131952315;

    public static int id_2131952316 = 2131952316;

    public static int id_2131952318 = 2131952318;

    public static int id_2131952319 = 2131952319;

    public static int id_2131952325 = 2131952325;

    public static int id_2131952326 = 2131952326;

    /**
     * The values jump from 2131952326 to 2131952394, a gap of 68, which is one of the wider holes
     * in the first half of the run.
     */
    public static int id_2131952394 = 2131952394;

    public static int id_2131952399 = 2131952399;

    public static int id_2131952431 = 2131952431;

    public static int id_2131952434 = 2131952434;

    public static int id_2131952447 = 2131952447;

    public static int id_2131952449 = 2131952449;

    public static int id_2131952450 = 2131952450;

    public static int id_2131952459 = 2131952459;

    public static int id_2131952460 = 2131952460;

    public static int id_2131952461 = 2131952461;

    public static int id_2131952462 = 2131952462;

    public static int id_2131952463 = 2131952463;

    public static int id_2131952466 = 2131952466;

    public static int id_2131952467 = 2131952467;

    public static int id_2131952469 = 2131952469;

    public static int id_2131952470 = 2131952470;

    public static int id_2131952471 = 2131952471;

    public static int id_2131952477 = 2131952477;

    public static int id_2131952478 = 2131952478;

    public static int id_2131952479 = 2131952479;

    public static int id_2131952481 = 2131952481;

    public static int id_2131952482 = 2131952482;

    public static int id_2131952483 = 2131952483;

    public static int id_2131952484 = 2131952484;

    public static int id_2131952485 = 2131952485;

    public static int id_2131952486 = 2131952486;

    public static int id_2131952488 = 2131952488;

    public static int id_2131952489 = 2131952489;

    public static int id_2131952490 = 2131952490;

    public static int id_2131952491 = 2131952491;

    public static int id_2131952492 = 2131952492;

    public static int id_2131952494 = 2131952494;

    public static int id_2131952495 = 2131952495;

    public static int id_2131952499 = 2131952499;

    public static int id_2131952500 = 2131952500;

    public static int id_2131952501 = 2131952501;

    public static int id_2131952502 = 2131952502;

    public static int id_2131952504 = 2131952504;

    public static int id_2131952505 = 2131952505;

    public static int id_2131952506 = 2131952506;

    public static int id_2131952508 = 2131952508;

    public static int id_2131952509 = 2131952509;

    public static int id_2131952537 = 2131952537;

    public static int id_2131952541 = 2131952541;

    public static int id_2131952543 = 2131952543;

    public static int id_2131952548 = 2131952548;

    public static int id_2131952552 = 2131952552;

    public static int id_2131952557 = 2131952557;

    public static int id_2131952558 = 2131952558;

    public static int id_2131952559 = 2131952559;

    public static int id_2131952560 = 2131952560;

    public static int id_2131952561 = 2131952561;

    public static int id_2131952563 = 2131952563;

    public static int id_2131952578 = 2131952578;

    public static int id_2131952579 = 2131952579;

    public static int id_2131952586 = 2131952586;

    public static int id_2131952587 = 2131952587;

    public static int id_2131952588 = 2131952588;

    public static int id_2131952589 = 2131952589;

    public static int id_2131952590 = 2131952590;

    public static int id_2131952591 = 2131952591;

    public static int id_2131952592 = 2131952592;

    public static int id_2131952593 = 2131952593;

    public static int id_2131952594 = 2131952594;

    public static int id_2131952595 = 2131952595;

    public static int id_2131952596 = 2131952596;

    public static int id_2131952597 = 2131952597;

    public static int id_2131952600 = 2131952600;

    public static int id_2131952635 = 2131952635;

    public static int id_2131952640 = 2131952640;

    public static int id_2131952644 = 2131952644;

    public static int id_2131952645 = 2131952645;

    public static int id_2131952699 = 2131952699;

    public static int id_2131952700 = 2131952700;

    public static int id_2131952701 = 2131952701;

    public static int id_2131952702 = 2131952702;

    public static int id_2131952707 = 2131952707;

    public static int id_2131952708 = 2131952708;

    public static int id_2131952716 = 2131952716;

    public static int id_2131952717 = 2131952717;

    public static int id_2131952718 = 2131952718;

    public static int id_2131952738 = 2131952738;

    public static int id_2131952750 = 2131952750;

    public static int id_2131952751 = 2131952751;

    public static int id_2131952752 = 2131952752;

    public static int id_2131952755 = 2131952755;

    public static int id_2131952756 = 2131952756;

    public static int id_2131952757 = 2131952757;

    public static int id_2131952758 = 2131952758;

    public static int id_2131952759 = 2131952759;

    public static int id_2131952760 = 2131952760;

    public static int id_2131952761 = 2131952761;

    public static int id_2131952762 = 2131952762;

    public static int id_2131952763 = 2131952763;

    public static int id_2131952764 = 2131952764;

    public static int id_2131952765 = 2131952765;

    public static int id_2131952766 = 2131952766;

    public static int id_2131952767 = 2131952767;

    public static int id_2131952768 = 2131952768;

    public static int id_2131952769 = 2131952769;

    public static int id_2131952770 = 2131952770;

    public static int id_2131952771 = 2131952771;

    public static int id_2131952772 = 2131952772;

    public static int id_2131952773 = 2131952773;

    public static int id_2131952774 = 2131952774;

    public static int id_2131952775 = 2131952775;

    public static int id_2131952776 = 2131952776;

    public static int id_2131952777 = 2131952777;

    public static int id_2131952778 = 2131952778;

    public static int id_2131952779 = 2131952779;

    public static int id_2131952780 = 2131952780;

    public static int id_2131952781 = 2131952781;

    public static int id_2131952782 = 2131952782;

    public static int id_2131952783 = 2131952783;

    public static int id_2131952784 = 2131952784;

    public static int id_2131952785 = 2131952785;

    public static int id_2131952786 = 2131952786;

    public static int id_2131952787 = 2131952787;

    public static int id_2131952788 = 2131952788;

    public static int id_2131952789 = 2131952789;

    public static int id_2131952790 = 2131952790;

    public static int id_2131952791 = 2131952791;

    public static int id_2131952792 = 2131952792;

    public static int id_2131952793 = 2131952793;

    public static int id_2131952794 = 2131952794;

    public static int id_2131952795 = 2131952795;

    public static int id_2131952796 = 2131952796;

    public static int id_2131952797 = 2131952797;

    public static int id_2131952798 = 2131952798;

    public static int id_2131952799 = 2131952799;

    public static int id_2131952800 = 2131952800;

    public static int id_2131952801 = 2131952801;

    public static int id_2131952802 = 2131952802;

    public static int id_2131952803 = 2131952803;

    public static int id_2131952804 = 2131952804;

    public static int id_2131952805 = 2131952805;

    public static int id_2131952806 = 2131952806;

    public static int id_2131952807 = 2131952807;

    public static int id_2131952808 = 2131952808;

    public static int id_2131952810 = 2131952810;

    public static int id_2131952811 = 2131952811;

    public static int id_2131952812 = 2131952812;

    public static int id_2131952813 = 2131952813;

    public static int id_2131952814 = 2131952814;

    public static int id_2131952816 = 2131952816;

    public static int id_2131952817 = 2131952817;

    public static int id_2131952818 = 2131952818;

    public static int id_2131952819 = 2131952819;

    public static int id_2131952820 = 2131952820;

    public static int id_2131952821 = 2131952821;

    public static int id_2131952824 = 2131952824;

    public static int id_2131952827 = 2131952827;

    public static int id_2131952829 = 2131952829;

    public static int id_2131952833 = 2131952833;

    public static int id_2131952842 = 2131952842;

    public static int id_2131952843 = 2131952843;

    public static int id_2131952844 = 2131952844;

    public static int id_2131952845 = 2131952845;

    public static int id_2131952846 = 2131952846;

    public static int id_2131952847 = 2131952847;

    public static int id_2131952850 = 2131952850;

    public static int id_2131952851 = 2131952851;

    public static int id_2131952852 = 2131952852;

    public static int id_2131952853 = 2131952853;

    public static int id_2131952854 = 2131952854;

    public static int id_2131952856 = 2131952856;

    public static int id_2131952857 = 2131952857;

    public static int id_2131952859 = 2131952859;

    public static int id_2131952860 = 2131952860;

    public static int id_2131952863 = 2131952863;

    public static int id_2131952864 = 2131952864;

    public static int id_2131952865 = 2131952865;

    /**
     * The values jump from 2131952865 to 2131952954, a gap of 89. Consecutive declarations are
     * only ordered, not adjacent in value.
     */
    public static int id_2131952954 = 2131952954;

    public static int id_2131952955 = 2131952955;

    public static int id_2131952956 = 2131952956;

    public static int id_2131952961 = 2131952961;

    public static int id_2131952962 = 2131952962;

    public static int id_2131952972 = 2131952972;

    public static int id_2131952993 = 2131952993;

    public static int id_2131952994 = 2131952994;

    public static int id_2131952996 = 2131952996;

    public static int id_2131953004 = 2131953004;

    public static int id_2131953006 = 2131953006;

    public static int id_2131953008 = 2131953008;

    public static int id_2131953009 = 2131953009;

    public static int id_2131953010 = 2131953010;

    public static int id_2131953011 = 2131953011;

    public static int id_2131953012 = 2131953012;

    public static int id_2131953013 = 2131953013;

    public static int id_2131953014 = 2131953014;

    public static int id_2131953015 = 2131953015;

    public static int id_2131953016 = 2131953016;

    public static int id_2131953019 = 2131953019;

    public static int id_2131953021 = 2131953021;

    public static int id_2131953022 = 2131953022;

    public static int id_2131953024 = 2131953024;

    public static int id_2131953025 = 2131953025;

    public static int id_2131953026 = 2131953026;

    public static int id_2131953029 = 2131953029;

    public static int id_2131953030 = 2131953030;

    public static int id_2131953032 = 2131953032;

    public static int id_2131953033 = 2131953033;

    public static int id_2131953035 = 2131953035;

    public static int id_2131953041 = 2131953041;

    public static int id_2131953048 = 2131953048;

    public static int id_2131953049 = 2131953049;

    public static int id_2131953050 = 2131953050;

    public static int id_2131953051 = 2131953051;

    public static int id_2131953053 = 2131953053;

    public static int id_2131953054 = 2131953054;

    public static int id_2131953055 = 2131953055;

    public static int id_2131953061 = 2131953061;

    public static int id_2131953062 = 2131953062;

    public static int id_2131953063 = 2131953063;

    public static int id_2131953070 = 2131953070;

    public static int id_2131953075 = 2131953075;

    public static int id_2131953080 = 2131953080;

    public static int id_2131953081 = 2131953081;

    public static int id_2131953082 = 2131953082;

    public static int id_2131953083 = 2131953083;

    public static int id_2131953084 = 2131953084;

    public static int id_2131953085 = 2131953085;

    public static int id_2131953086 = 2131953086;

    public static int id_2131953088 = 2131953088;

    public static int id_2131953089 = 2131953089;

    public static int id_2131953090 = 2131953090;

    public static int id_2131953091 = 2131953091;

    public static int id_2131953095 = 2131953095;

    public static int id_2131953096 = 2131953096;

    public static int id_2131953097 = 2131953097;

    public static int id_2131953098 = 2131953098;

    public static int id_2131953100 = 2131953100;

    public static int id_2131953103 = 2131953103;

    public static int id_2131953104 = 2131953104;

    public static int id_2131953105 = 2131953105;

    public static int id_2131953106 = 2131953106;

    public static int id_2131953107 = 2131953107;

    public static int id_2131953108 = 2131953108;

    public static int id_2131953109 = 2131953109;

    public static int id_2131953110 = 2131953110;

    public static int id_2131953111 = 2131953111;

    public static int id_2131953112 = 2131953112;

    public static int id_2131953113 = 2131953113;

    public static int id_2131953114 = 2131953114;

    public static int id_2131953115 = 2131953115;

    public static int id_2131953122 = 2131953122;

    public static int id_2131953123 = 2131953123;

    public static int id_2131953124 = 2131953124;

    public static int id_2131953125 = 2131953125;

    public static int id_2131953126 = 2131953126;

    public static int id_2131953127 = 2131953127;

    public static int id_2131953129 = 2131953129;

    public static int id_2131953135 = 2131953135;

    public static int id_2131953136 = 2131953136;

    public static int id_2131953142 = 2131953142;

    public static int id_2131953143 = 2131953143;

    public static int id_2131953145 = 2131953145;

    public static int id_2131953146 = 2131953146;

    public static int id_2131953148 = 2131953148;

    public static int id_2131953149 = 2131953149;

    public static int id_2131953150 = 2131953150;

    public static int id_2131953153 = 2131953153;

    public static int id_2131953154 = 2131953154;

    public static int id_2131953155 = 2131953155;

    public static int id_2131953156 = 2131953156;

    public static int id_2131953157 = 2131953157;

    public static int id_2131953160 = 2131953160;

    public static int id_2131953161 = 2131953161;

    public static int id_2131953162 = 2131953162;

    public static int id_2131953166 = 2131953166;

    public static int id_2131953167 = 2131953167;

    public static int id_2131953168 = 2131953168;

    public static int id_2131953173 = 2131953173;

    public static int id_2131953174 = 2131953174;

    public static int id_2131953175 = 2131953175;

    public static int id_2131953176 = 2131953176;

    public static int id_2131953185 = 2131953185;

    public static int id_2131953186 = 2131953186;

    public static int id_2131953187 = 2131953187;

    public static int id_2131953188 = 2131953188;

    public static int id_2131953189 = 2131953189;

    public static int id_2131953202 = 2131953202;

    public static int id_2131953203 = 2131953203;

    public static int id_2131953204 = 2131953204;

    public static int id_2131953205 = 2131953205;

    public static int id_2131953206 = 2131953206;

    public static int id_2131953207 = 2131953207;

    public static int id_2131953208 = 2131953208;

    public static int id_2131953209 = 2131953209;

    public static int id_2131953210 = 2131953210;

    public static int id_2131953211 = 2131953211;

    public static int id_2131953212 = 2131953212;

    public static int id_2131953213 = 2131953213;

    public static int id_2131953215 = 2131953215;

    public static int id_2131953216 = 2131953216;

    public static int id_2131953218 = 2131953218;

    public static int id_2131953224 = 2131953224;

    public static int id_2131953235 = 2131953235;

    public static int id_2131953264 = 2131953264;

    public static int id_2131953265 = 2131953265;

    public static int id_2131953266 = 2131953266;

    public static int id_2131953267 = 2131953267;

    public static int id_2131953268 = 2131953268;

    public static int id_2131953269 = 2131953269;

    public static int id_2131953270 = 2131953270;

    public static int id_2131953271 = 2131953271;

    public static int id_2131953272 = 2131953272;

    public static int id_2131953290 = 2131953290;

    public static int id_2131953293 = 2131953293;

    public static int id_2131953294 = 2131953294;

    public static int id_2131953295 = 2131953295;

    public static int id_2131953298 = 2131953298;

    public static int id_2131953299 = 2131953299;

    public static int id_2131953301 = 2131953301;

    public static int id_2131953302 = 2131953302;

    public static int id_2131953303 = 2131953303;

    /**
     * The values jump from 2131953303 to 2131953414, a gap of 111, so no field covers the range
     * between them.
     */
    public static int id_2131953414 = 2131953414;

    public static int id_2131953416 = 2131953416;

    public static int id_2131953417 = 2131953417;

    public static int id_2131953418 = 2131953418;

    public static int id_2131953419 = 2131953419;

    public static int id_2131953420 = 2131953420;

    public static int id_2131953421 = 2131953421;

    public static int id_2131953422 = 2131953422;

    public static int id_2131953423 = 2131953423;

    public static int id_2131953427 = 2131953427;

    public static int id_2131953428 = 2131953428;

    public static int id_2131953429 = 2131953429;

    public static int id_2131953430 = 2131953430;

    public static int id_2131953431 = 2131953431;

    public static int id_2131953432 = 2131953432;

    public static int id_2131953433 = 2131953433;

    public static int id_2131953434 = 2131953434;

    public static int id_2131953435 = 2131953435;

    public static int id_2131953436 = 2131953436;

    public static int id_2131953437 = 2131953437;

    public static int id_2131953438 = 2131953438;

    public static int id_2131953439 = 2131953439;

    public static int id_2131953441 = 2131953441;

    public static int id_2131953442 = 2131953442;

    public static int id_2131953443 = 2131953443;

    public static int id_2131953444 = 2131953444;

    public static int id_2131953446 = 2131953446;

    public static int id_2131953447 = 2131953447;

    public static int id_2131953448 = 2131953448;

    public static int id_2131953449 = 2131953449;

    public static int id_2131953450 = 2131953450;

    public static int id_2131953451 = 2131953451;

    public static int id_2131953452 = 2131953452;

    public static int id_2131953453 = 2131953453;

    public static int id_2131953454 = 2131953454;

    public static int id_2131953455 = 2131953455;

    public static int id_2131953457 = 2131953457;

    public static int id_2131953458 = 2131953458;

    public static int id_2131953459 = 2131953459;

    public static int id_2131953461 = 2131953461;

    public static int id_2131953462 = 2131953462;

    public static int id_2131953463 = 2131953463;

    public static int id_2131953464 = 2131953464;

    public static int id_2131953466 = 2131953466;

    public static int id_2131953467 = 2131953467;

    public static int id_2131953468 = 2131953468;

    public static int id_2131953469 = 2131953469;

    public static int id_2131953470 = 2131953470;

    public static int id_2131953471 = 2131953471;

    public static int id_2131953472 = 2131953472;

    public static int id_2131953473 = 2131953473;

    public static int id_2131953474 = 2131953474;

    public static int id_2131953475 = 2131953475;

    public static int id_2131953476 = 2131953476;

    public static int id_2131953477 = 2131953477;

    public static int id_2131953483 = 2131953483;

    public static int id_2131953485 = 2131953485;

    public static int id_2131953486 = 2131953486;

    public static int id_2131953490 = 2131953490;

    public static int id_2131953491 = 2131953491;

    public static int id_2131953496 = 2131953496;

    public static int id_2131953497 = 2131953497;

    public static int id_2131953498 = 2131953498;

    public static int id_2131953499 = 2131953499;

    public static int id_2131953500 = 2131953500;

    public static int id_2131953501 = 2131953501;

    public static int id_2131953502 = 2131953502;

    public static int id_2131953503 = 2131953503;

    public static int id_2131953504 = 2131953504;

    public static int id_2131953505 = 2131953505;

    public static int id_2131953506 = 2131953506;

    public static int id_2131953507 = 2131953507;

    public static int id_2131953508 = 2131953508;

    public static int id_2131953509 = 2131953509;

    public static int id_2131953510 = 2131953510;

    public static int id_2131953511 = 2131953511;

    public static int id_2131953512 = 2131953512;

    public static int id_2131953513 = 2131953513;

    public static int id_2131953514 = 2131953514;

    public static int id_2131953515 = 2131953515;

    public static int id_2131953516 = 2131953516;

    public static int id_2131953517 = 2131953517;

    public static int id_2131953518 = 2131953518;

    public static int id_2131953519 = 2131953519;

    public static int id_2131953520 = 2131953520;

    public static int id_2131953521 = 2131953521;

    public static int id_2131953522 = 2131953522;

    public static int id_2131953523 = 2131953523;

    public static int id_2131953524 = 2131953524;

    public static int id_2131953525 = 2131953525;

    public static int id_2131953526 = 2131953526;

    public static int id_2131953527 = 2131953527;

    public static int id_2131953533 = 2131953533;

    public static int id_2131953536 = 2131953536;

    public static int id_2131953537 = 2131953537;

    public static int id_2131953538 = 2131953538;

    public static int id_2131953539 = 2131953539;

    public static int id_2131953540 = 2131953540;

    /**
     * The values jump from 2131953540 to 2131953603, a gap of 63.
     */
    public static int id_2131953603 = 2131953603;

    public static int id_2131953605 = 2131953605;

    public static int id_2131953606 = 2131953606;

    public static int id_2131953607 = 2131953607;

    public static int id_2131953609 = 2131953609;

    public static int id_2131953612 = 2131953612;

    public static int id_2131953615 = 2131953615;

    public static int id_2131953616 = 2131953616;

    public static int id_2131953617 = 2131953617;

    public static int id_2131953618 = 2131953618;

    public static int id_2131953619 = 2131953619;

    public static int id_2131953620 = 2131953620;

    public static int id_2131953621 = 2131953621;

    public static int id_2131953622 = 2131953622;

    public static int id_2131953623 = 2131953623;

    public static int id_2131953624 = 2131953624;

    public static int id_2131953626 = 2131953626;

    public static int id_2131953642 = 2131953642;

    public static int id_2131953643 = 2131953643;

    public static int id_2131953644 = 2131953644;

    public static int id_2131953645 = 2131953645;

    public static int id_2131953647 = 2131953647;

    public static int id_2131953648 = 2131953648;

    public static int id_2131953651 = 2131953651;

    public static int id_2131953652 = 2131953652;

    public static int id_2131953653 = 2131953653;

    public static int id_2131953654 = 2131953654;

    public static int id_2131953655 = 2131953655;

    public static int id_2131953670 = 2131953670;

    public static int id_2131953671 = 2131953671;

    public static int id_2131953672 = 2131953672;

    public static int id_2131953673 = 2131953673;

    public static int id_2131953674 = 2131953674;

    public static int id_2131953675 = 2131953675;

    public static int id_2131953676 = 2131953676;

    public static int id_2131953677 = 2131953677;

    public static int id_2131953678 = 2131953678;

    public static int id_2131953679 = 2131953679;

    public static int id_2131953680 = 2131953680;

    public static int id_2131953681 = 2131953681;

    public static int id_2131953682 = 2131953682;

    public static int id_2131953683 = 2131953683;

    public static int id_2131953684 = 2131953684;

    public static int id_2131953685 = 2131953685;

    public static int id_2131953687 = 2131953687;

    public static int id_2131953697 = 2131953697;

    public static int id_2131953698 = 2131953698;

    public static int id_2131953699 = 2131953699;

    public static int id_2131953700 = 2131953700;

    public static int id_2131953701 = 2131953701;

    public static int id_2131953702 = 2131953702;

    public static int id_2131953703 = 2131953703;

    public static int id_2131953704 = 2131953704;

    public static int id_2131953705 = 2131953705;

    public static int id_2131953706 = 2131953706;

    public static int id_2131953707 = 2131953707;

    public static int id_2131953708 = 2131953708;

    public static int id_2131953709 = 2131953709;

    public static int id_2131953710 = 2131953710;

    public static int id_2131953711 = 2131953711;

    public static int id_2131953712 = 2131953712;

    public static int id_2131953713 = 2131953713;

    public static int id_2131953714 = 2131953714;

    public static int id_2131953715 = 2131953715;

    public static int id_2131953720 = 2131953720;

    public static int id_2131953733 = 2131953733;

    public static int id_2131953740 = 2131953740;

    public static int id_2131953742 = 2131953742;

    public static int id_2131953763 = 2131953763;

    public static int id_2131953765 = 2131953765;

    public static int id_2131953766 = 2131953766;

    public static int id_2131953767 = 2131953767;

    public static int id_2131953768 = 2131953768;

    public static int id_2131953769 = 2131953769;

    public static int id_2131953770 = 2131953770;

    public static int id_2131953771 = 2131953771;

    public static int id_2131953772 = 2131953772;

    public static int id_2131953773 = 2131953773;

    public static int id_2131953774 = 2131953774;

    public static int id_2131953775 = 2131953775;

    public static int id_2131953776 = 2131953776;

    public static int id_2131953777 = 2131953777;

    public static int id_2131953778 = 2131953778;

    public static int id_2131953779 = 2131953779;

    public static int id_2131953780 = 2131953780;

    public static int id_2131953781 = 2131953781;

    public static int id_2131953782 = 2131953782;

    public static int id_2131953791 = 2131953791;

    public static int id_2131953792 = 2131953792;

    public static int id_2131953793 = 2131953793;

    public static int id_2131953794 = 2131953794;

    public static int id_2131953795 = 2131953795;

    public static int id_2131953796 = 2131953796;

    public static int id_2131953797 = 2131953797;

    public static int id_2131953798 = 2131953798;

    public static int id_2131953799 = 2131953799;

    public static int id_2131953800 = 2131953800;

    public static int id_2131953801 = 2131953801;

    public static int id_2131953802 = 2131953802;

    public static int id_2131953803 = 2131953803;

    public static int id_2131953804 = 2131953804;

    public static int id_2131953805 = 2131953805;

    public static int id_2131953806 = 2131953806;

    public static int id_2131953807 = 2131953807;

    public static int id_2131953808 = 2131953808;

    public static int id_2131953809 = 2131953809;

    public static int id_2131953810 = 2131953810;

    public static int id_2131953811 = 2131953811;

    public static int id_2131953812 = 2131953812;

    public static int id_2131953813 = 2131953813;

    public static int id_2131953814 = 2131953814;

    public static int id_2131953815 = 2131953815;

    public static int id_2131953816 = 2131953816;

    public static int id_2131953818 = 2131953818;

    public static int id_2131953819 = 2131953819;

    public static int id_2131953820 = 2131953820;

    public static int id_2131953821 = 2131953821;

    public static int id_2131953823 = 2131953823;

    public static int id_2131953824 = 2131953824;

    public static int id_2131953825 = 2131953825;

    public static int id_2131953826 = 2131953826;

    public static int id_2131953827 = 2131953827;

    public static int id_2131953828 = 2131953828;

    public static int id_2131953830 = 2131953830;

    public static int id_2131953833 = 2131953833;

    public static int id_2131953842 = 2131953842;

    public static int id_2131953843 = 2131953843;

    public static int id_2131953844 = 2131953844;

    public static int id_2131953845 = 2131953845;

    public static int id_2131953846 = 2131953846;

    public static int id_2131953847 = 2131953847;

    public static int id_2131953848 = 2131953848;

    public static int id_2131953849 = 2131953849;

    public static int id_2131953850 = 2131953850;

    public static int id_2131953851 = 2131953851;

    public static int id_2131953852 = 2131953852;

    public static int id_2131953853 = 2131953853;

    public static int id_2131953854 = 2131953854;

    public static int id_2131953855 = 2131953855;

    public static int id_2131953856 = 2131953856;

    public static int id_2131953857 = 2131953857;

    public static int id_2131953858 = 2131953858;

    public static int id_2131953859 = 2131953859;

    public static int id_2131953860 = 2131953860;

    public static int id_2131953861 = 2131953861;

    public static int id_2131953862 = 2131953862;

    public static int id_2131953863 = 2131953863;

    public static int id_2131953864 = 2131953864;

    public static int id_2131953865 = 2131953865;

    public static int id_2131953866 = 2131953866;

    public static int id_2131953867 = 2131953867;

    public static int id_2131953868 = 2131953868;

    public static int id_2131953869 = 2131953869;

    public static int id_2131953870 = 2131953870;

    public static int id_2131953871 = 2131953871;

    public static int id_2131953872 = 2131953872;

    public static int id_2131953873 = 2131953873;

    public static int id_2131953874 = 2131953874;

    public static int id_2131953875 = 2131953875;

    public static int id_2131953876 = 2131953876;

    public static int id_2131953877 = 2131953877;

    public static int id_2131953878 = 2131953878;

    public static int id_2131953879 = 2131953879;

    public static int id_2131953880 = 2131953880;

    public static int id_2131953881 = 2131953881;

    public static int id_2131953882 = 2131953882;

    public static int id_2131953883 = 2131953883;

    public static int id_2131953884 = 2131953884;

    public static int id_2131953892 = 2131953892;

    public static int id_2131953893 = 2131953893;

    public static int id_2131953894 = 2131953894;

    public static int id_2131953895 = 2131953895;

    public static int id_2131953896 = 2131953896;

    public static int id_2131953900 = 2131953900;

    public static int id_2131953901 = 2131953901;

    public static int id_2131953902 = 2131953902;

    public static int id_2131953903 = 2131953903;

    public static int id_2131953905 = 2131953905;

    public static int id_2131953915 = 2131953915;

    public static int id_2131953916 = 2131953916;

    public static int id_2131953924 = 2131953924;

    public static int id_2131953925 = 2131953925;

    public static int id_2131953930 = 2131953930;

    public static int id_2131953931 = 2131953931;

    public static int id_2131953932 = 2131953932;

    public static int id_2131953933 = 2131953933;

    public static int id_2131953934 = 2131953934;

    public static int id_2131953935 = 2131953935;

    public static int id_2131953937 = 2131953937;

    public static int id_2131953938 = 2131953938;

    public static int id_2131953939 = 2131953939;

    public static int id_2131953940 = 2131953940;

    public static int id_2131953941 = 2131953941;

    public static int id_2131953942 = 2131953942;

    public static int id_2131953943 = 2131953943;

    public static int id_2131953944 = 2131953944;

    public static int id_2131953945 = 2131953945;

    public static int id_2131953946 = 2131953946;

    public static int id_2131953955 = 2131953955;

    public static int id_2131953962 = 2131953962;

    public static int id_2131953963 = 2131953963;

    public static int id_2131953973 = 2131953973;

    public static int id_2131953991 = 2131953991;

    public static int id_2131953993 = 2131953993;

    public static int id_2131953995 = 2131953995;

    public static int id_2131953997 = 2131953997;

    public static int id_2131953998 = 2131953998;

    public static int id_2131953999 = 2131953999;

    public static int id_2131954001 = 2131954001;

    public static int id_2131954004 = 2131954004;

    public static int id_2131954010 = 2131954010;

    public static int id_2131954012 = 2131954012;

    public static int id_2131954013 = 2131954013;

    public static int id_2131954014 = 2131954014;

    public static int id_2131954017 = 2131954017;

    public static int id_2131954023 = 2131954023;

    public static int id_2131954034 = 2131954034;

    public static int id_2131954035 = 2131954035;

    public static int id_2131954036 = 2131954036;

    public static int id_2131954037 = 2131954037;

    public static int id_2131954045 = 2131954045;

    public static int id_2131954046 = 2131954046;

    public static int id_2131954059 = 2131954059;

    public static int id_2131954060 = 2131954060;

    public static int id_2131954062 = 2131954062;

    public static int id_2131954063 = 2131954063;

    public static int id_2131954064 = 2131954064;

    public static int id_2131954065 = 2131954065;

    public static int id_2131954066 = 2131954066;

    public static int id_2131954067 = 2131954067;

    public static int id_2131954068 = 2131954068;

    public static int id_2131954069 = 2131954069;

    public static int id_2131954070 = 2131954070;

    public static int id_2131954071 = 2131954071;

    public static int id_2131954075 = 2131954075;

    public static int id_2131954076 = 2131954076;

    public static int id_2131954078 = 2131954078;

    public static int id_2131954080 = 2131954080;

    public static int id_2131954081 = 2131954081;

    public static int id_2131954082 = 2131954082;

    public static int id_2131954083 = 2131954083;

    public static int id_2131954084 = 2131954084;

    public static int id_2131954085 = 2131954085;

    public static int id_2131954086 = 2131954086;

    public static int id_2131954087 = 2131954087;

    public static int id_2131954088 = 2131954088;

    public static int id_2131954089 = 2131954089;

    public static int id_2131954090 = 2131954090;

    public static int id_2131954095 = 2131954095;

    public static int id_2131954096 = 2131954096;

    public static int id_2131954097 = 2131954097;

    public static int id_2131954099 = 2131954099;

    public static int id_2131954100 = 2131954100;

    public static int id_2131954101 = 2131954101;

    public static int id_2131954102 = 2131954102;

    public static int id_2131954104 = 2131954104;

    public static int id_2131954105 = 2131954105;

    public static int id_2131954106 = 2131954106;

    public static int id_2131954107 = 2131954107;

    public static int id_2131954108 = 2131954108;

    public static int id_2131954111 = 2131954111;

    public static int id_2131954112 = 2131954112;

    public static int id_2131954113 = 2131954113;

    public static int id_2131954114 = 2131954114;

    public static int id_2131954115 = 2131954115;

    public static int id_2131954116 = 2131954116;

    public static int id_2131954117 = 2131954117;

    public static int id_2131954118 = 2131954118;

    public static int id_2131954119 = 2131954119;

    public static int id_2131954122 = 2131954122;

    public static int id_2131954123 = 2131954123;

    public static int id_2131954124 = 2131954124;

    public static int id_2131954125 = 2131954125;

    public static int id_2131954127 = 2131954127;

    public static int id_2131954128 = 2131954128;

    public static int id_2131954129 = 2131954129;

    public static int id_2131954130 = 2131954130;

    public static int id_2131954131 = 2131954131;

    public static int id_2131954132 = 2131954132;

    public static int id_2131954133 = 2131954133;

    public static int id_2131954135 = 2131954135;

    public static int id_2131954136 = 2131954136;

    public static int id_2131954137 = 2131954137;

    public static int id_2131954138 = 2131954138;

    public static int id_2131954139 = 2131954139;

    public static int id_2131954140 = 2131954140;

    public static int id_2131954141 = 2131954141;

    public static int id_2131954142 = 2131954142;

    public static int id_2131954143 = 2131954143;

    public static int id_2131954144 = 2131954144;

    public static int id_2131954145 = 2131954145;

    public static int id_2131954146 = 2131954146;

    public static int id_2131954147 = 2131954147;

    public static int id_2131954148 = 2131954148;

    public static int id_2131954151 = 2131954151;

    public static int id_2131954153 = 2131954153;

    public static int id_2131954155 = 2131954155;

    public static int id_2131954156 = 2131954156;

    public static int id_2131954157 = 2131954157;

    public static int id_2131954158 = 2131954158;

    public static int id_2131954159 = 2131954159;

    public static int id_2131954160 = 2131954160;

    public static int id_2131954161 = 2131954161;

    public static int id_2131954162 = 2131954162;

    public static int id_2131954164 = 2131954164;

    public static int id_2131954165 = 2131954165;

    public static int id_2131954166 = 2131954166;

    public static int id_2131954167 = 2131954167;

    public static int id_2131954168 = 2131954168;

    public static int id_2131954169 = 2131954169;

    public static int id_2131954170 = 2131954170;

    public static int id_2131954171 = 2131954171;

    public static int id_2131954172 = 2131954172;

    public static int id_2131954173 = 2131954173;

    public static int id_2131954174 = 2131954174;

    public static int id_2131954175 = 2131954175;

    public static int id_2131954176 = 2131954176;

    public static int id_2131954177 = 2131954177;

    public static int id_2131954178 = 2131954178;

    public static int id_2131954179 = 2131954179;

    public static int id_2131954180 = 2131954180;

    public static int id_2131954181 = 2131954181;

    public static int id_2131954183 = 2131954183;

    public static int id_2131954184 = 2131954184;

    public static int id_2131954185 = 2131954185;

    public static int id_2131954186 = 2131954186;

    public static int id_2131954187 = 2131954187;

    public static int id_2131954188 = 2131954188;

    public static int id_2131954189 = 2131954189;

    public static int id_2131954190 = 2131954190;

    public static int id_2131954191 = 2131954191;

    public static int id_2131954192 = 2131954192;

    public static int id_2131954193 = 2131954193;

    public static int id_2131954194 = 2131954194;

    public static int id_2131954195 = 2131954195;

    public static int id_2131954196 = 2131954196;

    public static int id_2131954197 = 2131954197;

    public static int id_2131954198 = 2131954198;

    public static int id_2131954199 = 2131954199;

    public static int id_2131954200 = 2131954200;

    public static int id_2131954201 = 2131954201;

    public static int id_2131954205 = 2131954205;

    public static int id_2131954206 = 2131954206;

    public static int id_2131954207 = 2131954207;

    public static int id_2131954209 = 2131954209;

    public static int id_2131954210 = 2131954210;

    public static int id_2131954211 = 2131954211;

    public static int id_2131954212 = 2131954212;

    public static int id_2131954213 = 2131954213;

    public static int id_2131954215 = 2131954215;

    public static int id_2131954216 = 2131954216;

    public static int id_2131954217 = 2131954217;

    public static int id_2131954218 = 2131954218;

    public static int id_2131954222 = 2131954222;

    public static int id_2131954223 = 2131954223;

    public static int id_2131954224 = 2131954224;

    public static int id_2131954226 = 2131954226;

    public static int id_2131954227 = 2131954227;

    public static int id_2131954228 = 2131954228;

    public static int id_2131954229 = 2131954229;

    public static int id_2131954230 = 2131954230;

    public static int id_2131954231 = 2131954231;

    public static int id_2131954232 = 2131954232;

    public static int id_2131954233 = 2131954233;

    public static int id_2131954234 = 2131954234;

    public static int id_2131954237 = 2131954237;

    public static int id_2131954238 = 2131954238;

    public static int id_2131954239 = 2131954239;

    public static int id_2131954241 = 2131954241;

    public static int id_2131954242 = 2131954242;

    public static int id_2131954249 = 2131954249;

    public static int id_2131954272 = 2131954272;

    public static int id_2131954276 = 2131954276;

    public static int id_2131954277 = 2131954277;

    public static int id_2131954278 = 2131954278;

    public static int id_2131954280 = 2131954280;

    public static int id_2131954281 = 2131954281;

    public static int id_2131954284 = 2131954284;

    public static int id_2131954290 = 2131954290;

    public static int id_2131954291 = 2131954291;

    public static int id_2131954294 = 2131954294;

    public static int id_2131954295 = 2131954295;

    public static int id_2131954296 = 2131954296;

    public static int id_2131954297 = 2131954297;

    public static int id_2131954298 = 2131954298;

    public static int id_2131954300 = 2131954300;

    public static int id_2131954301 = 2131954301;

    public static int id_2131954302 = 2131954302;

    public static int id_2131954304 = 2131954304;

    public static int id_2131954305 = 2131954305;

    public static int id_2131954306 = 2131954306;

    public static int id_2131954307 = 2131954307;

    public static int id_2131954308 = 2131954308;

    public static int id_2131954309 = 2131954309;

    public static int id_2131954310 = 2131954310;

    public static int id_2131954312 = 2131954312;

    public static int id_2131954313 = 2131954313;

    public static int id_2131954314 = 2131954314;

    public static int id_2131954315 = 2131954315;

    public static int id_2131954316 = 2131954316;

    public static int id_2131954318 = 2131954318;

    public static int id_2131954319 = 2131954319;

    public static int id_2131954320 = 2131954320;

    public static int id_2131954321 = 2131954321;

    public static int id_2131954322 = 2131954322;

    public static int id_2131954323 = 2131954323;

    public static int id_2131954324 = 2131954324;

    public static int id_2131954325 = 2131954325;

    public static int id_2131954326 = 2131954326;

    public static int id_2131954327 = 2131954327;

    public static int id_2131954328 = 2131954328;

    public static int id_2131954330 = 2131954330;

    public static int id_2131954331 = 2131954331;

    public static int id_2131954332 = 2131954332;

    public static int id_2131954333 = 2131954333;

    public static int id_2131954334 = 2131954334;

    public static int id_2131954335 = 2131954335;

    public static int id_2131954336 = 2131954336;

    public static int id_2131954337 = 2131954337;

    public static int id_2131954338 = 2131954338;

    public static int id_2131954340 = 2131954340;

    public static int id_2131954341 = 2131954341;

    public static int id_2131954343 = 2131954343;

    public static int id_2131954345 = 2131954345;

    public static int id_2131954346 = 2131954346;

    public static int id_2131954347 = 2131954347;

    public static int id_2131954348 = 2131954348;

    public static int id_2131954358 = 2131954358;

    public static int id_2131954359 = 2131954359;

    public static int id_2131954360 = 2131954360;

    public static int id_2131954361 = 2131954361;

    public static int id_2131954364 = 2131954364;

    public static int id_2131954365 = 2131954365;

    public static int id_2131954366 = 2131954366;

    public static int id_2131954367 = 2131954367;

    public static int id_2131954368 = 2131954368;

    public static int id_2131954369 = 2131954369;

    public static int id_2131954370 = 2131954370;

    public static int id_2131954371 = 2131954371;

    public static int id_2131954373 = 2131954373;

    public static int id_2131954374 = 2131954374;

    public static int id_2131954375 = 2131954375;

    public static int id_2131954376 = 2131954376;

    public static int id_2131954383 = 2131954383;

    public static int id_2131954386 = 2131954386;

    public static int id_2131954387 = 2131954387;

    public static int id_2131954388 = 2131954388;

    public static int id_2131954389 = 2131954389;

    public static int id_2131954391 = 2131954391;

    public static int id_2131954392 = 2131954392;

    public static int id_2131954393 = 2131954393;

    public static int id_2131954394 = 2131954394;

    public static int id_2131954395 = 2131954395;

    public static int id_2131954396 = 2131954396;

    public static int id_2131954401 = 2131954401;

    public static int id_2131954403 = 2131954403;

    public static int id_2131954404 = 2131954404;

    public static int id_2131954405 = 2131954405;

    public static int id_2131954406 = 2131954406;

    public static int id_2131954409 = 2131954409;

    public static int id_2131954413 = 2131954413;

    public static int id_2131954414 = 2131954414;

    public static int id_2131954415 = 2131954415;

    public static int id_2131954418 = 2131954418;

    public static int id_2131954419 = 2131954419;

    public static int id_2131954424 = 2131954424;

    public static int id_2131954425 = 2131954425;

    public static int id_2131954430 = 2131954430;

    public static int id_2131954432 = 2131954432;

    public static int id_2131954435 = 2131954435;

    /**
     * This is the widest jump in the run: 2131954435 to 2131954769, a difference of 334.
     */
    public static int id_2131954769 = 2131954769;

    public static int id_2131954802 = 2131954802;

    public static int id_2131954803 = 2131954803;

    public static int id_2131954804 = 2131954804;

    public static int id_2131954805 = 2131954805;

    public static int id_2131954806 = 2131954806;

    public static int id_2131954807 = 2131954807;

    public static int id_2131954809 = 2131954809;

    public static int id_2131954810 = 2131954810;

    public static int id_2131954811 = 2131954811;

    public static int id_2131954812 = 2131954812;

    public static int id_2131954813 = 2131954813;

    public static int id_2131954814 = 2131954814;

    public static int id_2131954833 = 2131954833;

    public static int id_2131954834 = 2131954834;

    public static int id_2131954835 = 2131954835;

    public static int id_2131954860 = 2131954860;

    public static int id_2131954862 = 2131954862;

    public static int id_2131954865 = 2131954865;

    public static int id_2131954870 = 2131954870;

    public static int id_2131954871 = 2131954871;

    public static int id_2131954872 = 2131954872;

    public static int id_2131954873 = 2131954873;

    public static int id_2131954874 = 2131954874;

    public static int id_2131954876 = 2131954876;

    public static int id_2131954877 = 2131954877;

    public static int id_2131954878 = 2131954878;

    public static int id_2131954881 = 2131954881;

    public static int id_2131954912 = 2131954912;

    public static int id_2131954913 = 2131954913;

    public static int id_2131954914 = 2131954914;

    public static int id_2131954915 = 2131954915;

    public static int id_2131954916 = 2131954916;

    public static int id_2131954917 = 2131954917;

    public static int id_2131954918 = 2131954918;

    public static int id_2131954919 = 2131954919;

    public static int id_2131954920 = 2131954920;

    public static int id_2131954921 = 2131954921;

    public static int id_2131954922 = 2131954922;

    public static int id_2131954923 = 2131954923;

    public static int id_2131954924 = 2131954924;

    public static int id_2131954925 = 2131954925;

    public static int id_2131954926 = 2131954926;

    public static int id_2131954927 = 2131954927;

    public static int id_2131954929 = 2131954929;

    public static int id_2131954930 = 2131954930;

    /**
     * The values jump from 2131954930 to 2131955029, a gap of 99.
     */
    public static int id_2131955029 = 2131955029;

    public static int id_2131955034 = 2131955034;

    public static int id_2131955036 = 2131955036;

    public static int id_2131955037 = 2131955037;

    public static int id_2131955038 = 2131955038;

    public static int id_2131955039 = 2131955039;

    public static int id_2131955040 = 2131955040;

    public static int id_2131955041 = 2131955041;

    public static int id_2131955042 = 2131955042;

    public static int id_2131955043 = 2131955043;

    public static int id_2131955044 = 2131955044;

    public static int id_2131955045 = 2131955045;

    public static int id_2131955049 = 2131955049;

    public static int id_2131955050 = 2131955050;

    public static int id_2131955051 = 2131955051;

    public static int id_2131955052 = 2131955052;

    public static int id_2131955053 = 2131955053;

    public static int id_2131955054 = 2131955054;

    public static int id_2131955055 = 2131955055;

    public static int id_2131955058 = 2131955058;

    public static int id_2131955059 = 2131955059;

    public static int id_2131955060 = 2131955060;

    public static int id_2131955062 = 2131955062;

    public static int id_2131955063 = 2131955063;

    public static int id_2131955064 = 2131955064;

    public static int id_2131955065 = 2131955065;

    public static int id_2131955067 = 2131955067;

    public static int id_2131955068 = 2131955068;

    public static int id_2131955069 = 2131955069;

    public static int id_2131955070 = 2131955070;

    public static int id_2131955071 = 2131955071;

    public static int id_2131955072 = 2131955072;

    public static int id_2131955073 = 2131955073;

    public static int id_2131955074 = 2131955074;

    public static int id_2131955075 = 2131955075;

    public static int id_2131955076 = 2131955076;

    public static int id_2131955077 = 2131955077;

    public static int id_2131955078 = 2131955078;

    public static int id_2131955079 = 2131955079;

    public static int id_2131955080 = 2131955080;

    public static int id_2131955081 = 2131955081;

    public static int id_2131955082 = 2131955082;

    public static int id_2131955085 = 2131955085;

    public static int id_2131955089 = 2131955089;

    public static int id_2131955090 = 2131955090;

    public static int id_2131955091 = 2131955091;

    public static int id_2131955092 = 2131955092;

    public static int id_2131955093 = 2131955093;

    public static int id_2131955094 = 2131955094;

    public static int id_2131955097 = 2131955097;

    public static int id_2131955100 = 2131955100;

    public static int id_2131955101 = 2131955101;

    public static int id_2131955102 = 2131955102;

    public static int id_2131955103 = 2131955103;

    public static int id_2131955104 = 2131955104;

    public static int id_2131955106 = 2131955106;

    public static int id_2131955107 = 2131955107;

    public static int id_2131955108 = 2131955108;

    public static int id_2131955109 = 2131955109;

    public static int id_2131955110 = 2131955110;

    public static int id_2131955114 = 2131955114;

    public static int id_2131955115 = 2131955115;

    public static int id_2131955116 = 2131955116;

    public static int id_2131955117 = 2131955117;

    public static int id_2131955118 = 2131955118;

    public static int id_2131955120 = 2131955120;

    public static int id_2131955121 = 2131955121;

    public static int id_2131955122 = 2131955122;

    public static int id_2131955126 = 2131955126;

    public static int id_2131955131 = 2131955131;

    public static int id_2131955132 = 2131955132;

    public static int id_2131955133 = 2131955133;

    public static int id_2131955134 = 2131955134;

    public static int id_2131955135 = 2131955135;

    public static int id_2131955138 = 2131955138;

    public static int id_2131955139 = 2131955139;

    public static int id_2131955165 = 2131955165;

    public static int id_2131955166 = 2131955166;

    public static int id_2131955167 = 2131955167;

    public static int id_2131955168 = 2131955168;

    public static int id_2131955169 = 2131955169;

    public static int id_2131955171 = 2131955171;

    public static int id_2131955172 = 2131955172;

    public static int id_2131955173 = 2131955173;

    public static int id_2131955174 = 2131955174;

    /**
     * This is the largest id_ value. Integer.MAX_VALUE is 2147483647, and 2147483647 − 2131955178
     * = 15528469, so there is that much headroom. Any literal above 2147483647 would be rejected
     * by the compiler as an int.
     */
    public static int id_2131955178 = 2131955178;

    /**
     * From here each field takes the int of the R entry it names, copied during class
     * initialization. Being a primitive copy, reassigning this field leaves the R entry untouched
     * and the reverse holds too. Each field holds a resource id, never the resolved text.
     */
    public static int AUTOMATIC_UPDATES_EXPLANATION = R.string.automatic_updates_explanation;
    /**
     * This value comes from R.drawable rather than R.string. The only other field here doing so is
     * emsPromotionIcon, so these two hold image ids while the rest hold string ids.
     */
    public static int AUTOMATIC_UPDATES_ICON = R.drawable.automatic_updates_icon;
    public static int CONNECTED_LOW_BATTERY = R.string.connected_low_battery;
    public static int CONNECTED_PAUSED = R.string.connected_paused;
    public static int CONNECTED_WAITING = R.string.connected_waiting;
    public static int DURATION_OVER_DAY = R.string.duration_over_day;
    public static int DURATION_UNDER_DAY = R.string.duration_under_day;
    public static int ENABLE_ACTION_ERROR = R.string.enable_action_error;
    public static int ENABLE_AUTOMATIC_UPDATES_BUTTON = R.string.enable_automatic_updates_button;
    public static int ENABLE_AUTOMATIC_UPDATES_DESCRIPTION = R.string.enable_automatic_updates_description;
    public static int ENABLE_AUTOMATIC_UPDATES_TITLE = R.string.enable_automatic_updates_title;
    public static int ERROR = R.string.error;
    public static int ERROR_TEXT = R.string.error_text;
    public static int ERROR_UNKNOWN = R.string.error_unknown;
    public static int ESTABLISHING_CONNECTION = R.string.establishing_connection;
    /**
     * FIELD_REQUIRED and fieldRequired both read R.string.field_required. They hold the same value
     * unless one of them is reassigned at run time.
     */
    public static int FIELD_REQUIRED = R.string.field_required;
    public static int FORGOT_PASSWORD_EMAIL_EMPTY = R.string.forgot_password_email_empty;
    public static int FORGOT_PASSWORD_INVALID_EMAIL = R.string.forgot_password_invalid_email;
    public static int FORGOT_PASSWORD_SENT = R.string.forgot_password_sent;
    public static int FORGOT_PASSWORD_SUCCESS = R.string.forgot_password_success;
    public static int GOOGLE_NO_ACCOUNT_ERROR = R.string.google_no_account_error;
    public static int GOOGLE_ONE_TAP_BLOCKED_ERROR = R.string.google_one_tap_blocked_error;
    public static int GOOGLE_ONE_TAP_INIT_ERROR = R.string.google_one_tap_init_error;
    public static int GOOGLE_ONE_TAP_RETRY_ERROR = R.string.google_one_tap_retry_error;
    public static int INVALID_EMAIL_FORMAT = R.string.invalid_email_format;
    public static int LESS_THAN_A_MINUTE = R.string.less_than_a_minute;
    public static int LOADING = R.string.loading;
    public static int LOCKED = R.string.locked;
    public static int LOGIN_ERROR = R.string.login_error;
    public static int LOGIN_SERVER = R.string.login_server;
    public static int LOGIN_UNKNOWN = R.string.login_unknown;
    public static int NOT_NOW_BUTTON = R.string.not_now_button;
    /**
     * NO_INTERNET_CONNECTION and noInternetConnection share R.string.no_internet_connection.
     * noInternetConnectionMessage and noInternetMessage name separate entries.
     */
    public static int NO_INTERNET_CONNECTION = R.string.no_internet_connection;
    /**
     * OK and ok both read R.string.ok, so either spelling gives the same int. common_ok and
     * dialogConfirm name other entries.
     */
    public static int OK = R.string.ok;
    public static int READY = R.string.ready;
    /**
     * The Java name need not mirror the resource name. Tab_WiFi reads tab_wi_fi, so trace a field
     * by the R entry on the right rather than by its own spelling.
     */
    public static int Tab_WiFi = R.string.tab_wi_fi;
    /**
     * The TopBanner_ fields use mixed-case names but read snake_case entries. Here the
     * Description_LastUploadingLessThanMinute part maps to
     * top_banner_description_last_uploading_less_than_minute.
     */
    public static int TopBanner_Description_LastUploadingLessThanMinute = R.string.top_banner_description_last_uploading_less_than_minute;
    public static int TopBanner_Description_SyncViaWifi = R.string.top_banner_description_sync_via_wifi;
    public static int TopBanner_Description_SyncingViaBluetooth = R.string.top_banner_description_syncing_via_bluetooth;
    public static int TopBanner_Title_Connecting = R.string.top_banner_title_connecting;
    public static int TopBanner_Title_SyncLocalSessions = R.string.top_banner_title_sync_local_sessions;
    public static int TopBanner_Title_Uploading = R.string.top_banner_title_uploading;
    public static int UNKNOWN = R.string.unknown;
    public static int UNKNOWN_TIME = R.string.unknown_time;
    /**
     * Lower-case names start here after the upper-case block. Declaration order has no effect on
     * any value, because no initializer reads another field of this class.
     */
    public static int aboutTheApp = R.string.about_the_app;
    public static int aboutTheAppTitle = R.string.about_the_app_title;
    public static int accept = R.string.accept;
    public static int acceptButton = R.string.accept_button;
    public static int access_fee = R.string.access_fee;
    public static int accountErrorMessage = R.string.account_error_message;
    public static int accountErrorTitle = R.string.account_error_title;
    public static int actionDescription = R.string.action_description;
    public static int actionRequiredDescription = R.string.action_required_description;
    public static int actionRequiredTitle = R.string.action_required_title;
    public static int action_add = R.string.action_add;
    public static int action_cancel = R.string.action_cancel;
    public static int action_continue = R.string.action_continue;
    public static int action_delete = R.string.action_delete;
    public static int action_save = R.string.action_save;
    public static int active_phases_title = R.string.active_phases_title;
    public static int address = R.string.address;
    public static int addressWithCoordinates = R.string.address_with_coordinates;
    public static int altevelSheetDescription = R.string.altevel_sheet_description;
    public static int altevelSheetTitle = R.string.altevel_sheet_title;
    public static int authorizationDescription = R.string.authorization_description;
    public static int autoLockSubtitle = R.string.auto_lock_subtitle;
    public static int autoLockTitle = R.string.auto_lock_title;
    public static int autoStopDescription = R.string.auto_stop_description;
    public static int autoStopModeTitle = R.string.auto_stop_mode_title;
    public static int autoStopScreenTitle = R.string.auto_stop_screen_title;
    public static int automaticUpdatesConfigSaved = R.string.automatic_updates_config_saved;
    public static int automaticUpdatesDescription = R.string.automatic_updates_description;
    public static int automaticUpdatesSubtitle = R.string.automatic_updates_subtitle;
    public static int automaticUpdatesTitle = R.string.automatic_updates_title;
    public static int automationsWarningMessage = R.string.automations_warning_message;
    public static int automationsWarningRecoverButton = R.string.automations_warning_recover_button;
    public static int automationsWarningRecoverMessage = R.string.automations_warning_recover_message;
    public static int automationsWarningRecoveringMessage = R.string.automations_warning_recovering_message;
    public static int automationsWarningStoppingChargeMessage = R.string.automations_warning_stopping_charge_message;
    public static int automationsWarningVisibleMessage = R.string.automations_warning_visible_message;
    public static int batteryRangeDescription = R.string.battery_range_description;
    public static int batteryRangeTitle = R.string.battery_range_title;
    public static int belbeVioWarningDescription = R.string.belbe_vio_warning_description;
    public static int belbeVioWarningMessage = R.string.belbe_vio_warning_message;
    public static int belbeVioWarningTitle = R.string.belbe_vio_warning_title;
    public static int bluetoothConnectionError = R.string.bluetooth_connection_error;
    public static int bluetoothPairingTitle = R.string.bluetooth_pairing_title;
    public static int bondedButton = R.string.bonded_button;
    public static int bondedDescription = R.string.bonded_description;
    public static int bondingFailedButton = R.string.bonding_failed_button;
    public static int bondingFailedDescription = R.string.bonding_failed_description;
    public static int bondingFailedTitle = R.string.bonding_failed_title;
    public static int bondingTimeoutDescription = R.string.bonding_timeout_description;
    public static int bootupDescription = R.string.bootup_description;
    public static int bootupDescriptionUnderMinute = R.string.bootup_description_under_minute;
    public static int bootupProtectedTitle = R.string.bootup_protected_title;
    public static int bradaTraTitle = R.string.brada_tra_title;
    public static int bravaLorNotConfiguredPrimarySubtitle = R.string.brava_lor_not_configured_primary_subtitle;
    public static int bravaLorNotConfiguredSecondarySubtitle = R.string.brava_lor_not_configured_secondary_subtitle;
    public static int bravaLorSaveConfirmDescription = R.string.brava_lor_save_confirm_description;
    public static int bravaLorSaveConfirmTitle = R.string.brava_lor_save_confirm_title;
    public static int bridaTroSubtitle = R.string.brida_tro_subtitle;
    public static int bridaTroTitle = R.string.brida_tro_title;
    public static int btAppRateExceededMsg = R.string.bt_app_rate_exceeded_msg;
    public static int button_cancel = R.string.button_cancel;
    public static int button_confirm = R.string.button_confirm;
    public static int button_dismiss = R.string.button_dismiss;
    public static int caldaTixAnnotationDescription = R.string.calda_tix_annotation_description;
    public static int caldaTixAnnotationTitle = R.string.calda_tix_annotation_title;
    public static int caldaTixListTitle = R.string.calda_tix_list_title;
    public static int caldaTixSectionDescription = R.string.calda_tix_section_description;
    public static int caldaTixSectionTitle = R.string.calda_tix_section_title;
    public static int caldaTixTitle = R.string.calda_tix_title;
    public static int calroDexInfoAnnotation = R.string.calro_dex_info_annotation;
    public static int calroDexInfoFirstDescription = R.string.calro_dex_info_first_description;
    public static int calroDexInfoFirstTitle = R.string.calro_dex_info_first_title;
    public static int calroDexInfoIntro = R.string.calro_dex_info_intro;
    public static int calroDexInfoListTitle = R.string.calro_dex_info_list_title;
    public static int calroDexInfoSecondDescription = R.string.calro_dex_info_second_description;
    public static int calroDexInfoSecondTitle = R.string.calro_dex_info_second_title;
    public static int calroDexInfoThirdDescription = R.string.calro_dex_info_third_description;
    public static int calroDexInfoThirdTitle = R.string.calro_dex_info_third_title;
    public static int calroDexInfoTitle = R.string.calro_dex_info_title;
    /**
     * cancel, cancelButton, cancelLabel, button_cancel, action_cancel and dialogCancel each name a
     * separate R entry. This differs from the same-entry pairs such as OK and ok, so they are not
     * interchangeable by value.
     */
    public static int cancel = R.string.cancel;
    public static int cancelButton = R.string.cancel_button;
    public static int cancelDownload = R.string.cancel_download;
    public static int cancelLabel = R.string.cancel_label;
    public static int cancelReconnect = R.string.cancel_reconnect;
    public static int captureErrorMessage = R.string.capture_error_message;
    public static int cardAuthenticationRequiredMessage = R.string.card_authentication_required_message;
    public static int cardAuthenticationRequiredTitle = R.string.card_authentication_required_title;
    public static int cardCurrencyNotSupportedMessage = R.string.card_currency_not_supported_message;
    public static int cardCurrencyNotSupportedTitle = R.string.card_currency_not_supported_title;
    public static int cardDeclinedUnknownMessage = R.string.card_declined_unknown_message;
    public static int cardDeclinedUnknownTitle = R.string.card_declined_unknown_title;
    public static int cardDetailsIncorrectMessage = R.string.card_details_incorrect_message;
    public static int cardDetailsIncorrectTitle = R.string.card_details_incorrect_title;
    public static int cardExpiration = R.string.card_expiration;
    public static int cardExpirationFormat = R.string.card_expiration_format;
    public static int cardExpiredMessage = R.string.card_expired_message;
    public static int cardExpiredTitle = R.string.card_expired_title;
    public static int cardInsufficientFundsMessage = R.string.card_insufficient_funds_message;
    public static int cardInsufficientFundsTitle = R.string.card_insufficient_funds_title;
    /**
     * Digits inside names carry over unchanged: cardLast4Format reads card_last4_format.
     */
    public static int cardLast4Format = R.string.card_last4_format;
    public static int cardLastDigits = R.string.card_last_digits;
    public static int cardNumberFormat = R.string.card_number_format;
    public static int cardProcessingErrorMessage = R.string.card_processing_error_message;
    public static int cardProcessingErrorTitle = R.string.card_processing_error_title;
    public static int cardPurchaseNotSupportedMessage = R.string.card_purchase_not_supported_message;
    public static int cardPurchaseNotSupportedTitle = R.string.card_purchase_not_supported_title;
    public static int cellMessage = R.string.cell_message;
    public static int cellMessageAction = R.string.cell_message_action;
    public static int changePasswordError = R.string.change_password_error;
    public static int changesSaved = R.string.changes_saved;
    public static int chargerHint = R.string.charger_hint;
    public static int chargerVersionsTitle = R.string.charger_versions_title;
    public static int charger_already_linked_description = R.string.charger_already_linked_description;
    public static int charger_already_linked_footer = R.string.charger_already_linked_footer;
    public static int charger_already_linked_how_to_invite_user = R.string.charger_already_linked_how_to_invite_user;
    public static int charger_already_linked_invite_description = R.string.charger_already_linked_invite_description;
    public static int charger_already_linked_message = R.string.charger_already_linked_message;
    public static int charger_already_linked_title = R.string.charger_already_linked_title;
    public static int charger_error_code_description = R.string.charger_error_code_description;
    public static int charger_error_title = R.string.charger_error_title;
    public static int charger_fault_code_description = R.string.charger_fault_code_description;
    public static int charger_id_format = R.string.charger_id_format;
    public static int charger_initialising_minutes_left_description = R.string.charger_initialising_minutes_left_description;
    public static int charger_initialising_title = R.string.charger_initialising_title;
    public static int charger_initialising_under_a_minute_description = R.string.charger_initialising_under_a_minute_description;
    public static int charger_offline_description = R.string.charger_offline_description;
    public static int charger_offline_title = R.string.charger_offline_title;
    public static int charger_restarted_description = R.string.charger_restarted_description;
    public static int charger_restarted_reconnect_label = R.string.charger_restarted_reconnect_label;
    public static int charger_schedules_title = R.string.charger_schedules_title;
    public static int chargingInfoAnnotationDescription = R.string.charging_info_annotation_description;
    public static int chargingInfoAnnotationTitle = R.string.charging_info_annotation_title;
    public static int chargingInfoDescription = R.string.charging_info_description;
    public static int chargingInfoSectionDescription = R.string.charging_info_section_description;
    public static int chargingInfoSectionTitle = R.string.charging_info_section_title;
    public static int chargingInfoTitle = R.string.charging_info_title;
    public static int chargingTab = R.string.charging_tab;
    public static int charging_title = R.string.charging_title;
    public static int checkingForUpdateMessage = R.string.checking_for_update_message;
    public static int checkingStatusTitle = R.string.checking_status_title;
    public static int close = R.string.close;
    public static int closeLabel = R.string.close_label;
    public static int cloudConnectionError = R.string.cloud_connection_error;
    public static int commissioning_banner_continue_button = R.string.commissioning_banner_continue_button;
    public static int commissioning_banner_description = R.string.commissioning_banner_description;
    public static int commissioning_banner_start_button = R.string.commissioning_banner_start_button;
    public static int commissioning_banner_title = R.string.commissioning_banner_title;
    public static int common_ok = R.string.common_ok;
    public static int compatibleMeterRequired = R.string.compatible_meter_required;
    public static int configConnectionTitle = R.string.config_connection_title;
    public static int configurationTitle = R.string.configuration_title;
    public static int configureAction = R.string.configure_action;
    public static int confirm = R.string.confirm;
    public static int confirmButton = R.string.confirm_button;
    public static int confirmPictureTitle = R.string.confirm_picture_title;
    public static int connectAndInstallButtonTitle = R.string.connect_and_install_button_title;
    public static int connectAndInstallDescription = R.string.connect_and_install_description;
    public static int connectAndInstallTitle = R.string.connect_and_install_title;
    public static int connectButtonTitle = R.string.connect_button_title;
    public static int connectFailedButton = R.string.connect_failed_button;
    public static int connectFailedDescription = R.string.connect_failed_description;
    public static int connectFailureButtonText = R.string.connect_failure_button_text;
    public static int connectFirstPointDescription = R.string.connect_first_point_description;
    public static int connectSecondPointDescription = R.string.connect_second_point_description;
    public static int connectStepHotspotSubtitle = R.string.connect_step_hotspot_subtitle;
    public static int connectStepInternalSubtitle = R.string.connect_step_internal_subtitle;
    public static int connectStepTitle = R.string.connect_step_title;
    public static int connectThirdPointDescription = R.string.connect_third_point_description;
    public static int connectToChargerDescription = R.string.connect_to_charger_description;
    public static int connectingDescription = R.string.connecting_description;
    public static int connectionLostDescription = R.string.connection_lost_description;
    public static int connectionLostTitle = R.string.connection_lost_title;
    public static int connectionStatusConnected = R.string.connection_status_connected;
    public static int connectionStatusDisconnected = R.string.connection_status_disconnected;
    public static int connectionStatusMissingConfiguration = R.string.connection_status_missing_configuration;
    public static int connectionSuccessButton = R.string.connection_success_button;
    public static int connectionSuccessPrimaryButton = R.string.connection_success_primary_button;
    public static int connectionSuccessSecondaryButton = R.string.connection_success_secondary_button;
    public static int connectionSuccessSubtitle = R.string.connection_success_subtitle;
    public static int connectionSuccessTitle = R.string.connection_success_title;
    public static int connection_failed_title = R.string.connection_failed_title;
    public static int contactSupportButtonLabel = R.string.contact_support_button_label;
    public static int contact_support_label = R.string.contact_support_label;
    public static int continueButtonTitle = R.string.continue_button_title;
    public static int continueDownload = R.string.continue_download;
    public static int continueLabel = R.string.continue_label;
    public static int contractUserMailFormat = R.string.contract_user_mail_format;
    public static int copyPin = R.string.copy_pin;
    public static int crcFormat = R.string.crc_format;
    public static int current_network_title = R.string.current_network_title;
    public static int cyraTraFormat = R.string.cyra_tra_format;
    public static int dash = R.string.dash;
    public static int dateTimeSeparator = R.string.date_time_separator;
    /**
     * The seven dayX fields share their R entries with the seven day_x fields that follow. For
     * example, dayFriday and day_friday both read R.string.day_friday.
     */
    public static int dayFriday = R.string.day_friday;
    public static int dayMonday = R.string.day_monday;
    public static int daySaturday = R.string.day_saturday;
    public static int daySunday = R.string.day_sunday;
    public static int dayThursday = R.string.day_thursday;
    public static int dayTuesday = R.string.day_tuesday;
    public static int dayWednesday = R.string.day_wednesday;
    /**
     * This field duplicates dayFriday and the next six duplicate the other dayX fields, entry for
     * entry. Changing which resource one spelling reads leaves its twin on the old entry.
     */
    public static int day_friday = R.string.day_friday;
    public static int day_monday = R.string.day_monday;
    public static int day_saturday = R.string.day_saturday;
    public static int day_sunday = R.string.day_sunday;
    public static int day_thursday = R.string.day_thursday;
    public static int day_tuesday = R.string.day_tuesday;
    public static int day_wednesday = R.string.day_wednesday;
    public static int defaultButton = R.string.default_button;
    public static int defaultDescription = R.string.default_description;
    public static int defaultRateLabel = R.string.default_rate_label;
    /**
     * This field holds the id of the default_url string resource. The address text itself only
     * exists after resolving that id through the app's resources.
     */
    public static int defaultUrl = R.string.default_url;
    /**
     * The field holds the R id of a string resource named default_notification_channel_id, not the
     * channel id text. Code needing the text must resolve it through the resources first.
     */
    public static int default_notification_channel_id = R.string.default_notification_channel_id;
    public static int delay_regulation_info_close = R.string.delay_regulation_info_close;
    public static int delay_regulation_info_description = R.string.delay_regulation_info_description;
    public static int delay_regulation_info_more_info = R.string.delay_regulation_info_more_info;
    public static int delay_regulation_info_title = R.string.delay_regulation_info_title;
    public static int delete_dialog_message = R.string.delete_dialog_message;
    public static int delete_dialog_title = R.string.delete_dialog_title;
    public static int deviceRemovedButton = R.string.device_removed_button;
    public static int deviceRemovedDescription = R.string.device_removed_description;
    public static int dialogAccept = R.string.dialog_accept;
    public static int dialogCancel = R.string.dialog_cancel;
    /**
     * dialogConfirm and the next field, dialog_confirm, both read R.string.dialog_confirm.
     * button_confirm, confirm, confirmButton and error_dialog_confirm each name a different entry.
     */
    public static int dialogConfirm = R.string.dialog_confirm;
    public static int dialog_confirm = R.string.dialog_confirm;
    public static int dischargeAmountDescription = R.string.discharge_amount_description;
    public static int dischargeAmountLabel = R.string.discharge_amount_label;
    public static int dischargeAmountMaxHint = R.string.discharge_amount_max_hint;
    public static int dischargeAmountPlaceholder = R.string.discharge_amount_placeholder;
    public static int dischargeAmountTitle = R.string.discharge_amount_title;
    public static int dischargeScheduleTitle = R.string.discharge_schedule_title;
    public static int dischargeWarningToggleDescription = R.string.discharge_warning_toggle_description;
    public static int dischargeWarningToggleTitle = R.string.discharge_warning_toggle_title;
    public static int discharged = R.string.discharged;
    public static int discharged_energy = R.string.discharged_energy;
    public static int dischargingInfoAnnotationDescription = R.string.discharging_info_annotation_description;
    public static int dischargingInfoAnnotationTitle = R.string.discharging_info_annotation_title;
    public static int dischargingInfoDescription = R.string.discharging_info_description;
    public static int dischargingInfoSectionDescription = R.string.discharging_info_section_description;
    public static int dischargingInfoSectionTitle = R.string.discharging_info_section_title;
    public static int dischargingInfoTitle = R.string.discharging_info_title;
    public static int dischargingTab = R.string.discharging_tab;
    public static int discoverUsTitle = R.string.discover_us_title;
    public static int dismiss = R.string.dismiss;
    public static int dismissButton = R.string.dismiss_button;
    public static int dns = R.string.dns;
    public static int dns2 = R.string.dns2;
    public static int dongleNotDetectedDescription = R.string.dongle_not_detected_description;
    public static int dongleNotDetectedTitle = R.string.dongle_not_detected_title;
    public static int downloadSecondPointDescription = R.string.download_second_point_description;
    public static int downloadStepSubtitle = R.string.download_step_subtitle;
    public static int downloadStepTitle = R.string.download_step_title;
    public static int downloadSubsectionDescription = R.string.download_subsection_description;
    public static int downloadThirdPointDescription = R.string.download_third_point_description;
    public static int downloadUpdateButtonTitle = R.string.download_update_button_title;
    public static int dradeNoDescription = R.string.drade_no_description;
    public static int dradeNoInfo = R.string.drade_no_info;
    public static int dradeNoTitle = R.string.drade_no_title;
    public static int duplicateTransactionMessage = R.string.duplicate_transaction_message;
    public static int duplicateTransactionTitle = R.string.duplicate_transaction_title;
    public static int durationUnit = R.string.duration_unit;
    public static int dynamicVellaRexNotAvailable = R.string.dynamic_vella_rex_not_available;
    public static int eco_mode_description = R.string.eco_mode_description;
    public static int eco_mode_title = R.string.eco_mode_title;
    public static int eco_smart_mode_title = R.string.eco_smart_mode_title;
    public static int eco_smart_screen_title = R.string.eco_smart_screen_title;
    public static int eco_smart_toggle_title = R.string.eco_smart_toggle_title;
    public static int eco_smart_top_bar_title = R.string.eco_smart_top_bar_title;
    public static int electricityTariffTitle = R.string.electricity_tariff_title;
    public static int emailError = R.string.email_error;
    public static int emailLabel = R.string.email_label;
    public static int emptyDescriptionError = R.string.empty_description_error;
    /**
     * This is the second of the two drawable references in the named block, alongside
     * AUTOMATIC_UPDATES_ICON. All other named fields read R.string.
     */
    public static int emsPromotionIcon = R.drawable.ems_promotion_icon;
    public static int enableAutomaticUpdates = R.string.enable_automatic_updates;
    public static int enableConnectionDescription = R.string.enable_connection_description;
    public static int enableConnectionTitle = R.string.enable_connection_title;
    public static int enableLocationMessage = R.string.enable_location_message;
    public static int enableLocationTitle = R.string.enable_location_title;
    public static int enableUpdatesPointOne = R.string.enable_updates_point_one;
    public static int enableUpdatesPointThree = R.string.enable_updates_point_three;
    public static int enableUpdatesPointTwo = R.string.enable_updates_point_two;
    public static int energyAutoStopOption = R.string.energy_auto_stop_option;
    public static int energyCostSectionTitle = R.string.energy_cost_section_title;
    public static int energyRateLabel = R.string.energy_rate_label;
    public static int energySliderMinLabel = R.string.energy_slider_min_label;
    /**
     * energyUnit and energy_unit both read R.string.energy_unit. energyUnitFallback reads its own
     * separate entry.
     */
    public static int energyUnit = R.string.energy_unit;
    public static int energyUnitFallback = R.string.energy_unit_fallback;
    public static int energy_transfer_green = R.string.energy_transfer_green;
    public static int energy_transfer_grid = R.string.energy_transfer_grid;
    public static int energy_transfer_vehicle = R.string.energy_transfer_vehicle;
    public static int energy_unit = R.string.energy_unit;
    public static int energy_value_format = R.string.energy_value_format;
    /**
     * Number runs in names are kept as written: errorCode11And12Title reads
     * error_code11_and12_title, with no separator before the digits in the resource name.
     */
    public static int errorCode11And12Title = R.string.error_code11_and12_title;
    public static int errorCode11Description = R.string.error_code11_description;
    public static int errorCode12Description = R.string.error_code12_description;
    public static int errorCode19And20Description = R.string.error_code19_and20_description;
    public static int errorCode19And20Footer = R.string.error_code19_and20_footer;
    public static int errorCode19And20Intro = R.string.error_code19_and20_intro;
    public static int errorInvalidFormat = R.string.error_invalid_format;
    /**
     * errorMessage and error_message share R.string.error_message. genericErrorMessage and
     * ERROR_TEXT name other entries.
     */
    public static int errorMessage = R.string.error_message;
    public static int errorOutOfRange = R.string.error_out_of_range;
    public static int errorRequired = R.string.error_required;
    public static int errorSubtitle = R.string.error_subtitle;
    public static int errorTitle = R.string.error_title;
    public static int errorTooLong = R.string.error_too_long;
    public static int error_code_2_second_step = R.string.error_code_2_second_step;
    public static int error_code_2_third_step = R.string.error_code_2_third_step;
    public static int error_code_3_footer = R.string.error_code_3_footer;
    public static int error_code_3_second_step = R.string.error_code_3_second_step;
    public static int error_code_3_title = R.string.error_code_3_title;
    public static int error_dialog_confirm = R.string.error_dialog_confirm;
    public static int error_dialog_message = R.string.error_dialog_message;
    public static int error_dialog_title = R.string.error_dialog_title;
    public static int error_message = R.string.error_message;
    public static int error_troubleshooting_common_step = R.string.error_troubleshooting_common_step;
    public static int ev_gun_locking_error_description = R.string.ev_gun_locking_error_description;
    public static int ev_gun_locking_error_title = R.string.ev_gun_locking_error_title;
    public static int evsaTraSubtitle = R.string.evsa_tra_subtitle;
    public static int evsaTraTitle = R.string.evsa_tra_title;
    public static int evsaTraToggleDescription = R.string.evsa_tra_toggle_description;
    public static int evsaTraToggleTitle = R.string.evsa_tra_toggle_title;
    public static int exit_dialog_confirm = R.string.exit_dialog_confirm;
    public static int exit_dialog_title = R.string.exit_dialog_title;
    public static int exploreMapButton = R.string.explore_map_button;
    public static int factoryOptionsSectionTitle = R.string.factory_options_section_title;
    public static int fentaDexTroubleshootingAnnotationDescription = R.string.fenta_dex_troubleshooting_annotation_description;
    public static int fentaDexTroubleshootingAnnotationTitle = R.string.fenta_dex_troubleshooting_annotation_title;
    public static int fentaDexTroubleshootingFirstSectionDescription = R.string.fenta_dex_troubleshooting_first_section_description;
    public static int fentaDexTroubleshootingFirstSectionTitle = R.string.fenta_dex_troubleshooting_first_section_title;
    public static int fentaDexTroubleshootingInfoListTitle = R.string.fenta_dex_troubleshooting_info_list_title;
    public static int fentaDexTroubleshootingSecondSectionDescription = R.string.fenta_dex_troubleshooting_second_section_description;
    public static int fentaDexTroubleshootingSecondSectionTitle = R.string.fenta_dex_troubleshooting_second_section_title;
    public static int fentaDexTroubleshootingTitle = R.string.fenta_dex_troubleshooting_title;
    /**
     * fieldRequired duplicates FIELD_REQUIRED, since both read R.string.field_required.
     * requiredFieldError and errorRequired are separate entries.
     */
    public static int fieldRequired = R.string.field_required;
    public static int firmwareAvailableDescription = R.string.firmware_available_description;
    public static int firmwareLabel = R.string.firmware_label;
    public static int frequencyOptionText = R.string.frequency_option_text;
    public static int full_green_description = R.string.full_green_description;
    public static int full_green_title = R.string.full_green_title;
    public static int generalSectionTitle = R.string.general_section_title;
    public static int genericError = R.string.generic_error;
    public static int genericErrorMessage = R.string.generic_error_message;
    public static int gesturesDescription = R.string.gestures_description;
    public static int gesturesTitle = R.string.gestures_title;
    public static int goToAltevelButton = R.string.go_to_altevel_button;
    public static int goToWifiSettings = R.string.go_to_wifi_settings;
    public static int googlePayWarning = R.string.google_pay_warning;
    public static int green = R.string.green;
    public static int grid = R.string.grid;
    public static int gridCodeNone = R.string.grid_code_none;
    /**
     * gridUnstableErrorDescription and gridUnstableErrorTitle have snake_case twins,
     * grid_unstable_error_description and grid_unstable_error_title, reading the same two entries.
     */
    public static int gridUnstableErrorDescription = R.string.grid_unstable_error_description;
    public static int gridUnstableErrorTitle = R.string.grid_unstable_error_title;
    public static int grid_code_row_left_header = R.string.grid_code_row_left_header;
    public static int grid_code_row_right_header = R.string.grid_code_row_right_header;
    public static int grid_codes_coded_regulation_explanation = R.string.grid_codes_coded_regulation_explanation;
    public static int grid_codes_no_regulation_explanation = R.string.grid_codes_no_regulation_explanation;
    public static int grid_codes_unknown_regulation_explanation = R.string.grid_codes_unknown_regulation_explanation;
    public static int grid_energy = R.string.grid_energy;
    /**
     * This duplicates gridUnstableErrorDescription, and the next field duplicates
     * gridUnstableErrorTitle.
     */
    public static int grid_unstable_error_description = R.string.grid_unstable_error_description;
    public static int grid_unstable_error_title = R.string.grid_unstable_error_title;
    public static int gunLockingErrorDescription = R.string.gun_locking_error_description;
    public static int gunLockingErrorTitle = R.string.gun_locking_error_title;
    public static int helpAndSupportDescription = R.string.help_and_support_description;
    public static int helpAndSupportHeader = R.string.help_and_support_header;
    public static int helpAndSupportTitle = R.string.help_and_support_title;
    public static int home_detail_chargelist_invoice_dialog_energy = R.string.home_detail_chargelist_invoice_dialog_energy;
    public static int home_detail_chargelist_invoice_dialog_time = R.string.home_detail_chargelist_invoice_dialog_time;
    public static int home_detail_chargelist_invoice_dialog_title = R.string.home_detail_chargelist_invoice_dialog_title;
    public static int home_detail_chargelist_value = R.string.home_detail_chargelist_value;
    public static int home_detail_chargelist_vat = R.string.home_detail_chargelist_vat;
    public static int hotspotUnavailableDescription = R.string.hotspot_unavailable_description;
    public static int hotspotUnavailableTitle = R.string.hotspot_unavailable_title;
    public static int hotspotUpdateCompletedDescription = R.string.hotspot_update_completed_description;
    public static int hotspotUpdateCompletedTitle = R.string.hotspot_update_completed_title;
    public static int hoursSuffix = R.string.hours_suffix;
    /**
     * The digits in ieee1547Label and ieee2030Label pass straight into the resource names
     * ieee1547_label and ieee2030_label.
     */
    public static int ieee1547Label = R.string.ieee1547_label;
    public static int ieee2030Label = R.string.ieee2030_label;
    public static int incompatibleMeterInfoAnnotationDescription = R.string.incompatible_meter_info_annotation_description;
    public static int incompatibleMeterInfoAnnotationTitle = R.string.incompatible_meter_info_annotation_title;
    public static int incompatibleMeterInfoDescription = R.string.incompatible_meter_info_description;
    public static int incompatibleMeterInfoListTitle = R.string.incompatible_meter_info_list_title;
    public static int incompatibleMeterInfoSectionDescription = R.string.incompatible_meter_info_section_description;
    public static int incompatibleMeterInfoSectionTitle = R.string.incompatible_meter_info_section_title;
    public static int incompatibleMeterInfoTitle = R.string.incompatible_meter_info_title;
    public static int infoDialogConfirm = R.string.info_dialog_confirm;
    public static int infoDialogMessage = R.string.info_dialog_message;
    public static int infoDialogTitle = R.string.info_dialog_title;
    public static int info_message = R.string.info_message;
    public static int initialDescription = R.string.initial_description;
    public static int installButtonTitle = R.string.install_button_title;
    public static int installHotspotDescription = R.string.install_hotspot_description;
    public static int installInternalDescription = R.string.install_internal_description;
    public static int installLastPointDescription = R.string.install_last_point_description;
    public static int installPendingDescription = R.string.install_pending_description;
    public static int installPointDescription = R.string.install_point_description;
    public static int installPreparingDescription = R.string.install_preparing_description;
    public static int installStepHotspotSubtitle = R.string.install_step_hotspot_subtitle;
    public static int installStepInternalSubtitle = R.string.install_step_internal_subtitle;
    public static int installStepTitle = R.string.install_step_title;
    public static int installationCompletedDescription = R.string.installation_completed_description;
    public static int installationFinishingDescription = R.string.installation_finishing_description;
    public static int installationOptionsDescription = R.string.installation_options_description;
    public static int installationOptionsSectionTitle = R.string.installation_options_section_title;
    public static int installationOptionsTitle = R.string.installation_options_title;
    public static int installingDescription = R.string.installing_description;
    public static int internalUpdateCompletedDescription = R.string.internal_update_completed_description;
    public static int internalUpdateCompletedTitle = R.string.internal_update_completed_title;
    public static int invalidActionDescription = R.string.invalid_action_description;
    public static int invalidEmailError = R.string.invalid_email_error;
    public static int invalidFieldError = R.string.invalid_field_error;
    public static int invalidParamsHeader = R.string.invalid_params_header;
    public static int invalidParamsMessage = R.string.invalid_params_message;
    public static int invalidPassword = R.string.invalid_password;
    public static int invalidStateDescription = R.string.invalid_state_description;
    public static int invoiceErrorMessage = R.string.invoice_error_message;
    public static int invoiceErrorTitle = R.string.invoice_error_title;
    public static int invoiceOpenLabel = R.string.invoice_open_label;
    public static int invoiceVoidLabel = R.string.invoice_void_label;
    public static int ipAddress = R.string.ip_address;
    public static int ipAddressDescription = R.string.ip_address_description;
    public static int ipAddressTitle = R.string.ip_address_title;
    public static int ipSettingsTitle = R.string.ip_settings_title;
    public static int label_start = R.string.label_start;
    public static int learn_more = R.string.learn_more;
    public static int leaveDownloadDescription = R.string.leave_download_description;
    public static int leaveDownloadTitle = R.string.leave_download_title;
    public static int lh = R.string.lh;
    public static int loadingDescription = R.string.loading_description;
    public static int locationRationaleMessage = R.string.location_rationale_message;
    public static int locationRationaleTitle = R.string.location_rationale_title;
    public static int logsTab = R.string.logs_tab;
    public static int low_signal_description = R.string.low_signal_description;
    public static int maxRangePrefix = R.string.max_range_prefix;
    public static int max_charging_rate_description = R.string.max_charging_rate_description;
    public static int max_charging_rate_message_body = R.string.max_charging_rate_message_body;
    public static int max_charging_rate_message_title = R.string.max_charging_rate_message_title;
    public static int max_charging_rate_no_permissions = R.string.max_charging_rate_no_permissions;
    public static int max_charging_rate_title = R.string.max_charging_rate_title;
    public static int max_current_fixed = R.string.max_current_fixed;
    public static int max_current_slider_label = R.string.max_current_slider_label;
    public static int melneToEnergy = R.string.melne_to_energy;
    public static int melneToTime = R.string.melne_to_time;
    public static int meterTroubleshootingInfoAnnotationText = R.string.meter_troubleshooting_info_annotation_text;
    public static int meterTroubleshootingInfoAnnotationTitle = R.string.meter_troubleshooting_info_annotation_title;
    public static int meterTroubleshootingInfoFirstSectionText = R.string.meter_troubleshooting_info_first_section_text;
    public static int meterTroubleshootingInfoFirstSectionTitle = R.string.meter_troubleshooting_info_first_section_title;
    public static int meterTroubleshootingInfoHeader = R.string.meter_troubleshooting_info_header;
    public static int meterTroubleshootingInfoSecondSectionText = R.string.meter_troubleshooting_info_second_section_text;
    public static int meterTroubleshootingInfoSecondSectionTitle = R.string.meter_troubleshooting_info_second_section_title;
    public static int meterTroubleshootingInfoTitle = R.string.meter_troubleshooting_info_title;
    public static int meter_error_button = R.string.meter_error_button;
    public static int meter_error_description = R.string.meter_error_description;
    public static int meter_error_invalid_measure_message = R.string.meter_error_invalid_measure_message;
    public static int meter_error_invalid_measure_title = R.string.meter_error_invalid_measure_title;
    public static int meter_error_queue_failed_message = R.string.meter_error_queue_failed_message;
    public static int meter_error_queue_failed_title = R.string.meter_error_queue_failed_title;
    public static int meter_error_title = R.string.meter_error_title;
    public static int meter_not_bidirectional_button = R.string.meter_not_bidirectional_button;
    public static int meter_not_bidirectional_description = R.string.meter_not_bidirectional_description;
    public static int meter_not_bidirectional_title = R.string.meter_not_bidirectional_title;
    public static int meter_not_detected_description = R.string.meter_not_detected_description;
    public static int meter_not_detected_first_button = R.string.meter_not_detected_first_button;
    public static int meter_not_detected_second_button = R.string.meter_not_detected_second_button;
    public static int meter_not_detected_title = R.string.meter_not_detected_title;
    public static int mid_meters_info_annotation_description = R.string.mid_meters_info_annotation_description;
    public static int mid_meters_info_annotation_title = R.string.mid_meters_info_annotation_title;
    public static int mid_meters_info_first_section_description = R.string.mid_meters_info_first_section_description;
    public static int mid_meters_info_list_title = R.string.mid_meters_info_list_title;
    public static int mid_meters_info_second_section_description = R.string.mid_meters_info_second_section_description;
    public static int mid_meters_info_second_section_title = R.string.mid_meters_info_second_section_title;
    public static int mid_meters_info_title = R.string.mid_meters_info_title;
    public static int mid_serial_number_description = R.string.mid_serial_number_description;
    public static int mid_serial_number_input_assistive = R.string.mid_serial_number_input_assistive;
    public static int mid_serial_number_input_label = R.string.mid_serial_number_input_label;
    public static int mid_serial_number_title = R.string.mid_serial_number_title;
    public static int minRangePrefix = R.string.min_range_prefix;
    public static int minutesSuffix = R.string.minutes_suffix;
    public static int modeDynamic = R.string.mode_dynamic;
    public static int modeStatic = R.string.mode_static;
    /**
     * Each month has a full-name field and a Short field reading two different entries, such as
     * month_april and month_april_short. The full-name ones are also duplicated by the month_x
     * fields further down.
     */
    public static int monthApril = R.string.month_april;
    public static int monthAprilShort = R.string.month_april_short;
    public static int monthAugust = R.string.month_august;
    public static int monthAugustShort = R.string.month_august_short;
    public static int monthDecember = R.string.month_december;
    public static int monthDecemberShort = R.string.month_december_short;
    public static int monthFebruary = R.string.month_february;
    public static int monthFebruaryShort = R.string.month_february_short;
    public static int monthJanuary = R.string.month_january;
    public static int monthJanuaryShort = R.string.month_january_short;
    public static int monthJuly = R.string.month_july;
    public static int monthJulyShort = R.string.month_july_short;
    public static int monthJune = R.string.month_june;
    public static int monthJuneShort = R.string.month_june_short;
    public static int monthMarch = R.string.month_march;
    public static int monthMarchShort = R.string.month_march_short;
    public static int monthMay = R.string.month_may;
    public static int monthMayShort = R.string.month_may_short;
    public static int monthNovember = R.string.month_november;
    public static int monthNovemberShort = R.string.month_november_short;
    public static int monthOctober = R.string.month_october;
    public static int monthOctoberShort = R.string.month_october_short;
    public static int monthSeptember = R.string.month_september;
    public static int monthSeptemberShort = R.string.month_september_short;
    /**
     * The twelve month_x fields read the same entries as monthApril through monthSeptember. No
     * snake_case twin exists for the Short variants.
     */
    public static int month_april = R.string.month_april;
    public static int month_august = R.string.month_august;
    public static int month_december = R.string.month_december;
    public static int month_february = R.string.month_february;
    public static int month_january = R.string.month_january;
    public static int month_july = R.string.month_july;
    public static int month_june = R.string.month_june;
    public static int month_march = R.string.month_march;
    public static int month_may = R.string.month_may;
    public static int month_november = R.string.month_november;
    public static int month_october = R.string.month_october;
    public static int month_september = R.string.month_september;
    public static int moreInfoButtonLabel = R.string.more_info_button_label;
    public static int more_info_label = R.string.more_info_label;
    public static int networkDescription = R.string.network_description;
    public static int networkTitle = R.string.network_title;
    public static int networkUnavailableTitle = R.string.network_unavailable_title;
    public static int newOwnerTitle = R.string.new_owner_title;
    public static int newPasswordInvalid = R.string.new_password_invalid;
    public static int newPasswordsMismatch = R.string.new_passwords_mismatch;
    public static int noChargersSubtitle = R.string.no_chargers_subtitle;
    public static int noChargersTitle = R.string.no_chargers_title;
    public static int noCountriesTitle = R.string.no_countries_title;
    /**
     * This duplicates NO_INTERNET_CONNECTION. The two following fields read their own, different
     * entries.
     */
    public static int noInternetConnection = R.string.no_internet_connection;
    public static int noInternetConnectionMessage = R.string.no_internet_connection_message;
    public static int noInternetMessage = R.string.no_internet_message;
    public static int noNetworkProcessFailedDescription = R.string.no_network_process_failed_description;
    public static int noUpdateAvailableMessage = R.string.no_update_available_message;
    public static int notBondedButton = R.string.not_bonded_button;
    public static int notBondedTitle = R.string.not_bonded_title;
    public static int notFoundNetworkDescription = R.string.not_found_network_description;
    public static int notFoundNetworkProcessFailedDescription = R.string.not_found_network_process_failed_description;
    public static int notFoundNetworkTitle = R.string.not_found_network_title;
    public static int not_found_action = R.string.not_found_action;
    public static int ocpp_enabled_warning = R.string.ocpp_enabled_warning;
    public static int offPeakInfoSectionDescription = R.string.off_peak_info_section_description;
    public static int offPeakInfoSectionTitle = R.string.off_peak_info_section_title;
    public static int off_peak_ranges_title = R.string.off_peak_ranges_title;
    public static int offlineWarningDescription = R.string.offline_warning_description;
    public static int offlineWarningTitle = R.string.offline_warning_title;
    /**
     * This reads the same entry as OK, so the two hold equal values unless one is reassigned.
     */
    public static int ok = R.string.ok;
    public static int onTheGoBannerButton = R.string.on_the_go_banner_button;
    public static int onTheGoBannerDescription = R.string.on_the_go_banner_description;
    public static int onTheGoBannerTitle = R.string.on_the_go_banner_title;
    public static int onboardingDone = R.string.onboarding_done;
    public static int onboardingNext = R.string.onboarding_next;
    public static int onlineWarningDescription = R.string.online_warning_description;
    public static int pairingRequestDescription = R.string.pairing_request_description;
    public static int pairingRequestTitle = R.string.pairing_request_title;
    public static int passwordChanged = R.string.password_changed;
    public static int passwordsMismatch = R.string.passwords_mismatch;
    public static int payAction = R.string.pay_action;
    public static int payInvoiceConfirm = R.string.pay_invoice_confirm;
    public static int payInvoiceMessage = R.string.pay_invoice_message;
    public static int payInvoiceTitleFormat = R.string.pay_invoice_title_format;
    public static int paymentError = R.string.payment_error;
    public static int paymentErrorConfirm = R.string.payment_error_confirm;
    public static int paymentErrorMessage = R.string.payment_error_message;
    public static int paymentErrorTitle = R.string.payment_error_title;
    public static int paymentStatusError = R.string.payment_status_error;
    public static int paymentStatusPaid = R.string.payment_status_paid;
    public static int paymentStatusUnpaid = R.string.payment_status_unpaid;
    public static int paymentSuccessButton = R.string.payment_success_button;
    public static int paymentSuccessMessage = R.string.payment_success_message;
    public static int paymentSuccessTitleFormat = R.string.payment_success_title_format;
    public static int payment_charger_name = R.string.payment_charger_name;
    public static int pendingDialogCancel = R.string.pending_dialog_cancel;
    public static int pendingDialogConfirm = R.string.pending_dialog_confirm;
    public static int pendingDialogMessage = R.string.pending_dialog_message;
    public static int pendingDialogTitle = R.string.pending_dialog_title;
    public static int pending_action_first = R.string.pending_action_first;
    public static int pending_action_second = R.string.pending_action_second;
    public static int pending_action_third = R.string.pending_action_third;
    public static int pending_actions_dialog_message = R.string.pending_actions_dialog_message;
    public static int pending_actions_dialog_title = R.string.pending_actions_dialog_title;
    public static int period_month = R.string.period_month;
    public static int period_week = R.string.period_week;
    public static int period_year = R.string.period_year;
    public static int phaseDcMonophaseText = R.string.phase_dc_monophase_text;
    public static int phaseDcSplitPhaseText = R.string.phase_dc_split_phase_text;
    public static int phaseDcTriphaseNeutralText = R.string.phase_dc_triphase_neutral_text;
    public static int phaseDcTriphaseNoNeutralText = R.string.phase_dc_triphase_no_neutral_text;
    public static int phase_1_description = R.string.phase_1_description;
    public static int phase_3_description = R.string.phase_3_description;
    public static int pinCodeIncorrect = R.string.pin_code_incorrect;
    public static int powerUnit = R.string.power_unit;
    public static int power_boost_calculations_link = R.string.power_boost_calculations_link;
    public static int power_boost_info_annotation_description = R.string.power_boost_info_annotation_description;
    public static int power_boost_info_annotation_title = R.string.power_boost_info_annotation_title;
    public static int power_boost_info_first_section_description = R.string.power_boost_info_first_section_description;
    public static int power_boost_info_first_section_title = R.string.power_boost_info_first_section_title;
    public static int power_boost_info_list_title = R.string.power_boost_info_list_title;
    public static int power_boost_info_second_section_description = R.string.power_boost_info_second_section_description;
    public static int power_boost_info_second_section_title = R.string.power_boost_info_second_section_title;
    public static int power_boost_info_title = R.string.power_boost_info_title;
    public static int power_boost_max_current_description = R.string.power_boost_max_current_description;
    public static int power_boost_max_current_input_helper = R.string.power_boost_max_current_input_helper;
    public static int power_boost_max_current_input_title = R.string.power_boost_max_current_input_title;
    public static int power_boost_max_current_title = R.string.power_boost_max_current_title;
    public static int power_boost_meter_error_button = R.string.power_boost_meter_error_button;
    public static int power_boost_meter_error_description = R.string.power_boost_meter_error_description;
    public static int power_boost_meter_error_title = R.string.power_boost_meter_error_title;
    public static int power_boost_meters_info_annotation_description = R.string.power_boost_meters_info_annotation_description;
    public static int power_boost_meters_info_annotation_title = R.string.power_boost_meters_info_annotation_title;
    public static int power_boost_meters_info_item_description = R.string.power_boost_meters_info_item_description;
    public static int power_boost_meters_info_item_title = R.string.power_boost_meters_info_item_title;
    public static int power_boost_meters_info_list_title = R.string.power_boost_meters_info_list_title;
    public static int power_boost_meters_info_title = R.string.power_boost_meters_info_title;
    public static int power_boost_not_detected_description = R.string.power_boost_not_detected_description;
    public static int power_boost_not_detected_primary_button = R.string.power_boost_not_detected_primary_button;
    public static int power_boost_not_detected_secondary_button = R.string.power_boost_not_detected_secondary_button;
    public static int power_boost_not_detected_title = R.string.power_boost_not_detected_title;
    public static int power_boost_subtitle = R.string.power_boost_subtitle;
    public static int power_boost_title = R.string.power_boost_title;
    public static int price = R.string.price;
    public static int prineNixBatteryLowMessage = R.string.prine_nix_battery_low_message;
    public static int prineNixConsumptionExceededDescription = R.string.prine_nix_consumption_exceeded_description;
    public static int prineNixConsumptionExceededMessage = R.string.prine_nix_consumption_exceeded_message;
    public static int prineNixConsumptionExceededTitle = R.string.prine_nix_consumption_exceeded_title;
    public static int prineNixDescription = R.string.prine_nix_description;
    public static int prineNixDismissButton = R.string.prine_nix_dismiss_button;
    public static int prineNixDrasatecDescription = R.string.prine_nix_drasatec_description;
    public static int prineNixDrasatecMessage = R.string.prine_nix_drasatec_message;
    public static int prineNixDrasatecTitle = R.string.prine_nix_drasatec_title;
    public static int prineNixGridRestoredMessage = R.string.prine_nix_grid_restored_message;
    public static int prineNixGridRestoredTitle = R.string.prine_nix_grid_restored_title;
    public static int prineNixInfoAnnotationDescription = R.string.prine_nix_info_annotation_description;
    public static int prineNixInfoAnnotationTitle = R.string.prine_nix_info_annotation_title;
    public static int prineNixInfoListTitle = R.string.prine_nix_info_list_title;
    public static int prineNixInfoTitle = R.string.prine_nix_info_title;
    public static int prineNixOutageOngoingMessage = R.string.prine_nix_outage_ongoing_message;
    public static int prineNixTitle = R.string.prine_nix_title;
    /**
     * privacyPolicyLink, privacyPolicyText, privacyPolicyTitle and privacyPolicyUrl each read
     * their own entry. Only the resolved text of privacyPolicyUrl is an address, and the field
     * holds only its id.
     */
    public static int privacyPolicyLink = R.string.privacy_policy_link;
    public static int privacyPolicyText = R.string.privacy_policy_text;
    public static int privacyPolicyTitle = R.string.privacy_policy_title;
    public static int privacyPolicyUrl = R.string.privacy_policy_url;
    public static int progressDescription = R.string.progress_description;
    public static int proxyDescription = R.string.proxy_description;
    public static int proxyTitle = R.string.proxy_title;
    public static int pruMessageDescription = R.string.pru_message_description;
    public static int pruMessageTitle = R.string.pru_message_title;
    public static int pruMoreInfoAnnotationDescription = R.string.pru_more_info_annotation_description;
    public static int pruMoreInfoAnnotationTitle = R.string.pru_more_info_annotation_title;
    public static int pruMoreInfoButton = R.string.pru_more_info_button;
    public static int pruMoreInfoListTitle = R.string.pru_more_info_list_title;
    public static int pruMoreInfoSectionDescription = R.string.pru_more_info_section_description;
    public static int pruMoreInfoSectionTitle = R.string.pru_more_info_section_title;
    public static int pruMoreInfoTitle = R.string.pru_more_info_title;
    public static int ralroFenDescription = R.string.ralro_fen_description;
    public static int ralroFenTitle = R.string.ralro_fen_title;
    public static int range_hard_wired = R.string.range_hard_wired;
    public static int range_hard_wired_switch_connection_description = R.string.range_hard_wired_switch_connection_description;
    public static int range_hard_wired_switch_connection_title = R.string.range_hard_wired_switch_connection_title;
    public static int reactiveResponseTimeFormat = R.string.reactive_response_time_format;
    public static int readAlertDescription = R.string.read_alert_description;
    public static int readAlertTitle = R.string.read_alert_title;
    public static int readOnlyInfo = R.string.read_only_info;
    public static int read_only_info_description = R.string.read_only_info_description;
    public static int rebootButtonLabel = R.string.reboot_button_label;
    public static int rebootDialogTitle = R.string.reboot_dialog_title;
    public static int reboot_charger_label = R.string.reboot_charger_label;
    public static int reboot_suggestion_description = R.string.reboot_suggestion_description;
    public static int reconnect = R.string.reconnect;
    public static int reconnect_label = R.string.reconnect_label;
    public static int refreshNetworksButton = R.string.refresh_networks_button;
    public static int rendaNorTitle = R.string.renda_nor_title;
    public static int reportClosingDialogTitle = R.string.report_closing_dialog_title;
    public static int reportDialogMessage = R.string.report_dialog_message;
    public static int reportDialogTitle = R.string.report_dialog_title;
    public static int requiredFieldError = R.string.required_field_error;
    public static int restartButton = R.string.restart_button;
    /**
     * restartCharger and restart_charger both read R.string.restart_charger. restartChargerButton,
     * restartButton and reboot_charger_label are separate entries.
     */
    public static int restartCharger = R.string.restart_charger;
    public static int restartChargerButton = R.string.restart_charger_button;
    public static int restartDescription = R.string.restart_description;
    public static int restartTitle = R.string.restart_title;
    public static int restart_charger = R.string.restart_charger;
    public static int restoreAvailableTitle = R.string.restore_available_title;
    public static int restoreCompletedDescription = R.string.restore_completed_description;
    public static int restoreCompletedTitle = R.string.restore_completed_title;
    public static int restoreDescription = R.string.restore_description;
    public static int restoreErrorMessage = R.string.restore_error_message;
    public static int restoreProgressTitle = R.string.restore_progress_title;
    /**
     * restoreTitle and restore_title share R.string.restore_title. restoreProgressTitle and
     * restoreAvailableTitle are different entries.
     */
    public static int restoreTitle = R.string.restore_title;
    public static int restoreWaitingMessage = R.string.restore_waiting_message;
    public static int restore_exit_message = R.string.restore_exit_message;
    public static int restore_title = R.string.restore_title;
    public static int resume = R.string.resume;
    public static int retryButtonTitle = R.string.retry_button_title;
    public static int retryDescription = R.string.retry_description;
    public static int retryDialogMessage = R.string.retry_dialog_message;
    public static int retryDialogTitle = R.string.retry_dialog_title;
    public static int retryInstallButtonTitle = R.string.retry_install_button_title;
    public static int retryUnlock = R.string.retry_unlock;
    public static int router = R.string.router;
    public static int safetyLabel = R.string.safety_label;
    public static int save = R.string.save;
    public static int saveButtonText = R.string.save_button_text;
    public static int saveChangesMessage = R.string.save_changes_message;
    public static int saveChangesTitle = R.string.save_changes_title;
    public static int saving = R.string.saving;
    public static int scanFailedButton = R.string.scan_failed_button;
    public static int scanFailedDescription = R.string.scan_failed_description;
    public static int scanFailureButtonText = R.string.scan_failure_button_text;
    public static int scheduleStatusCharge = R.string.schedule_status_charge;
    public static int scheduleStatusDischarge = R.string.schedule_status_discharge;
    public static int scheduleStatusOffPeak = R.string.schedule_status_off_peak;
    public static int schedule_charge_description = R.string.schedule_charge_description;
    public static int schedule_discharge_description = R.string.schedule_discharge_description;
    public static int schedules_all = R.string.schedules_all;
    public static int schedules_error = R.string.schedules_error;
    public static int schedules_error_generic = R.string.schedules_error_generic;
    public static int schedules_every_day = R.string.schedules_every_day;
    public static int schedules_power_limit_description = R.string.schedules_power_limit_description;
    public static int schedules_power_limit_title = R.string.schedules_power_limit_title;
    public static int schedules_week_days = R.string.schedules_week_days;
    public static int schedules_weekend = R.string.schedules_weekend;
    public static int secondsSuffix = R.string.seconds_suffix;
    public static int securitySectionTitle = R.string.security_section_title;
    public static int securityWarningButton = R.string.security_warning_button;
    public static int securityWarningDescription = R.string.security_warning_description;
    public static int sendingFileDescription = R.string.sending_file_description;
    public static int set_max_charging_rate = R.string.set_max_charging_rate;
    public static int set_schedules_power_limit = R.string.set_schedules_power_limit;
    public static int settingUpConnectionTitle = R.string.setting_up_connection_title;
    public static int settings_saved_message = R.string.settings_saved_message;
    public static int settings_saved_success = R.string.settings_saved_success;
    public static int simNotDetectedDescription = R.string.sim_not_detected_description;
    public static int simNotDetectedTitle = R.string.sim_not_detected_title;
    public static int simUnrecoverableDescription = R.string.sim_unrecoverable_description;
    public static int simUnrecoverableTitle = R.string.sim_unrecoverable_title;
    public static int singleButtonSheetDescription = R.string.single_button_sheet_description;
    public static int singleButtonSheetTitle = R.string.single_button_sheet_title;
    public static int skip = R.string.skip;
    public static int skipDelay = R.string.skip_delay;
    public static int sliderMaxLabel = R.string.slider_max_label;
    public static int smartAssistance = R.string.smart_assistance;
    public static int snackbarMessage = R.string.snackbar_message;
    public static int softwareUpdateCardTitle = R.string.software_update_card_title;
    public static int softwareUpdateCardVersion = R.string.software_update_card_version;
    public static int softwareUpdateContextualMessage = R.string.software_update_contextual_message;
    public static int softwareUpdateDescription = R.string.software_update_description;
    public static int softwareUpdateFooter = R.string.software_update_footer;
    public static int softwareUpdateTitle = R.string.software_update_title;
    public static int softwareVersionDescription = R.string.software_version_description;
    public static int softwareVersionTitle = R.string.software_version_title;
    public static int solar_charging_banner_action = R.string.solar_charging_banner_action;
    public static int solar_charging_banner_description = R.string.solar_charging_banner_description;
    public static int solar_charging_banner_title = R.string.solar_charging_banner_title;
    public static int solleTecSetPointLow = R.string.solle_tec_set_point_low;
    public static int solleTecSetPointMaximum = R.string.solle_tec_set_point_maximum;
    public static int solleTecSetPointMedium = R.string.solle_tec_set_point_medium;
    public static int solleTecSetPointZero = R.string.solle_tec_set_point_zero;
    public static int solleVanErrorMessage = R.string.solle_van_error_message;
    public static int solleVanNotAvailable = R.string.solle_van_not_available;
    public static int solleVanTab = R.string.solle_van_tab;
    public static int solveLiaTitle = R.string.solve_lia_title;
    public static int start = R.string.start;
    public static int startButton = R.string.start_button;
    public static int startChargingTitle = R.string.start_charging_title;
    public static int startDischargingTitle = R.string.start_discharging_title;
    public static int statusLightDescription = R.string.status_light_description;
    public static int statusLightTitle = R.string.status_light_title;
    public static int status_charging = R.string.status_charging;
    public static int status_charging_help = R.string.status_charging_help;
    public static int status_completed = R.string.status_completed;
    public static int status_completed_help = R.string.status_completed_help;
    public static int status_connecting = R.string.status_connecting;
    public static int status_connecting_help = R.string.status_connecting_help;
    public static int status_error = R.string.status_error;
    public static int status_error_help = R.string.status_error_help;
    public static int status_finished = R.string.status_finished;
    public static int status_finished_help = R.string.status_finished_help;
    public static int status_not_found = R.string.status_not_found;
    public static int status_not_found_help = R.string.status_not_found_help;
    public static int status_preparing = R.string.status_preparing;
    public static int status_stopping = R.string.status_stopping;
    public static int status_stopping_help = R.string.status_stopping_help;
    public static int status_title = R.string.status_title;
    public static int status_unavailable = R.string.status_unavailable;
    public static int stop = R.string.stop;
    public static int stopButton = R.string.stop_button;
    public static int stopChargingTitle = R.string.stop_charging_title;
    public static int stopDischargingTitle = R.string.stop_discharging_title;
    public static int stopPrineNixButton = R.string.stop_prine_nix_button;
    public static int stopPrineNixDescription = R.string.stop_prine_nix_description;
    public static int subnetMask = R.string.subnet_mask;
    public static int suggested_schedules_add = R.string.suggested_schedules_add;
    public static int suggested_schedules_card_hint = R.string.suggested_schedules_card_hint;
    public static int suggested_schedules_card_title = R.string.suggested_schedules_card_title;
    public static int suggested_schedules_description = R.string.suggested_schedules_description;
    public static int suggested_schedules_no_selection_message = R.string.suggested_schedules_no_selection_message;
    public static int suggested_schedules_title = R.string.suggested_schedules_title;
    public static int summaryActiveNow = R.string.summary_active_now;
    public static int summarySameDay = R.string.summary_same_day;
    public static int summarySameWeekDay = R.string.summary_same_week_day;
    public static int sunspecLabel = R.string.sunspec_label;
    /**
     * supportUrl holds the id of the support_url string, and websiteSupport reads a separate
     * entry. Resolve through the resources to get any address text.
     */
    public static int supportUrl = R.string.support_url;
    public static int swipe_to_delete = R.string.swipe_to_delete;
    public static int symeToAvailable = R.string.syme_to_available;
    public static int syroLiaInstallationInfoAnnotationDescription = R.string.syro_lia_installation_info_annotation_description;
    public static int syroLiaInstallationInfoAnnotationTitle = R.string.syro_lia_installation_info_annotation_title;
    public static int syroLiaInstallationInfoFirstSectionDescription = R.string.syro_lia_installation_info_first_section_description;
    public static int syroLiaInstallationInfoFirstSectionTitle = R.string.syro_lia_installation_info_first_section_title;
    public static int syroLiaInstallationInfoListTitle = R.string.syro_lia_installation_info_list_title;
    public static int syroLiaInstallationInfoScreenTitle = R.string.syro_lia_installation_info_screen_title;
    public static int syroLiaInstallationInfoSecondSectionDescription = R.string.syro_lia_installation_info_second_section_description;
    public static int syroLiaInstallationInfoSecondSectionTitle = R.string.syro_lia_installation_info_second_section_title;
    public static int takePictureTitle = R.string.take_picture_title;
    public static int tariffSubtitle = R.string.tariff_subtitle;
    public static int taxPercentageFormat = R.string.tax_percentage_format;
    public static int termsAndConditionsTitle = R.string.terms_and_conditions_title;
    /**
     * termsAndConditionsUrl reads terms_and_conditions_url, while termsConditionsUrl reads
     * terms_conditions_url. The similar names point at two different entries.
     */
    public static int termsAndConditionsUrl = R.string.terms_and_conditions_url;
    public static int termsConditionsLink = R.string.terms_conditions_link;
    public static int termsConditionsText = R.string.terms_conditions_text;
    public static int termsConditionsUrl = R.string.terms_conditions_url;
    public static int timeAutoStopOption = R.string.time_auto_stop_option;
    public static int timeSliderMinLabel = R.string.time_slider_min_label;
    public static int time_range_end = R.string.time_range_end;
    public static int time_range_hint = R.string.time_range_hint;
    public static int time_range_info = R.string.time_range_info;
    public static int time_range_start = R.string.time_range_start;
    public static int time_range_title = R.string.time_range_title;
    public static int title = R.string.title;
    public static int title_add_charge_schedule = R.string.title_add_charge_schedule;
    public static int title_add_discharge_schedule = R.string.title_add_discharge_schedule;
    public static int title_add_schedule = R.string.title_add_schedule;
    public static int title_edit_discharge_schedule = R.string.title_edit_discharge_schedule;
    public static int title_edit_off_peak_schedule = R.string.title_edit_off_peak_schedule;
    public static int title_edit_schedule = R.string.title_edit_schedule;
    public static int today = R.string.today;
    public static int tomorrow = R.string.tomorrow;
    public static int tortaTix = R.string.torta_tix;
    public static int total_cost = R.string.total_cost;
    public static int transferLabel = R.string.transfer_label;
    public static int troubleShootingBasicSubtitle = R.string.trouble_shooting_basic_subtitle;
    public static int troubleShootingRebootSubtitle = R.string.trouble_shooting_reboot_subtitle;
    public static int troubleshootingPrimaryButton = R.string.troubleshooting_primary_button;
    public static int troubleshootingTitle = R.string.troubleshooting_title;
    public static int tryAgain = R.string.try_again;
    public static int tryAgainButton = R.string.try_again_button;
    public static int tryAgainButtonLabel = R.string.try_again_button_label;
    public static int tryAgainDescription = R.string.try_again_description;
    public static int tryAgainLabel = R.string.try_again_label;
    public static int twoPossiblePinsDescription = R.string.two_possible_pins_description;
    public static int unavailableSubtitle = R.string.unavailable_subtitle;
    public static int undefinedErrorTitle = R.string.undefined_error_title;
    public static int unknown_network_name = R.string.unknown_network_name;
    public static int unlinkDescription = R.string.unlink_description;
    public static int unlinkTitle = R.string.unlink_title;
    public static int unlock = R.string.unlock;
    public static int unpaidMessage = R.string.unpaid_message;
    public static int unreadAlertDescription = R.string.unread_alert_description;
    public static int unreadAlertTitle = R.string.unread_alert_title;
    public static int upToDateDescription = R.string.up_to_date_description;
    public static int upToDateTitle = R.string.up_to_date_title;
    public static int updateAvailableDescription = R.string.update_available_description;
    public static int updateAvailableTitle = R.string.update_available_title;
    public static int updateCheckErrorMessage = R.string.update_check_error_message;
    public static int updateCompletedDescription = R.string.update_completed_description;
    public static int updateErrorMessage = R.string.update_error_message;
    public static int updateVersionTitle = R.string.update_version_title;
    public static int update_exit_message = R.string.update_exit_message;
    public static int update_title = R.string.update_title;
    public static int upmLabel = R.string.upm_label;
    public static int useBluetoothButton = R.string.use_bluetooth_button;
    public static int useBluetoothButtonLabel = R.string.use_bluetooth_button_label;
    public static int vellaRexOptionsButtonLabel = R.string.vella_rex_options_button_label;
    public static int velteLioCharging = R.string.velte_lio_charging;
    public static int velteLioDischarging = R.string.velte_lio_discharging;
    public static int velteLioDisconnected = R.string.velte_lio_disconnected;
    public static int velteLioError = R.string.velte_lio_error;
    public static int velteLioLocked = R.string.velte_lio_locked;
    public static int velteLioPaused = R.string.velte_lio_paused;
    public static int velteLioReady = R.string.velte_lio_ready;
    public static int velteLioScheduled = R.string.velte_lio_scheduled;
    public static int velteLioUpdating = R.string.velte_lio_updating;
    public static int velteLioWaiting = R.string.velte_lio_waiting;
    public static int versionFormat = R.string.version_format;
    public static int versionLabel = R.string.version_label;
    public static int versionTitle = R.string.version_title;
    public static int voltageOptionText = R.string.voltage_option_text;
    public static int waitingForCar = R.string.waiting_for_car;
    public static int warningDepartureTimeActive = R.string.warning_departure_time_active;
    public static int warningDischargeLorleRen = R.string.warning_discharge_lorle_ren;
    public static int warningDischargeNotAllowed = R.string.warning_discharge_not_allowed;
    public static int warningDischargeV2hDisabled = R.string.warning_discharge_v2h_disabled;
    public static int warningEvmeRoCharging = R.string.warning_evme_ro_charging;
    public static int warningTimeZonesMismatch = R.string.warning_time_zones_mismatch;
    public static int warranty_disclaimer_text = R.string.warranty_disclaimer_text;
    public static int warranty_disclaimer_title = R.string.warranty_disclaimer_title;
    public static int websiteSupport = R.string.website_support;
    public static int welcomeEmailContinue = R.string.welcome_email_continue;
    public static int welcomeEmailDescription = R.string.welcome_email_description;
    public static int welcomeEmailInfoMessage = R.string.welcome_email_info_message;
    public static int welcomeEmailSkip = R.string.welcome_email_skip;
    public static int welcomeEmailTitle = R.string.welcome_email_title;
    public static int wifiCheckingConnection = R.string.wifi_checking_connection;
    public static int wifiDisabledDescription = R.string.wifi_disabled_description;
    public static int wifiDisabledTitle = R.string.wifi_disabled_title;
    public static int wifiNetworkConnected = R.string.wifi_network_connected;
    public static int wifiNetworksTitle = R.string.wifi_networks_title;
    public static int wifiStatusDescription = R.string.wifi_status_description;
    public static int wifiStatusTitle = R.string.wifi_status_title;
    public static int wifiTroubleshootingDescription = R.string.wifi_troubleshooting_description;
    public static int wifiTroubleshootingTitle = R.string.wifi_troubleshooting_title;
    public static int withPinDescription = R.string.with_pin_description;
    public static int withoutPinDescription = R.string.without_pin_description;
    public static int zalraRiaMessageFour = R.string.zalra_ria_message_four;
    public static int zalraRiaMessageOne = R.string.zalra_ria_message_one;
    public static int zalraRiaMessageThree = R.string.zalra_ria_message_three;
    public static int zalraRiaMessageTwo = R.string.zalra_ria_message_two;
    public static int zenririx_top_bar_title = R.string.zenririx_top_bar_title;
    /**
     * The three short_error_ fields come after zenririx_top_bar_title, outside the alphabetical
     * run. Because no field refers to another, their position affects neither values nor
     * initialization results.
     */
    public static int short_error_secondary = R.string.short_error_secondary;
    public static int short_error_tertiary = R.string.short_error_tertiary;
    public static int short_error_with_type = R.string.short_error_with_type;
}
