/*
 * Declares the news detail scene contracts: a View with progress, keyboard and alert abilities
 * that is bound to its Presenter, and a Presenter that adds nothing to the generic presenter.
 */
package com.tormeno.app.scene.home.main_container.news.detail.new_

import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface NewDetailScene {

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable

    interface Presenter : GenericPresenter<View>
}
