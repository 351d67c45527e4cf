package com.valvilor.android.global.education.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/** Glide's compiler makes GlideApp from this. */
@GlideModule
class EducationGlideModule : AppGlideModule()
