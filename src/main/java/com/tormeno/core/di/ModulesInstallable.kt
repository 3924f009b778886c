package com.tormeno.core.di

import toothpick.Scope

/**
 * A screen that brings its own Toothpick modules: they are installed into its scope before it
 * is injected. Screens with nothing of their own keep the default.
 */
interface ModulesInstallable {

    fun installModules(scope: Scope) {}
}
