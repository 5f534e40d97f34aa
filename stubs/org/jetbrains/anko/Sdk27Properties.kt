// Stand-in for Anko's Sdk27PropertiesKt (org.jetbrains.anko, anko-sdk27; not served): the view property
// setters the app calls. Anko's properties have no getters; reading one throws.
@file:JvmName("Sdk27PropertiesKt")

package org.jetbrains.anko

import android.view.View
import android.widget.TextView

var TextView.textColor: Int
    get() = throw UnsupportedOperationException("textColor has no getter")
    set(v) = setTextColor(v)

var View.backgroundColor: Int
    get() = throw UnsupportedOperationException("backgroundColor has no getter")
    set(v) = setBackgroundColor(v)

var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("backgroundResource has no getter")
    set(v) = setBackgroundResource(v)
