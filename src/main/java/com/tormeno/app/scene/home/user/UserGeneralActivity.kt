package com.tormeno.app.scene.home.user

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.app.R
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable
import kotlinx.android.synthetic.main.activity_user_general.*

@ActivityLayout(layoutId = R.layout.activity_user_general)
class UserGeneralActivity : AppCompatActivity(), ModulesInstallable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Puts the profile fragment into userGeneralContainer on the first onCreate; on recreation
        // the fragment manager restores it. The tag is empty.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(userGeneralContainer.id, profileGeneralFragmentInstance(),"").commit()
        }
    }

}
