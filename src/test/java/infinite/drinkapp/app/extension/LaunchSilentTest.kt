/*
 * Checks launchSilent on Dispatchers.Unconfined, which runs each block at once on the calling
 * thread, so its effects are visible on the next line. A block that throws ends its own job as
 * cancelled without the error reaching the test, and later launches still run.
 */
package infinite.drinkapp.app.extension

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LaunchSilentTest {

    @Test
    fun aThrowEndsTheCoroutineQuietlyAndTheCallerGoesOn() {
        val failed = launchSilent(Dispatchers.Unconfined) { error("no network") }
        runBlocking { failed.join() }
        assertTrue(failed.isCancelled)

        var ran = false
        Dispatchers.Unconfined.launchSilent { ran = true }
        assertTrue(ran)
    }

    @Test
    fun aThrowUnderARepositorysJobLeavesTheJobLaunchingAndCancelStopsIt() {
        val job = Job()
        launchSilent(Dispatchers.Unconfined + job) { error("no network") }
        var ran = false
        launchSilent(Dispatchers.Unconfined + job) { ran = true }
        // A failing child normally cancels a plain Job parent; here the shared job must stay
        // active until it is cancelled below, after which a new block never starts.
        assertTrue(ran && job.isActive)

        job.cancel()
        ran = false
        launchSilent(Dispatchers.Unconfined + job) { ran = true }
        assertTrue(!ran)
    }
}
