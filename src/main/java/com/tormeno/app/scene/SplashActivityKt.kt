/*
 * Holds ONBOARDED, the preferences key that SplashActivity reads for the onboarding flag.
 */
@file:JvmName("SplashActivityKt")

package com.tormeno.app.scene

const val ONBOARDED = "onboarded"
