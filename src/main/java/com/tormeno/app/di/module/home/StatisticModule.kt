/*
 * Registers the statistics scene in Toothpick. It returns the given fragment for the View and a
 * single lazily created StatisticPresenter for the Presenter; nothing is bound for a repository.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.statistic.StatisticFragment
import com.tormeno.app.scene.home.main_container.statistic.StatisticPresenter
import com.tormeno.app.scene.home.main_container.statistic.StatisticScene
import toothpick.config.Module

class StatisticModule(fragment: StatisticFragment) : Module() {
    init {
        bind(StatisticScene.View::class.java).toInstance(fragment)
        bind(StatisticScene.Presenter::class.java).to(StatisticPresenter::class.java)
            .singletonInScope()
    }
}
