/*
 * Builds CoursePlaylistFragment instances for Toothpick. createInstance runs the no-argument
 * constructor and then passes the fragment to the member injector from init, which fills its
 * fields from the scope it was given; no scope or singleton annotation is reported.
 */
package com.tormeno.app.scene.home.main_container.courses.playlist

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CoursePlaylistFragment$$Factory`: Factory<CoursePlaylistFragment> {
    private var memberInjector: MemberInjector<CoursePlaylistFragment>

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): CoursePlaylistFragment {
        val targetScope = getTargetScope(scope)
        val fragment = CoursePlaylistFragment()
        // Injection has to follow construction, because the fragment's presenter is lateinit and
        // is first read in onViewCreated.
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    init {
        memberInjector = `CoursePlaylistFragment$$MemberInjector`()
    }
}
