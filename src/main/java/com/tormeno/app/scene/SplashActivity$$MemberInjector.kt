/*
 * Fills the three @Inject fields of a SplashActivity from the given scope with one getInstance
 * lookup each; this must run before the activity reads accountManager, executor or api.
 */
package com.tormeno.app.scene

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.MemberInjector
import toothpick.Scope

class `SplashActivity$$MemberInjector` : MemberInjector<SplashActivity> {

    override fun inject(target: SplashActivity, scope: Scope) {
        target.accountManager = scope.getInstance(AccountManager::class.java)
        target.executor = scope.getInstance(Executor::class.java)
        target.api = scope.getInstance(SportCointApi::class.java)
    }

}
