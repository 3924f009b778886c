/*
 * Creates an AwardsRepository for Toothpick and gives it the AwardsScene.View found in the given
 * scope. The repository reads its tab titles from that view, and no scope or singleton annotation
 * applies.
 */
package com.tormeno.app.scene.home.main_container.awards.container

import toothpick.Factory
import toothpick.Scope

class `AwardsRepository$$Factory` : Factory<AwardsRepository> {
    override fun createInstance(scope: Scope): AwardsRepository {
        val view = getTargetScope(scope).getInstance(AwardsScene.View::class.java)
        return AwardsRepository(view)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
