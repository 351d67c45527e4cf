package com.valvilor.android.global.education.utils

import javax.inject.Inject

/** Injected into the message screen, which calls none of its members. */
class DimenUtils @Inject constructor()
