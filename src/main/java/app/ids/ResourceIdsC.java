/*
 * Maps string resources to int ids for lookup by name. Most ids are written as decimal literals,
 * while the four bluetooth_switch fields at the end copy their values from the imported R class
 * when this class is initialized. All fields are public static and non-final, so any code can
 * reassign them and readers see the current value.
 */
package app.ids;

import com.privorio.R;

// String resource ids, named by their hexadecimal value.
public final class ResourceIdsC {
    /**
     * The decimal literal equals the hexadecimal value in the field name: 0x7f13017d is 0x7f130000
     * (2131951616) plus 0x17d (381), giving 2131951997. Because these fields are not final, they
     * are not compile-time constants and cannot serve as case labels in a switch statement.
     */
    public static int string7f13017d = 2131951997;
    public static int string7f13017e = 2131951998;
    public static int string7f13017f = 2131951999;
    public static int string7f130180 = 2131952000;
    public static int string7f1301b3 = 2131952051;
    public static int string7f1301b4 = 2131952052;
    public static int string7f1301b6 = 2131952054;
    public static int string7f1301fb = 2131952123;
    public static int string7f1301fc = 2131952124;
    public static int string7f1301fd = 2131952125;
    public static int string7f130203 = 2131952131;
    public static int string7f130212 = 2131952146;
    public static int string7f130213 = 2131952147;
    public static int string7f13030e = 2131952398;
    public static int string7f130355 = 2131952469;
    public static int string7f130356 = 2131952470;
    public static int string7f130357 = 2131952471;
    public static int string7f13035e = 2131952478;
    public static int string7f13035f = 2131952479;
    public static int string7f1303a4 = 2131952548;
    public static int string7f13059a = 2131953050;
    public static int string7f13059b = 2131953051;
    public static int string7f1305b1 = 2131953073;
    public static int string7f1305b2 = 2131953074;
    public static int string7f1305b4 = 2131953076;
    public static int string7f1305b7 = 2131953079;
    /**
     * From here to string7f130d8d, entries alternate between lower and higher values instead of
     * rising, so find an entry by its name rather than by its place in the list.
     */
    public static int string7f1300e4 = 2131951844;
    public static int string7f1305b9 = 2131953081;
    public static int string7f130100 = 2131951872;
    public static int string7f1305c3 = 2131953091;
    public static int string7f130102 = 2131951874;
    public static int string7f130974 = 2131954036;
    public static int string7f130103 = 2131951875;
    public static int string7f130975 = 2131954037;
    public static int string7f13010a = 2131951882;
    public static int string7f130c91 = 2131954833;
    public static int string7f130115 = 2131951893;
    public static int string7f130c92 = 2131954834;
    public static int string7f130157 = 2131951959;
    public static int string7f130cf1 = 2131954929;
    public static int string7f13015f = 2131951967;
    public static int string7f130cf2 = 2131954930;
    public static int string7f130160 = 2131951968;
    public static int string7f130d8d = 2131955085;
    public static int string7f130161 = 2131951969;
    public static int string7f130162 = 2131951970;
    public static int string7f130163 = 2131951971;
    public static int string7f130164 = 2131951972;
    public static int string7f130165 = 2131951973;
    public static int string7f13016b = 2131951979;
    public static int string7f13016c = 2131951980;
    public static int string7f13016e = 2131951982;
    public static int string7f13016f = 2131951983;
    public static int string7f130170 = 2131951984;
    public static int string7f130171 = 2131951985;
    public static int string7f130172 = 2131951986;
    public static int string7f130173 = 2131951987;
    public static int string7f130175 = 2131951989;
    public static int string7f130176 = 2131951990;
    public static int string7f13017a = 2131951994;
    public static int string7f13017c = 2131951996;

    /**
     * These four take their values from the imported R class when ResourceIdsC is first
     * initialized, so they follow whatever ids that class holds rather than fixed numbers, and
     * they are named after the resource itself instead of its hexadecimal value.
     */
    public static int bluetooth_switch_cancel = R.string.bluetooth_switch_cancel;
    public static int bluetooth_switch_continue = R.string.bluetooth_switch_continue;
    public static int bluetooth_switch_description = R.string.bluetooth_switch_description;
    public static int bluetooth_switch_title = R.string.bluetooth_switch_title;
}
