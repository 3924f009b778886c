/*
 * Contract between the rewards detail screen and its presenter: the view can be told to log out,
 * and the presenter downloads a file to a local Uri.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail

import android.net.Uri
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.Presentable
import java.io.File

interface RewardsDetailScene {

    interface View : Presentable<View, Presenter> {

        fun logout()
    }

    interface Presenter : GenericPresenter<View> {
        fun downloadFile(urlPath: String, filePath: Uri, success: ((File) -> Unit))
    }
}
