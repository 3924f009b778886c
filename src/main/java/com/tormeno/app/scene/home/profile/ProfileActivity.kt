package com.tormeno.app.scene.home.profile

import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.tormeno.app.R
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable

@ActivityLayout(layoutId = R.layout.activity_profile)
class ProfileActivity : AppCompatActivity(), ModulesInstallable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the profile fragment into profileContainer, so the layout must contain a view with
        // that id or findViewById returns null. On recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(findViewById<FrameLayout>(R.id.profileContainer).id,
                    profileFragmentInstance(), "").commit()
        }
    }

}
