package com.tormeno.app.model.profile

import com.tormeno.app.model.cource.Video

/** An image in its three sizes: the same model, with the same JSON names, as a course's video cover. */
typealias Avatar = Video
