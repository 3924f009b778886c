/*
 * Declares the contract between the user-new detail view and its presenter: the view can show
 * progress, handle the keyboard and show alerts, and the presenter is generic over that view.
 */
package com.tormeno.app.scene.home.main_container.news.detail.user_new

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface UserNewDetailScene {

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable

    interface Presenter : GenericPresenter<View>

}
