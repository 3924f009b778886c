/*
 * Gives the mask scene's scope its View, which is the passed fragment, and one lazily built
 * MaskPresenter; no Repository is bound.
 */
package com.tormeno.app.di.module.home

import com.tormeno.app.scene.mask.MaskFragment
import com.tormeno.app.scene.mask.MaskPresenter
import com.tormeno.app.scene.mask.MaskScene
import toothpick.config.Module

class MaskModule(fragment: MaskFragment) : Module() {
    init {
        bind(MaskScene.View::class.java).toInstance(fragment)
        bind(MaskScene.Presenter::class.java).to(MaskPresenter::class.java)
            .singletonInScope()
    }
}
