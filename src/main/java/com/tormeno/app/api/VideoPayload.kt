/*
 * Holds a video's name, description and duration as one immutable value.
 */
package com.tormeno.app.api

data class VideoPayload(
    val name: String, val desc: String, val duration: Int
)
