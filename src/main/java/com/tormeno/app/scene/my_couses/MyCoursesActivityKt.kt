/*
 * Builds an explicit Intent that opens MyCoursesActivity from any Context.
 */
@file:JvmName("MyCoursesActivityKt")

package com.tormeno.app.scene.my_couses

import android.content.Context
import android.content.Intent

fun Context.myCourseIntent(): Intent = Intent(this, MyCoursesActivity::class.java)
