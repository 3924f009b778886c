package infinite.drinkapp.app.extension

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

private val silent = CoroutineExceptionHandler { _, error -> Log.w("launchSilent", error) }

/**
 * Launches block on context (the main thread unless given). An exception thrown inside ends the
 * coroutine quietly (it is only logged) instead of crashing the app; the caller goes on at once.
 * A job in context is the coroutine's parent through a supervisor: cancelling the job cancels the
 * coroutine, and a throw ends the coroutine alone, so the job keeps launching.
 */
fun launchSilent(
    context: CoroutineContext = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val supervisor = SupervisorJob(context[Job])
    return CoroutineScope(context + supervisor + silent).launch(block = block).also { supervisor.complete() }
}

/**
 * executor.ui.launchSilent { } form of launchSilent(context) { }.
 */
@JvmName("launchSilentOn")
fun CoroutineContext.launchSilent(block: suspend CoroutineScope.() -> Unit): Job =
    launchSilent(this, block)

/**
 * Runs block to its end on the calling thread; an exception thrown inside gives null.
 */
fun <T> runBlockingSilent(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T
): T? = try {
    runBlocking(context, block)
} catch (error: Exception) {
    Log.w("runBlockingSilent", error)
    null
}
