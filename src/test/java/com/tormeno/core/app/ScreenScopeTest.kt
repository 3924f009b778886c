/*
 * Drives one activity and one fragment through Robolectric to check screen-level dependency
 * scopes. ScopeTestApp opens a Toothpick scope for the application with a String binding and
 * registers three activity lifecycle callbacks. ScopedActivity installs a module whose Greeter is
 * built from that String, and its member injector fills the presenter from the activity's scope.
 * ScopedFragment binds its own Greeter the same way. The test checks the texts shown, that each
 * presenter started once, the parent links from fragment to activity to application scope, and
 * that destroying the activity closes both screen scopes.
 */
package com.tormeno.core.app

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import toothpick.MemberInjector
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import toothpick.configuration.Configuration

/** Registers the callbacks in the order the app does, under an app scope that binds a String. */
class ScopeTestApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // The app's own start (another test in this sandbox) may have turned reflection off.
        Toothpick.setConfiguration(Configuration.forProduction())
        Toothpick.openScope(this).installModules(Module().apply { bind(String::class.java).toInstance("from app scope") })
        // Android calls these callbacks in the order they are registered, so this order decides
        // which one acts first on each activity event.
        registerActivityLifecycleCallbacks(ScopeActivityLifecycleCallbacks())
        registerActivityLifecycleCallbacks(PresentableActivityLifecycleCallbacks())
        registerActivityLifecycleCallbacks(LayoutActivityLifecycleCallbacks())
    }
}

/**
 * Counts start() calls; the test expects exactly one per screen, so a second start would fail it.
 */
class Greeter(val text: String) : GenericPresenter<Any> {
    var started = 0
    override fun start() { started++ }
}

@ActivityLayout(layoutId = android.R.layout.simple_list_item_1)
class ScopedActivity : AppCompatActivity(), ModulesInstallable, Presentable<Any, Greeter> {
    @Inject
    override lateinit var presenter: Greeter

    override fun installModules(scope: Scope) {
        // toInstance builds the Greeter now, so the String must already resolve when modules are
        // installed; it comes from the parent application scope, as the activity scope has no
        // String binding of its own.
        scope.installModules(Module().apply { bind(Greeter::class.java).toInstance(Greeter(scope.getInstance(String::class.java))) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(android.R.id.text1).text = presenter.text
    }
}

/**
 * Toothpick finds this class by the target's class name plus $$MemberInjector when reflection is
 * on, as ScopeTestApp sets it.
 */
class `ScopedActivity$$MemberInjector` : MemberInjector<ScopedActivity> {
    override fun inject(target: ScopedActivity, scope: Scope) {
        target.presenter = scope.getInstance(Greeter::class.java)
    }
}

class ScopedFragment : BaseFragment(), ModulesInstallable, Presentable<Any, Greeter> {
    @Inject
    override lateinit var presenter: Greeter

    override fun installModules(scope: Scope) {
        // Lookup starts at the fragment's own scope, so this binding is found before the
        // activity's Greeter, and the view shows "fragment".
        scope.installModules(Module().apply { bind(Greeter::class.java).toInstance(Greeter("fragment")) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { text = presenter.text }
}

class `ScopedFragment$$MemberInjector` : MemberInjector<ScopedFragment> {
    override fun inject(target: ScopedFragment, scope: Scope) {
        target.presenter = scope.getInstance(Greeter::class.java)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ScopeTestApp::class)
class ScreenScopeTest {

    @After
    fun reset() = Toothpick.reset()

    @Test
    fun activityAndFragmentGetScopeModulesInjectionLayoutAndStartedPresenter() {
        val controller = Robolectric.buildActivity(ScopedActivity::class.java).setup()
        val activity = controller.get()

        // Layout from @ActivityLayout and an injected presenter (built from an app-scope binding)
        // are both in place when the activity's onCreate body runs; the presenter was started once.
        assertEquals("from app scope", activity.findViewById<TextView>(android.R.id.text1).text.toString())
        assertEquals(1, activity.presenter.started)
        // Opening a name that is already open returns that same scope, here the one opened during
        // the activity's creation.
        val activityScope = Toothpick.openScope(activity)
        assertSame(Toothpick.openScope(activity.application), activityScope.parentScope)

        val fragment = ScopedFragment()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        // commitNow runs the transaction at once, so the fragment's view exists for the next
        // assertion.
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        assertEquals("fragment", (fragment.requireView() as TextView).text.toString())
        assertEquals(1, fragment.presenter.started)
        assertSame(activityScope, Toothpick.openScope(fragment).parentScope)

        controller.destroy()
        // Closed: opening the activity's name again gives a new root scope.
        assertNull(Toothpick.openScope(activity).parentScope)
        assertNull(Toothpick.openScope(fragment).parentScope)
        assertTrue(activity.isDestroyed)
    }
}
