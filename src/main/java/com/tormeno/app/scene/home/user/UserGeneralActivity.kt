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
        // Puts the profile fragment into userGeneralContainer each time onCreate runs; the tag is
        // empty.
        supportFragmentManager.beginTransaction().add(userGeneralContainer.id, profileGeneralFragmentInstance(),"").commit()
    }

}
