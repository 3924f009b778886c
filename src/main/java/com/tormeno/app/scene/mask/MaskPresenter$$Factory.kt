package com.tormeno.app.scene.mask

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.Factory
import toothpick.Scope

class `MaskPresenter$$Factory` : Factory<MaskPresenter> {
    override fun hasScopeAnnotation(): Boolean =
        false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean =
        false

    /**
     * The given scope is used as is.
     */
    override fun getTargetScope(scope: Scope?): Scope? =
        scope

    /**
     * Neither scope annotation is set, so each call builds a new presenter. The scope must be
     * non-null, and the arguments follow the constructor's order.
     */
    override fun createInstance(scope: Scope?): MaskPresenter =
        MaskPresenter(
            getTargetScope(scope)!!.getInstance(MaskScene.View::class.java),
            getTargetScope(scope)!!.getInstance(Executor::class.java),
            getTargetScope(scope)!!.getInstance(SportCointApi::class.java),
            getTargetScope(scope)!!.getInstance(AccountManager::class.java)
        )
}
