/*
 * Holds the awards tab titles and the selected tab index. loadData refills the list from the view
 * synchronously and calls success at once. The job is only cancelled or replaced here and runs
 * nothing.
 */
package com.tormeno.app.scene.home.main_container.awards.container

import javax.inject.Inject
import kotlinx.coroutines.Job

class AwardsRepository @Inject constructor(
        private val view: AwardsScene.View
) : AwardsScene.Repository {
    override var hasRecovery: Boolean = false
    private var job: Job = Job()

    override fun cancel() {
        job.cancel()
    }

    override fun recoveryJob() {
        job = Job()
    }

    override val data: MutableList<String> = mutableListOf()
    /**
     * Starts at 0, the rewards tab, which is the screen the fragment shows first.
     */
    override var currentItem = 0

    override fun loadData(success: () -> Unit) {
        data.clear()
        data.addAll(view.getAwardsList())

        success()
    }

}
