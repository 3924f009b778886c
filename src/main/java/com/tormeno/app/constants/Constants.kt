/*
 * Holds the string constants shared across the app: server API paths, field names and the
 * authorization header name. Every path is relative and starts with /v1. Segments in braces, such
 * as {token}, {code}, {time} and {id}, are placeholders that must be replaced with real values
 * before a request is made.
 */
package com.tormeno.app.constants

object Constants {
    //registration
    const val REGISTRATION_PATH = "/v1/auth/signup"
    const val LOGIN_PATH = "/v1/auth/login"
    const val FIRST_RECOVERY_PATH = "/v1/auth/forgot/start"
    /**
     * Takes two placeholders, {token} and {code}, whose names match TOKEN_FIELD and CODE_FIELD
     * below.
     */
    const val SECOND_RECOVERY_PATH = "/v1/auth/forgot/verify/{token}/{code}"
    /**
     * Takes the same {token} placeholder as SECOND_RECOVERY_PATH.
     */
    const val THIRD_RECOVERY_PATH = "/v1/auth/forgot/finish/{token}"
    const val SEND_FCM_PATH = "/v1/profile/firebaseToken"


    //fields
    const val NEW_PASSWORD_FIELD = "newPassword"
    const val PASSWORD_FIELD = "password"
    const val NAME_FIELD = "name"
    const val CODE_FIELD = "code"
    const val REFERAL_CODE_FIELD = "referrerCode"
    const val LOCALE_FIELD = "locale"
    const val WALLET_NUMBER_FIELD = "walletNumber"
    const val EMAIL_FIELD = "email"
    const val STEPS_FIELD = "steps"
    const val AMOUNT_FIELD = "amount"
    const val ID_FIELD = "id"
    const val TOKEN_FIELD = "token"
    const val TIME_FIELD = "time"
    const val GENDER_FIELD = "gender"
    const val WEIGHT_FIELD = "weight"
    const val HEIGHT_FIELD = "height"

    //headers
    const val AUTH = "Authorization"

    //Other
    const val BALANCE_PATH = "/v1/balance"
    /**
     * The {time} placeholder has the same name as TIME_FIELD. The four STATISTICS_ paths below are
     * fixed paths with no placeholder.
     */
    const val STATISTIC_PATH = "/v1/statistics/{time}"
    const val UPLOAD_PATH = "/v1/profile/photo"
    const val PROFILE_PATH = "/v1/profile"
    const val GET_MASK_PATH = "/v1/photo/mask/{id}"
    const val UPLOAD_MASK_PATH = "/v1/photo/mask"
    const val BALANCE_HISTORY_PATH = "/v1/balance/history"
    const val TRANSFER_PATH = "/v1/balance/transfer"
    const val STATISTICS_DAY = "/v1/statistics/day"
    const val STATISTICS_WEEK = "/v1/statistics/week"
    const val STATISTICS_MONTH = "/v1/statistics/month"
    const val STATISTICS_YEAR = "/v1/statistics/year"
    const val GOAL_PATH = "/v1/goal"


}
