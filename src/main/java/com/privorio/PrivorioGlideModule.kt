/*
 * An empty AppGlideModule that makes Glide generate the app's Glide entry point.
 */
package com.privorio

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class PrivorioGlideModule : AppGlideModule()
