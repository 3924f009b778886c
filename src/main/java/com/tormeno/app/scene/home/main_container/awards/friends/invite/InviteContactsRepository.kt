/*
 * Holds the contact lists for the invite screen: a full copy that only setData replaces, and a
 * shown list that searches clear and refill from it.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.invite

import com.rocky.contactfetcher.Contact
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import kotlinx.coroutines.Job
import javax.inject.Inject

class InviteContactsRepository @Inject constructor(
    private val view: InviteContactsScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : InviteContactsScene.Repository {

    override var hasRecovery: Boolean = false

    override val dataNotFiltered = mutableListOf<Contact>()

    override val data = mutableListOf<Contact>()

    /**
     * recoveryJob assigns a fresh Job, since a cancelled Job cannot be reused.
     */
    private var job = Job()

    override fun cancel() { job.cancel() }

    override fun recoveryJob() { job = Job() }

    override fun setData(list: List<Contact>, success: () -> Unit) {
        // Both lists are cleared before refilling, so calling setData twice does not duplicate
        // contacts.
        data.clear()
        dataNotFiltered.clear()

        data.addAll(list)
        dataNotFiltered.addAll(list)

        success()
    }
}
