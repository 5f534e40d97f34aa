/*
 * Closed set of label styles, each one a singleton that pairs a numeric style id with the
 * LayoutRes entry of the same number. The ids fall into families such as 10xx, 11xx, 12xx and
 * 13xx, and fromId in LabelStyleKt turns an id back into its object.
 */
package com.privorio.uikit.atoms.atom_label

import resources.LayoutRes

/**
 * styleId is the key that fromId matches against, and styleValue is the resource value carried
 * along with it; both are fixed per object.
 */
sealed class LabelStyle(val styleId: Int, val styleValue: Int) {
    object LabelStyle1203 : LabelStyle(1203, LayoutRes.labelStyle1203)
    object LabelStyle1201 : LabelStyle(1201, LayoutRes.labelStyle1201)
    object LabelStyle1202 : LabelStyle(1202, LayoutRes.labelStyle1202)
    object LabelStyle1303 : LabelStyle(1303, LayoutRes.labelStyle1303)
    object LabelStyle1302 : LabelStyle(1302, LayoutRes.labelStyle1302)
    object LabelStyle1301 : LabelStyle(1301, LayoutRes.labelStyle1301)
    object LabelStyle1103 : LabelStyle(1103, LayoutRes.labelStyle1103)
    object LabelStyle1101 : LabelStyle(1101, LayoutRes.labelStyle1101)
    object LabelStyle1102 : LabelStyle(1102, LayoutRes.labelStyle1102)
    object LabelStyle1005 : LabelStyle(1005, LayoutRes.labelStyle1005)
    object LabelStyle1001 : LabelStyle(1001, LayoutRes.labelStyle1001)
    object LabelStyle1006 : LabelStyle(1006, LayoutRes.labelStyle1006)
    object LabelStyle1003 : LabelStyle(1003, LayoutRes.labelStyle1003)
    object LabelStyle1004 : LabelStyle(1004, LayoutRes.labelStyle1004)
    object LabelStyle1002 : LabelStyle(1002, LayoutRes.labelStyle1002)
}
