/*
 * Fills the fragment's presenter field from the given Toothpick scope, using whatever
 * CoursePlaylistScene.Presenter the scope has bound.
 */
package com.tormeno.app.scene.home.main_container.courses.playlist

import toothpick.MemberInjector
import toothpick.Scope

class `CoursePlaylistFragment$$MemberInjector` : MemberInjector<CoursePlaylistFragment> {

    override fun inject(target: CoursePlaylistFragment, scope: Scope) {
        target.presenter = scope.getInstance(CoursePlaylistScene.Presenter::class.java)
    }
}
