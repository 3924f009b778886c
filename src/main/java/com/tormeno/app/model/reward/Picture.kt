package com.tormeno.app.model.reward

import com.tormeno.app.model.profile.Avatar

/** The same image in its three sizes as a profile's avatar. */
typealias Picture = Avatar
