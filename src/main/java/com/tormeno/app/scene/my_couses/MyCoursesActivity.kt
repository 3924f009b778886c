package com.tormeno.app.scene.my_couses

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.app.R
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable
import kotlinx.android.synthetic.main.activity_my_courses.*
import toothpick.Scope

@ActivityLayout(R.layout.activity_my_courses)
class MyCoursesActivity: AppCompatActivity(), ModulesInstallable {

    /**
     * Installs nothing beyond the default; this fragment's bindings come from its own
     * installModules.
     */
    override fun installModules(scope: Scope) {
        super.installModules(scope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added on the first onCreate only; a recreated activity gets it back from
        // the manager.
        if (savedInstanceState == null) {
            this.supportFragmentManager
                .beginTransaction()
                .add(myCoursesFrame.id, MyCoursesFragment())
                .commit()
        }
    }
}
