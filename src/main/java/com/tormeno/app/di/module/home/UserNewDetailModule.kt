/*
 * Makes the user news detail scene injectable. Its View resolves to the supplied fragment, and its
 * Presenter to a single UserNewDetailPresenter per scope, built when first needed.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.home.main_container.news.detail.user_new.UserNewDetailFragment
import com.tormeno.app.scene.home.main_container.news.detail.user_new.UserNewDetailPresenter
import com.tormeno.app.scene.home.main_container.news.detail.user_new.UserNewDetailScene
import toothpick.config.Module

class UserNewDetailModule(fragment: UserNewDetailFragment) : Module() {
    init {
        bind(UserNewDetailScene.View::class.java).toInstance(fragment)
        bind(UserNewDetailScene.Presenter::class.java).to(UserNewDetailPresenter::class.java)
            .singletonInScope()
    }
}
