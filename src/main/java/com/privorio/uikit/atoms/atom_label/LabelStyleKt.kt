/*
 * Turns a raw integer into its LabelStyle by comparing it, in turn, with each object's styleId.
 */
package com.privorio.uikit.atoms.atom_label

/**
 * Every id declared in LabelStyle has its own branch, so each maps back to its own object. Any
 * other value, including 0 or a negative number, falls back to LabelStyle1001. For example, 1302
 * gives LabelStyle1302, while 1304 gives LabelStyle1001.
 */
fun Int.fromId(): LabelStyle {
    return when (this) {
        LabelStyle.LabelStyle1202.styleId -> LabelStyle.LabelStyle1202
        LabelStyle.LabelStyle1002.styleId -> LabelStyle.LabelStyle1002
        LabelStyle.LabelStyle1004.styleId -> LabelStyle.LabelStyle1004
        LabelStyle.LabelStyle1003.styleId -> LabelStyle.LabelStyle1003
        LabelStyle.LabelStyle1006.styleId -> LabelStyle.LabelStyle1006
        LabelStyle.LabelStyle1005.styleId -> LabelStyle.LabelStyle1005
        LabelStyle.LabelStyle1203.styleId -> LabelStyle.LabelStyle1203
        LabelStyle.LabelStyle1201.styleId -> LabelStyle.LabelStyle1201
        LabelStyle.LabelStyle1103.styleId -> LabelStyle.LabelStyle1103
        LabelStyle.LabelStyle1101.styleId -> LabelStyle.LabelStyle1101
        LabelStyle.LabelStyle1102.styleId -> LabelStyle.LabelStyle1102
        LabelStyle.LabelStyle1303.styleId -> LabelStyle.LabelStyle1303
        LabelStyle.LabelStyle1302.styleId -> LabelStyle.LabelStyle1302
        LabelStyle.LabelStyle1301.styleId -> LabelStyle.LabelStyle1301
        else -> LabelStyle.LabelStyle1001
    }
}
