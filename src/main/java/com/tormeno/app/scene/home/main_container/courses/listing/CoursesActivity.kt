package com.tormeno.app.scene.home.main_container.courses.listing

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.app.R
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable
import kotlinx.android.synthetic.main.activity_courses.*

@ActivityLayout(layoutId = R.layout.activity_courses)
class CoursesActivity : AppCompatActivity(), ModulesInstallable {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The add is recorded on the back stack, so pressing back from the list pops the fragment
        // before the activity closes. A recreated activity gets both back from the manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(coursesContainer.id, CoursesListFragment(), "CoursesListFragment")
                .addToBackStack("CoursesListFragment")
                .commit()
        }
    }
}
