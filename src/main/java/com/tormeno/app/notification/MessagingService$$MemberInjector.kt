/*
 * Fills the four lateinit fields of a MessagingService, each with the instance the given Toothpick
 * scope holds for that field's type; reading a field before this runs throws.
 */
package com.tormeno.app.notification

import androidx.core.app.NotificationManagerCompat
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import toothpick.MemberInjector
import toothpick.Scope

class `MessagingService$$MemberInjector` : MemberInjector<MessagingService> {
    override fun inject(target: MessagingService, scope: Scope) {
        target.executor = scope.getInstance(Executor::class.java)
        target.manager = scope.getInstance(NotificationManagerCompat::class.java)
        target.api = scope.getInstance(SportCointApi::class.java)
        target.account = scope.getInstance(AccountManager::class.java)
    }
}
