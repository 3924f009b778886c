/*
 * Fragment tag constant, and a Context extension that makes a new StatisticFragment on each call.
 */
@file:JvmName("StatisticFragmentKt")

package com.tormeno.app.scene.home.main_container.statistic

import android.content.Context

val STATISTIC_TAG = "StatisticFragment"

fun Context.statisticFragmentInstance() = StatisticFragment()
