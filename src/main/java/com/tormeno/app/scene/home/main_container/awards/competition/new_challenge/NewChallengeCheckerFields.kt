/*
 * Validates the new-challenge form: each check takes a ProfileFieldView, or an image path, and
 * returns true when its value passes, with a null field read as empty text.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge

import com.tormeno.app.utils.TimeUtils
import com.tormeno.app.view.profile.ProfileFieldView
import java.util.Calendar

object NewChallengeCheckerFields {
    fun checkTitle(field: ProfileFieldView?): Boolean {
        return (field?.getValue()?.length ?: 0) > 0
    }

    fun checkChallengeGoal(field: ProfileFieldView?): Boolean {
        return (field?.getValue()?.length ?: 0) > 0
    }

    fun checkChallengeGoalInSteps(field: ProfileFieldView?): Boolean {

        return (field?.getValue()?.length ?: 0) > 0
    }

    fun checkChallengeCoast(field: ProfileFieldView?): Boolean {
        return (field?.getValue()?.length ?: 0) > 0
    }

    fun checkWinners(field: ProfileFieldView?): Boolean {
        return (field?.getValue()?.length ?: 0) > 0
    }

    fun checkStartDate(field: ProfileFieldView?): Boolean {
        // Passes only if the value, parsed as dd.MM.yyyy HH:mm, lies after the current moment, so
        // a start time one minute ago fails.
        return TimeUtils.getMillisecond(field?.getValue() ?: "", "dd.MM.yyyy HH:mm") > Calendar.getInstance().timeInMillis
    }

    fun checkEndDate(startDate: ProfileFieldView?, endDate: ProfileFieldView?): Boolean {
        // Requires a strictly later end, so equal start and end times fail.
        return TimeUtils.getMillisecond(startDate?.getValue() ?: "", "dd.MM.yyyy HH:mm") < TimeUtils.getMillisecond(endDate?.getValue() ?: "", "dd.MM.yyyy HH:mm")
    }

    fun checkImage(filePath: String?): Boolean {
        return filePath != null && filePath.isNotEmpty()
    }
}
