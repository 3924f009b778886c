/*
 * Fills a ProfileFragment's presenter with the ProfileScene.Presenter instance that the given
 * scope provides.
 */
package com.tormeno.app.scene.home.profile

import toothpick.MemberInjector
import toothpick.Scope

class `ProfileFragment$$MemberInjector` : MemberInjector<ProfileFragment> {

    override fun inject(profileFragment: ProfileFragment, scope: Scope) {
        profileFragment.presenter = scope.getInstance(ProfileScene.Presenter::class.java)
    }
}
