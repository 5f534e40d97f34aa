/*
 * Builds and holds 155 int arrays of resource ids, plus one int field, as public static members of
 * a final class. The static initializer fills the arrays once. The JVM runs it the first time any
 * of these fields is read, so callers never see an array field while it is still null. Each
 * assignment is a self-contained literal that reads no other field, so the order of the
 * assignments does not change any result. None of the fields is final, so any code can replace an
 * array or overwrite its elements, and every later reader sees that change.
 */
package app.resources2;

// Arrays of attribute resource ids, each used as one styleable set.
public final class ResourceIds {
    /**
     * Declared without initializers: each array field holds null only until class initialization.
     * The static block then assigns every one of them exactly once. These are static fields that
     * are not compile-time constants, so reading any of them from outside first forces that
     * initialization.
     */
    public static int[] attrGroupA;
    public static int[] attrGroupB;
    public static int[] attrGroupC;
    public static int[] attrGroupD;
    public static int[] attrGroupE;
    public static int[] attrGroupF;
    public static int[] attrGroupG;
    public static int[] attrGroupH;
    public static int[] attrGroupI;
    public static int[] attrGroupJ;
    public static int[] attrGroupK;
    public static int[] attrGroupL;
    public static int[] attrGroupM;
    public static int[] attrGroupN;
    public static int[] attrGroupO;
    public static int[] attrGroupP;
    public static int[] attrGroupQ;
    public static int[] attrGroupR;
    public static int[] attrGroupS;
    public static int[] attrGroupT;
    public static int[] attrGroupU;
    public static int[] attrGroupV;
    public static int[] attrGroupW;
    public static int[] attrGroupX;
    public static int[] attrGroupY;
    public static int[] attrGroupZ;
    public static int[] attrGroupUpperA;
    public static int[] attrGroupUpperB;
    public static int[] attrGroupUpperC;
    public static int[] attrGroupUpperD;
    public static int[] attrGroupUpperE;
    public static int[] attrGroupUpperF;
    public static int[] attrGroupUpperG;
    public static int[] attrGroupUpperH;
    public static int[] attrGroupUpperI;
    public static int[] attrGroupUpperJ;
    public static int[] attrGroupUpperK;
    public static int[] attrGroupUpperL;
    public static int[] attrGroupUpperM;
    public static int[] attrGroupUpperN;
    public static int[] attrGroupUpperO;
    public static int[] attrGroupUpperP;
    public static int[] attrGroupUpperQ;
    public static int[] attrGroupUpperR;
    public static int[] attrGroupUpperS;
    public static int[] attrGroupUpperT;
    public static int[] attrGroupUpperU;
    public static int[] attrGroupUpperV;
    public static int[] attrGroupUpperW;
    public static int[] attrGroupUpperX;
    public static int[] attrGroupUpperY;
    public static int[] attrGroupUpperZ;
    public static int[] attrGroupA0;
    public static int[] attrGroupB0;
    public static int[] attrGroupC0;
    public static int[] attrGroupD0;
    public static int[] attrGroupE0;
    public static int[] attrGroupF0;
    public static int[] attrGroupG0;
    public static int[] attrGroupH0;
    public static int[] attrGroupI0;
    public static int[] attrGroupJ0;
    public static int[] attrGroupK0;
    public static int[] attrGroupL0;
    public static int[] attrGroupM0;
    public static int[] attrGroupN0;
    public static int[] attrGroupO0;
    public static int[] attrGroupP0;
    public static int[] attrGroupQ0;
    public static int[] attrGroupR0;
    public static int[] attrGroupS0;
    public static int[] attrGroupT0;
    public static int[] attrGroupU0;
    public static int[] attrGroupV0;
    public static int[] attrGroupW0;
    public static int[] attrGroupY0;
    public static int[] attrGroupZ0;
    public static int[] attrGroupUpperA0;
    public static int[] attrGroupUpperB0;
    public static int[] attrGroupUpperC0;
    public static int[] attrGroupUpperD0;
    public static int[] attrGroupUpperE0;
    public static int[] attrGroupUpperF0;
    public static int[] attrGroupUpperG0;
    public static int[] attrGroupUpperH0;
    public static int[] attrGroupUpperI0;
    public static int[] attrGroupUpperJ0;
    public static int[] attrGroupUpperK0;
    public static int[] attrGroupUpperL0;
    public static int[] attrGroupUpperM0;
    public static int[] attrGroupUpperN0;
    public static int[] attrGroupUpperO0;
    public static int[] attrGroupUpperP0;
    public static int[] attrGroupUpperQ0;
    public static int[] attrGroupUpperR0;
    public static int[] attrGroupUpperS0;
    public static int[] attrGroupUpperT0;
    public static int[] attrGroupUpperU0;
    public static int[] attrGroupUpperV0;
    public static int[] attrGroupUpperW0;
    public static int[] attrGroupUpperX0;
    public static int[] attrGroupUpperY0;
    public static int[] attrGroupUpperZ0;
    public static int[] attrGroupUpperA1;
    public static int[] attrGroupUpperB1;
    public static int[] attrGroupUpperC1;
    public static int[] attrGroupUpperD1;
    public static int[] attrGroupUpperE1;
    public static int[] attrGroupUpperF1;
    public static int[] attrGroupUpperG1;
    public static int[] attrGroupUpperH1;
    public static int[] attrGroupUpperI1;
    public static int[] attrGroupUpperJ1;
    public static int[] attrGroupUpperK1;
    public static int[] attrGroupUpperL1;
    public static int[] attrGroupUpperM1;
    public static int[] attrGroupUpperN1;
    public static int[] attrGroupUpperO1;
    public static int[] attrGroupUpperP1;
    public static int[] attrGroupUpperQ1;
    public static int[] attrGroupUpperR1;
    public static int[] attrGroupUpperS1;
    public static int[] attrGroupUpperT1;
    public static int[] attrGroupUpperU1;
    public static int[] attrGroupUpperV1;
    public static int[] attrGroupUpperW1;
    public static int[] attrGroupUpperX1;
    public static int[] attrGroupUpperY1;
    public static int[] attrGroupUpperZ1;
    public static int[] attrGroupA1;
    public static int[] attrGroupB1;
    public static int[] attrGroupC1;
    public static int[] attrGroupD1;
    public static int[] attrGroupE1;
    public static int[] attrGroupF1;
    public static int[] attrGroupG1;
    public static int[] attrGroupH1;
    public static int[] attrGroupI1;
    public static int[] attrGroupJ1;
    public static int[] attrGroupK1;
    public static int[] attrGroupL1;
    public static int[] attrGroupM1;
    public static int[] attrGroupN1;
    public static int[] attrGroupO1;
    public static int[] attrGroupP1;
    public static int[] attrGroupQ1;
    public static int[] attrGroupR1;
    public static int[] attrGroupS1;
    public static int[] attrGroupT1;
    public static int[] attrGroupU1;
    public static int[] attrGroupV1;
    public static int[] attrGroupW1;
    public static int[] attrGroupX1;
    public static int[] attrGroupY1;
    public static int[] attrGroupZ1;
    /**
     * The static block never assigns this field, so it keeps the int default of 0 unless other
     * code writes it.
     */
    public static int lastAttrIndex;

    static {
        // The JVM runs the static block once per loading of this class, holding its
        // class-initialization lock, so a second thread that touches a field waits until every
        // array below is assigned. This first array holds 29 ids in ascending order, so
        // Arrays.binarySearch(attrGroupA, 2130969090) finds that id at index 12. A position means
        // something only against its own array: the same 2130969090 is at index 3 in attrGroupL
        // and index 2 in attrGroupW.
        attrGroupA = new int[] {
            2130968684,
            2130968692,
            2130968693,
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968976,
            2130968977,
            2130969022,
            2130969054,
            2130969055,
            2130969090,
            2130969225,
            2130969233,
            2130969241,
            2130969242,
            2130969249,
            2130969276,
            2130969302,
            2130969440,
            2130969677,
            2130969756,
            2130969776,
            2130969777,
            2130969963,
            2130969967,
            2130970120,
            2130970134
        };
        // Holds a single entry, at index 0. The same value, 16842931, is also the first entry of
        // attrGroupR0, attrGroupUpperR and attrGroupUpperI1.
        attrGroupB = new int[] {
            16842931
        };
        // Holds a single entry, 16843071, which also appears inside attrGroupUpperB,
        // attrGroupUpperM, attrGroupUpperN, attrGroupUpperP, attrGroupS1 and attrGroupP1, at a
        // different index in each.
        attrGroupC = new int[] {
            16843071
        };
        // A zero-length array, not null: a loop over it runs no iterations, and reading any index,
        // even 0, throws ArrayIndexOutOfBoundsException.
        attrGroupD = new int[0];
        // Six ascending ids. Five of them also appear in attrGroupA, including its first two and
        // its last, 2130970134; only 2130968880 is absent from attrGroupA.
        attrGroupE = new int[] {
            2130968684,
            2130968692,
            2130968880,
            2130969225,
            2130969967,
            2130970134
        };
        attrGroupF = new int[] {
            2130969125,
            2130969283
        };
        // Five ascending entries: one smaller value at index 0, then four larger ones. 16842755
        // also opens attrGroupE0, attrGroupF0 and attrGroupUpperA1, and 2130968580 sits at index 1
        // of attrGroupUpperB1.
        attrGroupG = new int[] {
            16842755,
            2130968580,
            2130969027,
            2130969028,
            2130970017
        };
        // Eight ascending ids with the only smaller value first. That value, 16842994, sits at
        // index 1 in both attrGroupL1 and attrGroupZ1, so its index differs between arrays.
        attrGroupH = new int[] {
            16842994,
            2130968766,
            2130968769,
            2130969423,
            2130969424,
            2130969672,
            2130969885,
            2130969906
        };
        // Its six values match attrGroupG1 entry for entry and in the same order. The two are
        // still separate array objects: writing to one leaves the other unchanged, and == between
        // them is false, while Arrays.equals is true.
        attrGroupI = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
        };
        // Two ids. The second, 16843161, is also the sole entry of attrGroupH1 and the first entry
        // of attrGroupK.
        attrGroupJ = new int[] {
            16842960,
            16843161
        };
        // Four ascending ids. It starts with the value that ends attrGroupJ, followed by three
        // consecutive ids, 16843849 to 16843851.
        attrGroupK = new int[] {
            16843161,
            16843849,
            16843850,
            16843851
        };
        // Nine ascending ids: three smaller values at indices 0 to 2, then six larger ones. That
        // puts 2130969090 at index 3 here, against index 12 in attrGroupA.
        attrGroupL = new int[] {
            16842964,
            16843919,
            16844096,
            2130969090,
            2130969126,
            2130969412,
            2130969413,
            2130969414,
            2130969952
        };
        // Four ids in two consecutive pairs. The values between the pairs, 2130969945 to
        // 2130969947, are held instead by attrGroupUpperF0 and attrGroupUpperH0.
        attrGroupM = new int[] {
            2130969943,
            2130969944,
            2130969948,
            2130969949
        };
        // Three consecutive ids, so entry i equals 2130969408 + i; for example, index 2 holds
        // 2130969410.
        attrGroupN = new int[] {
            2130969408,
            2130969409,
            2130969410
        };
        // Another zero-length array. It is a distinct object from attrGroupD, so replacing or
        // comparing one by reference has no effect on the other.
        attrGroupO = new int[0];
        // Four ascending ids, with the only smaller value at index 0.
        attrGroupP = new int[] {
            16843033,
            2130969930,
            2130970117,
            2130970118
        };
        // Four ascending ids. 16843074 also appears in attrGroupJ1, there at index 2 rather than
        // 0.
        attrGroupQ = new int[] {
            16843074,
            2130970108,
            2130970109,
            2130970110
        };
        // Seven ascending ids, all from the smaller range; two consecutive runs, 16843117 to
        // 16843120 and 16843666 to 16843667, follow the first entry.
        attrGroupR = new int[] {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
        };
        // 22 ascending ids. Its last four, 2130969196, 2130969205, 2130970021 and 2130970078, are
        // also the last four of attrGroupN1, where they sit at indices 12 to 15 rather than 18 to
        // 21.
        attrGroupS = new int[] {
            16842804,
            2130968676,
            2130968677,
            2130968678,
            2130968679,
            2130968680,
            2130969067,
            2130969068,
            2130969069,
            2130969070,
            2130969072,
            2130969074,
            2130969075,
            2130969076,
            2130969094,
            2130969160,
            2130969196,
            2130969205,
            2130969332,
            2130969416,
            2130970021,
            2130970078
        };
        // The largest array here, with 127 entries: two smaller values at indices 0 and 1, then
        // 125 larger ones in ascending order. The run starting at 2130968581 skips 2130968594,
        // which appears in attrGroupUpperR0 instead. As a result, 2130968593 is at index 14 and
        // 2130968595 directly follows it at index 15.
        attrGroupT = new int[] {
            16842839,
            16842926,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968591,
            2130968592,
            2130968593,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968611,
            2130968612,
            2130968613,
            2130968619,
            2130968626,
            2130968627,
            2130968628,
            2130968629,
            2130968674,
            2130968736,
            2130968758,
            2130968759,
            2130968760,
            2130968761,
            2130968762,
            2130968771,
            2130968772,
            2130968817,
            2130968828,
            2130968893,
            2130968894,
            2130968895,
            2130968897,
            2130968898,
            2130968899,
            2130968900,
            2130968925,
            2130968927,
            2130968950,
            2130968987,
            2130969045,
            2130969050,
            2130969051,
            2130969057,
            2130969062,
            2130969081,
            2130969082,
            2130969086,
            2130969087,
            2130969089,
            2130969241,
            2130969265,
            2130969419,
            2130969420,
            2130969421,
            2130969422,
            2130969425,
            2130969426,
            2130969427,
            2130969428,
            2130969429,
            2130969430,
            2130969431,
            2130969432,
            2130969433,
            2130969719,
            2130969720,
            2130969721,
            2130969755,
            2130969757,
            2130969784,
            2130969786,
            2130969787,
            2130969788,
            2130969826,
            2130969831,
            2130969833,
            2130969834,
            2130969917,
            2130969918,
            2130969983,
            2130970044,
            2130970046,
            2130970047,
            2130970048,
            2130970050,
            2130970051,
            2130970052,
            2130970053,
            2130970065,
            2130970066,
            2130970137,
            2130970138,
            2130970141,
            2130970142,
            2130970200,
            2130970215,
            2130970216,
            2130970217,
            2130970218,
            2130970219,
            2130970220,
            2130970221,
            2130970222,
            2130970223,
            2130970224
        };
        // 27 ascending ids. The run 2130968696 to 2130968712 skips 2130968701, so the entry after
        // 2130968700 (index 6) is 2130968702 at index 7, not 8. 2130968685 also appears in
        // attrGroupV0.
        attrGroupU = new int[] {
            2130968672,
            2130968685,
            2130968696,
            2130968697,
            2130968698,
            2130968699,
            2130968700,
            2130968702,
            2130968703,
            2130968704,
            2130968705,
            2130968706,
            2130968707,
            2130968708,
            2130968709,
            2130968710,
            2130968711,
            2130968712,
            2130969243,
            2130969244,
            2130969331,
            2130969525,
            2130969529,
            2130969685,
            2130969691,
            2130970198,
            2130970199
        };
        // Ten ascending ids. 2130970152 is shared with attrGroupB1, where it sits far later, at
        // index 24.
        attrGroupV = new int[] {
            16843065,
            2130969230,
            2130969277,
            2130969282,
            2130969565,
            2130969876,
            2130969878,
            2130970152,
            2130970155,
            2130970162
        };
        // 17 ascending ids. It includes seven consecutive values, 2130969144 to 2130969150, at
        // indices 3 to 9; entry i there equals 2130969141 + i.
        attrGroupW = new int[] {
            2130968623,
            2130968694,
            2130969090,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969148,
            2130969149,
            2130969150,
            2130969234,
            2130969555,
            2130969676,
            2130969711,
            2130969713,
            2130969714,
            2130969798
        };
        // Five ascending ids ending in the pair 2130969839, 2130969847. That pair appears adjacent
        // and in this order in many arrays below, and it makes up the whole of attrGroupUpperK0.
        attrGroupX = new int[] {
            16843072,
            2130968957,
            2130969296,
            2130969839,
            2130969847
        };
        // 24 ascending ids. Its first five match the first five of attrGroupUpperZ1. Seven of its
        // values also appear in attrGroupJ0, which holds 2130969716 where this array has none.
        attrGroupY = new int[] {
            16843039,
            16843040,
            16843840,
            2130968694,
            2130968721,
            2130968722,
            2130968723,
            2130968724,
            2130968725,
            2130968727,
            2130968728,
            2130968729,
            2130968730,
            2130969218,
            2130969465,
            2130969466,
            2130969467,
            2130969711,
            2130969713,
            2130969714,
            2130969718,
            2130969839,
            2130969847,
            2130969872
        };
        // Holds a single entry.
        attrGroupZ = new int[] {
            2130968633
        };
        attrGroupUpperA = new int[] {
            2130969783,
            2130969870
        };
        // 13 ascending ids opening with 16843071 and 16843072. It shares 2130968978, 979, 981, 982
        // and 984 with attrGroupUpperY1, which also fills in 2130968980 and 2130968983.
        attrGroupUpperB = new int[] {
            16843071,
            16843072,
            2130968787,
            2130968788,
            2130968789,
            2130968793,
            2130968794,
            2130968797,
            2130968978,
            2130968979,
            2130968981,
            2130968982,
            2130968984
        };
        // Four ascending ids: one smaller value, then three consecutive ones.
        attrGroupUpperC = new int[] {
            16843016,
            2130968814,
            2130968815,
            2130968816
        };
        // 42 ascending ids: seven smaller values at indices 0 to 6, then 35 larger ones. These
        // include the run 2130968873 to 2130968879 and, near the end, the pair 2130969839,
        // 2130969847.
        attrGroupUpperD = new int[] {
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968820,
            2130968821,
            2130968825,
            2130968826,
            2130968829,
            2130968830,
            2130968831,
            2130968833,
            2130968834,
            2130968835,
            2130968836,
            2130968837,
            2130968838,
            2130968839,
            2130968844,
            2130968845,
            2130968846,
            2130968848,
            2130968873,
            2130968874,
            2130968875,
            2130968876,
            2130968877,
            2130968878,
            2130968879,
            2130969109,
            2130969231,
            2130969250,
            2130969256,
            2130969803,
            2130969839,
            2130969847,
            2130969881,
            2130970067,
            2130970083
        };
        // Seven ascending ids. 2130969836 and 2130969909 also appear in attrGroupUpperC0, at
        // indices 2 and 3 there.
        attrGroupUpperE = new int[] {
            2130968819,
            2130968840,
            2130968841,
            2130968842,
            2130969836,
            2130969907,
            2130969909
        };
        attrGroupUpperF = new int[] {
            2130969278,
            2130969280,
            2130969281
        };
        attrGroupUpperG = new int[] {
            2130968869,
            2130968872
        };
        // Three ascending ids. 2130969503 is also the sole entry of attrGroupUpperP1.
        attrGroupUpperH = new int[] {
            2130968870,
            2130969503,
            2130969837
        };
        // 24 ascending ids, including eight consecutive values, 2130969128 to 2130969135, at
        // indices 4 to 11.
        attrGroupUpperI = new int[] {
            2130968884,
            2130968885,
            2130968886,
            2130968985,
            2130969128,
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969135,
            2130969143,
            2130969207,
            2130969528,
            2130969815,
            2130969817,
            2130969953,
            2130970120,
            2130970122,
            2130970123,
            2130970130,
            2130970133,
            2130970136
        };
        attrGroupUpperJ = new int[] {
            2130969346,
            2130969347
        };
        // Five ascending ids. 16843173 also opens attrGroupH0 and sits at index 2 of
        // attrGroupUpperF1.
        attrGroupUpperK = new int[] {
            16843173,
            16843551,
            16844359,
            2130968634,
            2130969327
        };
        // Four ascending ids. Three of them, 16843015, 2130968763 and 2130968774, also appear in
        // attrGroupUpperG0, spread out there by entries in between.
        attrGroupUpperL = new int[] {
            16843015,
            2130968763,
            2130968774,
            2130968775
        };
        // 124 ascending ids: 27 smaller values at indices 0 to 26, then 97 larger ones. The long
        // run from 2130969348 to 2130969403 skips 2130969394 and then continues at 2130969406, and
        // those gaps are exactly the ids held by attrGroupUpperR. Counting through the entries,
        // 2130969348 is at index 55 and 2130969411 at index 111.
        attrGroupUpperM = new int[] {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968639,
            2130968642,
            2130968716,
            2130968717,
            2130968718,
            2130968812,
            2130968967,
            2130968968,
            2130969066,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969190,
            2130969191,
            2130969192,
            2130969193,
            2130969194,
            2130969221,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969382,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969387,
            2130969388,
            2130969389,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969395,
            2130969396,
            2130969397,
            2130969398,
            2130969399,
            2130969400,
            2130969401,
            2130969402,
            2130969403,
            2130969406,
            2130969411,
            2130969662,
            2130969663,
            2130969727,
            2130969739,
            2130969748,
            2130969778,
            2130969779,
            2130969780,
            2130970165,
            2130970167,
            2130970169,
            2130970205
        };
        // 115 ascending ids that share the run 2130969348 to 2130969403 with attrGroupUpperM but
        // not its other entries. Unlike that array, it also holds 2130969340 and 2130969407.
        attrGroupUpperN = new int[] {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16842996,
            16842997,
            16842998,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843701,
            16843702,
            16843840,
            16844091,
            16844092,
            2130968716,
            2130968717,
            2130968718,
            2130968812,
            2130968861,
            2130968862,
            2130968863,
            2130968864,
            2130968865,
            2130968964,
            2130968967,
            2130968968,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969190,
            2130969191,
            2130969192,
            2130969193,
            2130969194,
            2130969221,
            2130969340,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969382,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969387,
            2130969388,
            2130969389,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969395,
            2130969396,
            2130969397,
            2130969398,
            2130969399,
            2130969400,
            2130969401,
            2130969402,
            2130969403,
            2130969406,
            2130969407,
            2130969411
        };
        attrGroupUpperO = new int[] {
            2130968970,
            2130969744
        };
        // 122 ascending ids that closely follow attrGroupUpperM. It adds 16843189, 16843190,
        // 2130968963 and 2130969043, and drops 2130969366, 2130969389, 2130969778, 2130969779,
        // 2130970165 and 2130970205, so 124 + 4 - 6 = 122. The extra small values shift the shared
        // id 2130969348 from index 55 there to index 59 here.
        attrGroupUpperP = new int[] {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843189,
            16843190,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968639,
            2130968642,
            2130968716,
            2130968717,
            2130968718,
            2130968812,
            2130968963,
            2130968967,
            2130968968,
            2130969043,
            2130969066,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969190,
            2130969191,
            2130969192,
            2130969193,
            2130969194,
            2130969221,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969382,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969387,
            2130969388,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969395,
            2130969396,
            2130969397,
            2130969398,
            2130969399,
            2130969400,
            2130969401,
            2130969402,
            2130969403,
            2130969406,
            2130969411,
            2130969662,
            2130969663,
            2130969727,
            2130969739,
            2130969748,
            2130969780,
            2130970167,
            2130970169
        };
        attrGroupUpperQ = new int[] {
            2130969326,
            2130969951
        };
        // Seven ascending ids. 2130969394, 2130969404 and 2130969405 are the three values missing
        // from the long run in attrGroupUpperM.
        attrGroupUpperR = new int[] {
            16842931,
            2130969343,
            2130969344,
            2130969345,
            2130969394,
            2130969404,
            2130969405
        };
        // Eleven ascending ids. The run 2130969016 to 2130969025 skips 2130969022, which appears
        // in attrGroupA, so 2130969023 sits at index 7 rather than 8.
        attrGroupUpperS = new int[] {
            2130968671,
            2130969016,
            2130969017,
            2130969018,
            2130969019,
            2130969020,
            2130969021,
            2130969023,
            2130969024,
            2130969025,
            2130969557
        };
        // Eight ascending ids with no long consecutive runs.
        attrGroupUpperT = new int[] {
            2130968651,
            2130968652,
            2130968713,
            2130968892,
            2130969071,
            2130969214,
            2130969916,
            2130970089
        };
        // Holds the single id 2130969090. The same id appears in at least ten other arrays, each
        // at its own index.
        attrGroupUpperU = new int[] {
            2130969090
        };
        // Seven ascending ids, with 2130969090 at index 1.
        attrGroupUpperV = new int[] {
            2130968883,
            2130969090,
            2130969136,
            2130969137,
            2130969231,
            2130969881,
            2130969895
        };
        // Two consecutive ids. The first is also the sole entry of attrGroupUpperZ.
        attrGroupUpperW = new int[] {
            2130968719,
            2130968720
        };
        attrGroupUpperX = new int[] {
            2130969251,
            2130969835,
            2130970069,
            2130970184
        };
        // 17 ascending ids, with the only smaller value first. 2130969090 is at index 4, and the
        // pair 2130969839, 2130969847 is at indices 13 and 14.
        attrGroupUpperY = new int[] {
            16842766,
            2130968694,
            2130968695,
            2130968735,
            2130969090,
            2130969109,
            2130969151,
            2130969152,
            2130969231,
            2130969248,
            2130969527,
            2130969774,
            2130969803,
            2130969839,
            2130969847,
            2130969881,
            2130970188
        };
        // Holds one entry equal to attrGroupUpperW[0], in a separate array object.
        attrGroupUpperZ = new int[] {
            2130968719
        };
        attrGroupA0 = new int[] {
            2130969313,
            2130969417
        };
        // Seven consecutive ids, so entry i equals 2130969197 + i; for example, index 4 holds
        // 2130969201.
        attrGroupB0 = new int[] {
            2130969197,
            2130969198,
            2130969199,
            2130969200,
            2130969201,
            2130969202,
            2130969203
        };
        // Ten ascending ids: five smaller values, then five larger ones. 2130969205 also appears
        // in attrGroupS.
        attrGroupC0 = new int[] {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969195,
            2130969204,
            2130969205,
            2130969206,
            2130970174
        };
        attrGroupD0 = new int[] {
            16843017,
            16843264,
            2130969209
        };
        // Three ascending ids. attrGroupF0 repeats them without the middle one, so 16842961 is at
        // index 2 here but at index 1 there.
        attrGroupE0 = new int[] {
            16842755,
            16842960,
            16842961
        };
        attrGroupF0 = new int[] {
            16842755,
            16842961
        };
        // Twelve ascending ids, all from the smaller range, ending in four consecutive values from
        // 16844048 to 16844051.
        attrGroupG0 = new int[] {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
        };
        // Two ascending ids, starting with the one shared with attrGroupUpperK and
        // attrGroupUpperF1.
        attrGroupH0 = new int[] {
            16843173,
            16844052
        };
        // 14 ascending ids, with the consecutive run 2130969266 to 2130969269 at indices 5 to 8.
        attrGroupI0 = new int[] {
            2130968636,
            2130968731,
            2130968756,
            2130968986,
            2130969010,
            2130969266,
            2130969267,
            2130969268,
            2130969269,
            2130969709,
            2130969805,
            2130969806,
            2130969808,
            2130970207
        };
        // Eight ascending ids. All except 2130969716 also appear in attrGroupY.
        attrGroupJ0 = new int[] {
            2130969465,
            2130969466,
            2130969467,
            2130969711,
            2130969713,
            2130969714,
            2130969716,
            2130969718
        };
        // 19 ascending ids. It opens with the full ten-value run 16843551 to 16843560, so entry i
        // for i from 0 to 9 equals 16843551 + i.
        attrGroupK0 = new int[] {
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969015,
            2130969213,
            2130969662,
            2130969664,
            2130970165,
            2130970167,
            2130970169
        };
        // 21 ascending ids. The first 16 match attrGroupN0 position for position. The last five
        // run from 2130970209 to 2130970213, while attrGroupN0 has 2130970208 to 2130970212. So
        // 2130970209 is at index 16 here but index 17 there.
        attrGroupL0 = new int[] {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969015,
            2130969213,
            2130969662,
            2130969664,
            2130970167,
            2130970169,
            2130970209,
            2130970210,
            2130970211,
            2130970212,
            2130970213
        };
        // Twelve ascending ids, all from the larger range, including four consecutive values from
        // 2130969733 to 2130969736.
        attrGroupM0 = new int[] {
            2130969015,
            2130969066,
            2130969213,
            2130969324,
            2130969664,
            2130969727,
            2130969733,
            2130969734,
            2130969735,
            2130969736,
            2130969910,
            2130970167
        };
        // Differs from attrGroupL0 only in its last five entries, which start one lower at
        // 2130970208. The array length, 21, is the same.
        attrGroupN0 = new int[] {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969015,
            2130969213,
            2130969662,
            2130969664,
            2130970167,
            2130970169,
            2130970208,
            2130970209,
            2130970210,
            2130970211,
            2130970212
        };
        // 13 ascending ids, including two consecutive trios: 2130970171 to 2130970173 and
        // 2130970202 to 2130970204.
        attrGroupO0 = new int[] {
            2130969213,
            2130969664,
            2130969665,
            2130969666,
            2130969692,
            2130969694,
            2130969695,
            2130970171,
            2130970172,
            2130970173,
            2130970202,
            2130970203,
            2130970204
        };
        // 76 ascending ids: nine smaller values, then a long run shared with attrGroupUpperM that
        // skips 2130969382. Here 2130969348 sits at index 16. The last four entries, from
        // 2130969526 to 2130969568, do not appear in attrGroupUpperM.
        attrGroupP0 = new int[] {
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968716,
            2130968717,
            2130968718,
            2130968812,
            2130968967,
            2130968968,
            2130969221,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969387,
            2130969388,
            2130969389,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969395,
            2130969396,
            2130969397,
            2130969398,
            2130969399,
            2130969400,
            2130969401,
            2130969402,
            2130969403,
            2130969406,
            2130969411,
            2130969526,
            2130969531,
            2130969564,
            2130969568
        };
        // Nine ascending ids: five smaller values, including 16843046 to 16843048 in a row, then
        // four larger ones.
        attrGroupQ0 = new int[] {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130969055,
            2130969060,
            2130969553,
            2130969879
        };
        // Four ascending ids, all from the smaller range, starting with the shared 16842931.
        attrGroupR0 = new int[] {
            16842931,
            16842996,
            16842997,
            16843137
        };
        // Three ascending ids. The last, 2130970161, is also the last entry of attrGroupB1.
        attrGroupS0 = new int[] {
            2130969275,
            2130969279,
            2130970161
        };
        attrGroupT0 = new int[] {
            16843436,
            16843437
        };
        // Three ascending ids; the last two, 2130969263 and 2130969264, are consecutive.
        attrGroupU0 = new int[] {
            2130968858,
            2130969263,
            2130969264
        };
        // 26 ascending ids, including eight consecutive values, 2130970175 to 2130970182, at
        // indices 16 to 23.
        attrGroupV0 = new int[] {
            2130968638,
            2130968685,
            2130968780,
            2130968781,
            2130968782,
            2130968783,
            2130968784,
            2130968785,
            2130968786,
            2130969334,
            2130969335,
            2130969336,
            2130969337,
            2130969434,
            2130969462,
            2130969463,
            2130970175,
            2130970176,
            2130970177,
            2130970178,
            2130970179,
            2130970180,
            2130970181,
            2130970182,
            2130970192,
            2130970233
        };
        // Holds a single entry.
        attrGroupW0 = new int[] {
            2130970146
        };
        // Five ascending ids: four consecutive values from 2130968687, then 2130968694 at index 4.
        attrGroupY0 = new int[] {
            2130968687,
            2130968688,
            2130968689,
            2130968690,
            2130968694
        };
        // Six consecutive ids, so entry i equals 2130969475 + i.
        attrGroupZ0 = new int[] {
            2130969475,
            2130969476,
            2130969477,
            2130969478,
            2130969479,
            2130969480
        };
        // Seven ascending ids, ending with the four consecutive values 2130969902 to 2130969905.
        attrGroupUpperA0 = new int[] {
            16843296,
            16843916,
            2130969080,
            2130969902,
            2130969903,
            2130969904,
            2130969905
        };
        // 22 ascending ids. Its entries at indices 0, 6 and 7 are the three values of attrGroupX1,
        // and indices 1 to 4 hold the same four ids that open attrGroupUpperE0.
        attrGroupUpperB0 = new int[] {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968694,
            2130968695,
            2130968996,
            2130969090,
            2130969249,
            2130969252,
            2130969253,
            2130969254,
            2130969257,
            2130969258,
            2130969803,
            2130969839,
            2130969847,
            2130969955,
            2130969956,
            2130970135
        };
        attrGroupUpperC0 = new int[] {
            16842766,
            2130968818,
            2130969836,
            2130969909
        };
        // Eleven ascending ids, with consecutive runs 2130969029 to 2130969032 and 2130970230 to
        // 2130970232.
        attrGroupUpperD0 = new int[] {
            16843277,
            2130968694,
            2130969029,
            2130969030,
            2130969031,
            2130969032,
            2130969683,
            2130969785,
            2130970230,
            2130970231,
            2130970232
        };
        // Ten ascending ids, opening with the four consecutive values 16843191 to 16843194.
        attrGroupUpperE0 = new int[] {
            16843191,
            16843192,
            16843193,
            16843194,
            2130969294,
            2130969306,
            2130969307,
            2130969314,
            2130969315,
            2130969320
        };
        // 13 ascending ids. 2130968820 and 2130968825 also appear in attrGroupUpperD.
        attrGroupUpperF0 = new int[] {
            16843237,
            2130968790,
            2130968820,
            2130968822,
            2130968823,
            2130968824,
            2130968825,
            2130969803,
            2130969839,
            2130969847,
            2130969945,
            2130969955,
            2130969956
        };
        // Eleven ascending ids. It contains both entries of attrGroupUpperJ0 and three entries of
        // attrGroupUpperL, and it ends with the sole value of attrGroupK1.
        attrGroupUpperG0 = new int[] {
            16843015,
            2130968763,
            2130968765,
            2130968767,
            2130968768,
            2130968774,
            2130968811,
            2130968827,
            2130969114,
            2130969121,
            2130970190
        };
        attrGroupUpperH0 = new int[] {
            2130969946,
            2130969947
        };
        // Five ascending ids. 2130969058 and 2130969059 also appear in attrGroupUpperI1.
        attrGroupUpperI0 = new int[] {
            2130969056,
            2130969058,
            2130969059,
            2130969061,
            2130969333
        };
        attrGroupUpperJ0 = new int[] {
            2130968774,
            2130970190
        };
        // Holds exactly the pair 2130969839, 2130969847, in the same order in which many larger
        // arrays here contain it.
        attrGroupUpperK0 = new int[] {
            2130969839,
            2130969847
        };
        // Seven ascending ids in two consecutive runs: four values from 2130970093, then three
        // from 2130970156.
        attrGroupUpperL0 = new int[] {
            2130970093,
            2130970094,
            2130970095,
            2130970096,
            2130970156,
            2130970157,
            2130970158
        };
        // Three ascending ids. It differs from attrGroupUpperN0 only at index 0.
        attrGroupUpperM0 = new int[] {
            16843958,
            16844159,
            2130969416
        };
        attrGroupUpperN0 = new int[] {
            16842804,
            16844159,
            2130969416
        };
        attrGroupUpperO0 = new int[] {
            2130968694,
            2130968871,
            2130969325
        };
        attrGroupUpperP0 = new int[] {
            2130969441,
            2130969443,
            2130969676,
            2130969964,
            2130970121
        };
        // Six ascending ids, all from the smaller range. Its first five also appear in
        // attrGroupUpperR0, shifted to indices 1, 2, 4, 5 and 6.
        attrGroupUpperQ0 = new int[] {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
        };
        // 23 ascending ids: 13 smaller values, then ten larger ones. It holds 2130968594, the
        // value skipped by the run in attrGroupT.
        attrGroupUpperR0 = new int[] {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968594,
            2130968614,
            2130968616,
            2130968635,
            2130968971,
            2130969257,
            2130969258,
            2130969686,
            2130969877,
            2130970144
        };
        // Nine ascending ids. After the first entry come six consecutive values, 16843052 to
        // 16843057.
        attrGroupUpperS0 = new int[] {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969773,
            2130969957
        };
        // Six consecutive ids, so entry i equals 2130969572 + i.
        attrGroupUpperT0 = new int[] {
            2130969572,
            2130969573,
            2130969574,
            2130969575,
            2130969576,
            2130969577
        };
        // Ten ascending ids, all of which also appear in attrGroupUpperM.
        attrGroupUpperU0 = new int[] {
            2130968639,
            2130968642,
            2130969066,
            2130969661,
            2130969663,
            2130969727,
            2130969778,
            2130969779,
            2130969780,
            2130970167
        };
        attrGroupUpperV0 = new int[] {
            2130969693,
            2130969696
        };
        // Six ascending ids, all from the larger range.
        attrGroupUpperW0 = new int[] {
            2130968648,
            2130969012,
            2130969340,
            2130969622,
            2130969662,
            2130969882
        };
        attrGroupUpperX0 = new int[] {
            2130969033,
            2130969341
        };
        // Three consecutive ids, starting at 2130970018.
        attrGroupUpperY0 = new int[] {
            2130970018,
            2130970019,
            2130970020
        };
        // Eleven ascending ids, including the five consecutive values 2130969749 to 2130969753.
        attrGroupUpperZ0 = new int[] {
            16842960,
            2130969044,
            2130969110,
            2130969124,
            2130969338,
            2130969749,
            2130969750,
            2130969751,
            2130969752,
            2130969753,
            2130969801
        };
        // Four ascending ids: two smaller values, then two larger ones.
        attrGroupUpperA1 = new int[] {
            16842755,
            16843245,
            2130968650,
            2130969684
        };
        // Four ascending ids. 2130968580 is also in attrGroupG.
        attrGroupUpperB1 = new int[] {
            16844014,
            2130968580,
            2130969562,
            2130970187
        };
        // Single-entry array; like the two that follow, it holds one id at index 0.
        attrGroupUpperC1 = new int[] {
            2130969933
        };
        attrGroupUpperD1 = new int[] {
            2130969673
        };
        attrGroupUpperE1 = new int[] {
            2130969220
        };
        // Five ascending ids, with 2130969839 at the end but without its usual partner 2130969847.
        attrGroupUpperF1 = new int[] {
            16843093,
            16843097,
            16843173,
            2130969464,
            2130969839
        };
        // 16 ascending ids, all from the larger range, with 2130969090 at index 2.
        attrGroupUpperG1 = new int[] {
            2130968617,
            2130968694,
            2130969090,
            2130969292,
            2130969293,
            2130969298,
            2130969299,
            2130969303,
            2130969304,
            2130969305,
            2130969317,
            2130969318,
            2130969319,
            2130969320,
            2130969330,
            2130969554
        };
        // Eight ascending ids ending in the pair 2130969839, 2130969847.
        attrGroupUpperH1 = new int[] {
            2130969224,
            2130969301,
            2130969556,
            2130969711,
            2130969716,
            2130969718,
            2130969839,
            2130969847
        };
        // 36 ascending ids: four smaller values, then 32 larger ones. It shares 2130969058 and
        // 2130969059 with attrGroupUpperI0 and contains the run 2130969305 to 2130969312.
        attrGroupUpperI1 = new int[] {
            16842931,
            16842964,
            16842973,
            16843039,
            2130968738,
            2130969058,
            2130969059,
            2130969078,
            2130969090,
            2130969224,
            2130969293,
            2130969295,
            2130969297,
            2130969298,
            2130969299,
            2130969300,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969316,
            2130969318,
            2130969320,
            2130969321,
            2130969554,
            2130969839,
            2130969847,
            2130969958,
            2130969959,
            2130969960,
            2130969961,
            2130970145
        };
        // Three ascending ids: two smaller values, then one larger.
        attrGroupUpperJ1 = new int[] {
            16842753,
            16842960,
            2130969807
        };
        attrGroupUpperK1 = new int[] {
            2130968868,
            2130970016
        };
        // 19 ascending ids, with three consecutive runs: 2130969063 to 2130969065, 2130969925 to
        // 2130969929, and 2130970147 to 2130970149.
        attrGroupUpperL1 = new int[] {
            2130968673,
            2130969063,
            2130969064,
            2130969065,
            2130969415,
            2130969522,
            2130969530,
            2130969667,
            2130969681,
            2130969698,
            2130969804,
            2130969925,
            2130969926,
            2130969927,
            2130969928,
            2130969929,
            2130970147,
            2130970148,
            2130970149
        };
        // Three ascending ids. 16843126 also appears in attrGroupE1.
        attrGroupUpperM1 = new int[] {
            16843126,
            16843465,
            2130969708
        };
        attrGroupUpperN1 = new int[] {
            2130969942
        };
        // Five ascending ids, every one of which also appears in attrGroupUpperM.
        attrGroupUpperO1 = new int[] {
            16842972,
            16843551,
            2130969382,
            2130969662,
            2130970205
        };
        // Holds only 2130969503, which also appears in attrGroupUpperH.
        attrGroupUpperP1 = new int[] {
            2130969503
        };
        attrGroupUpperQ1 = new int[] {
            2130969566,
            2130970197
        };
        attrGroupUpperR1 = new int[] {
            2130969710,
            2130969717
        };
        // Twelve ascending ids, including the five consecutive values 2130969153 to 2130969157.
        attrGroupUpperS1 = new int[] {
            16842948,
            16842987,
            16842993,
            2130969153,
            2130969154,
            2130969155,
            2130969156,
            2130969157,
            2130969342,
            2130969802,
            2130969915,
            2130969931
        };
        attrGroupUpperT1 = new int[] {
            2130969285
        };
        attrGroupUpperU1 = new int[] {
            2130968726
        };
        // 13 ascending ids: three smaller values, then ten larger ones, with 2130969090 at index
        // 6.
        attrGroupUpperV1 = new int[] {
            16842804,
            16843087,
            16843088,
            2130968694,
            2130969034,
            2130969036,
            2130969090,
            2130969208,
            2130969232,
            2130969676,
            2130969955,
            2130969956,
            2130970119
        };
        // 29 ascending ids: seven smaller values, then 22 larger ones, including the run
        // 2130969823 to 2130969825.
        attrGroupUpperW1 = new int[] {
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968640,
            2130968641,
            2130968675,
            2130968683,
            2130968694,
            2130968873,
            2130968955,
            2130969035,
            2130969219,
            2130969224,
            2130969232,
            2130969259,
            2130969339,
            2130969781,
            2130969782,
            2130969823,
            2130969824,
            2130969825,
            2130969962,
            2130969971,
            2130970189,
            2130970206
        };
        // Ten ascending ids. The run from 2130968991 to 2130969001 skips 2130968996, which appears
        // in attrGroupUpperB0, so 2130968997 is at index 5.
        attrGroupUpperX1 = new int[] {
            2130968991,
            2130968992,
            2130968993,
            2130968994,
            2130968995,
            2130968997,
            2130968998,
            2130968999,
            2130969000,
            2130969001
        };
        // Eleven ascending ids. It holds the run 2130968978 to 2130968984 in full, then four
        // larger values.
        attrGroupUpperY1 = new int[] {
            2130968978,
            2130968979,
            2130968980,
            2130968981,
            2130968982,
            2130968983,
            2130968984,
            2130969839,
            2130969847,
            2130969955,
            2130969956
        };
        // Eight ascending ids whose first five match the first five of attrGroupY.
        attrGroupUpperZ1 = new int[] {
            16843039,
            16843040,
            16843840,
            2130968694,
            2130968721,
            2130968990,
            2130969839,
            2130969847
        };
        // Three ascending ids, all from the larger range.
        attrGroupA1 = new int[] {
            2130968770,
            2130968933,
            2130969814
        };
        // 30 ascending ids: five smaller values, then 25 larger ones in short consecutive runs. It
        // ends with 2130970161, the last entry of attrGroupS0.
        attrGroupB1 = new int[] {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969222,
            2130969223,
            2130969328,
            2130969329,
            2130969567,
            2130970090,
            2130970091,
            2130970092,
            2130970097,
            2130970098,
            2130970099,
            2130970103,
            2130970104,
            2130970105,
            2130970106,
            2130970107,
            2130970111,
            2130970112,
            2130970113,
            2130970152,
            2130970153,
            2130970154,
            2130970159,
            2130970160,
            2130970161
        };
        // Three consecutive ids, starting at 2130969912.
        attrGroupC1 = new int[] {
            2130969912,
            2130969913,
            2130969914
        };
        // Ten ascending ids with one smaller value first, then nine larger ones ending in the pair
        // 2130969839, 2130969847.
        attrGroupD1 = new int[] {
            16843039,
            2130968615,
            2130968644,
            2130968691,
            2130968694,
            2130968695,
            2130969090,
            2130969523,
            2130969839,
            2130969847
        };
        // Five ascending ids: four smaller values, then 2130969756, which also appears in
        // attrGroupA.
        attrGroupE1 = new int[] {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969756
        };
        // Two ascending ids. 2130968969 is also the first entry of attrGroupV1.
        attrGroupF1 = new int[] {
            16842960,
            2130968969
        };
        // Same six values in the same order as attrGroupI, held in a separate array object.
        attrGroupG1 = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
        };
        // Holds only 16843161, the last entry of attrGroupJ and the first of attrGroupK.
        attrGroupH1 = new int[] {
            16843161
        };
        attrGroupI1 = new int[] {
            2130969037
        };
        // 14 ascending ids: three smaller values, then eleven larger ones, including the run
        // 2130970100 to 2130970102.
        attrGroupJ1 = new int[] {
            16843044,
            16843045,
            16843074,
            2130969884,
            2130969924,
            2130969979,
            2130969980,
            2130969984,
            2130970100,
            2130970101,
            2130970102,
            2130970151,
            2130970163,
            2130970164
        };
        // Holds only 2130970190, which also ends attrGroupUpperG0 and attrGroupUpperJ0.
        attrGroupK1 = new int[] {
            2130970190
        };
        // Three ascending ids, all from the smaller range.
        attrGroupL1 = new int[] {
            16842754,
            16842994,
            16843087
        };
        // 27 ascending ids. The first 22 are consecutive, so entry i equals 2130969987 + i for i
        // up to 21. After that the values skip 2130970009 and 2130970012, so index 22 holds
        // 2130970010 rather than 2130970009.
        attrGroupM1 = new int[] {
            2130969987,
            2130969988,
            2130969989,
            2130969990,
            2130969991,
            2130969992,
            2130969993,
            2130969994,
            2130969995,
            2130969996,
            2130969997,
            2130969998,
            2130969999,
            2130970000,
            2130970001,
            2130970002,
            2130970003,
            2130970004,
            2130970005,
            2130970006,
            2130970007,
            2130970008,
            2130970010,
            2130970011,
            2130970013,
            2130970014,
            2130970015
        };
        // 16 ascending ids: twelve smaller values, then four larger ones shared with the tail of
        // attrGroupS.
        attrGroupN1 = new int[] {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969196,
            2130969205,
            2130970021,
            2130970078
        };
        // Holds a single entry.
        attrGroupO1 = new int[] {
            2130970073
        };
        // 74 ascending ids: seven smaller values, then 67 larger ones in many short consecutive
        // runs, such as 2130968743 to 2130968753 at indices 7 to 17.
        attrGroupP1 = new int[] {
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130968743,
            2130968744,
            2130968745,
            2130968746,
            2130968747,
            2130968748,
            2130968749,
            2130968750,
            2130968751,
            2130968752,
            2130968753,
            2130969002,
            2130969003,
            2130969004,
            2130969005,
            2130969006,
            2130969007,
            2130969013,
            2130969014,
            2130969098,
            2130969099,
            2130969100,
            2130969101,
            2130969102,
            2130969103,
            2130969104,
            2130969105,
            2130969115,
            2130969116,
            2130969117,
            2130969118,
            2130969119,
            2130969120,
            2130969122,
            2130969123,
            2130969127,
            2130969226,
            2130969227,
            2130969228,
            2130969229,
            2130969237,
            2130969238,
            2130969239,
            2130969240,
            2130969722,
            2130969723,
            2130969724,
            2130969725,
            2130969726,
            2130969741,
            2130969742,
            2130969743,
            2130969770,
            2130969771,
            2130969772,
            2130969839,
            2130969847,
            2130969934,
            2130969935,
            2130969936,
            2130969937,
            2130969938,
            2130969939,
            2130969940,
            2130969968,
            2130969969,
            2130969970
        };
        // Three ascending ids: one smaller value, then a consecutive pair.
        attrGroupQ1 = new int[] {
            16842804,
            2130969107,
            2130969108
        };
        // 30 ascending ids. It shares the six-value run 2130968972 to 2130968977 with attrGroupA,
        // there at indices 3 to 8 and here at indices 5 to 10.
        attrGroupR1 = new int[] {
            16842927,
            16843072,
            2130968764,
            2130968881,
            2130968882,
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968976,
            2130968977,
            2130969440,
            2130969442,
            2130969524,
            2130969554,
            2130969674,
            2130969675,
            2130969756,
            2130969963,
            2130969965,
            2130969966,
            2130970120,
            2130970124,
            2130970125,
            2130970126,
            2130970127,
            2130970128,
            2130970129,
            2130970131,
            2130970132
        };
        // Nine ascending ids: seven smaller values, then two larger ones.
        attrGroupS1 = new int[] {
            16842804,
            16842904,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968694,
            2130969880
        };
        // Twelve ascending ids. Its first eleven equal entries 1 to 11 of attrGroupK0, because it
        // lacks the 16843551 that opens that array.
        attrGroupT1 = new int[] {
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130970165
        };
        // Eleven ascending ids with the only smaller value first.
        attrGroupU1 = new int[] {
            16842960,
            2130968681,
            2130968965,
            2130968966,
            2130969084,
            2130969341,
            2130969659,
            2130969727,
            2130969932,
            2130970166,
            2130970168
        };
        // Five ascending ids: 2130968969, then four consecutive values from 2130969794.
        attrGroupV1 = new int[] {
            2130968969,
            2130969794,
            2130969795,
            2130969796,
            2130969797
        };
        // Five ascending ids: two smaller values, then three larger ones.
        attrGroupW1 = new int[] {
            16842752,
            16842970,
            2130969712,
            2130969715,
            2130970088
        };
        // Three ascending ids, which appear in attrGroupUpperB0 at indices 0, 6 and 7.
        attrGroupX1 = new int[] {
            16842964,
            2130968694,
            2130968695
        };
        // Holds only 16842948, which is also the first entry of attrGroupUpperM, attrGroupUpperN,
        // attrGroupUpperP and attrGroupP0.
        attrGroupY1 = new int[] {
            16842948
        };
        // The last assignment in the static block; it holds three ascending ids. Once it runs, all
        // 155 array fields are set and class initialization is complete.
        attrGroupZ1 = new int[] {
            16842960,
            16842994,
            16842995
        };
    }
}
