package com.tormeno.app.scene.auth

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.app.R
import com.tormeno.app.scene.auth.phone.EnterPhoneFragment
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable

/**
 * Hosts every auth step in authFrame, starting with the phone number screen.
 */
@ActivityLayout(R.layout.activity_auth)
class AuthActivity : AppCompatActivity(), ModulesInstallable {

    /**
     * The referrer that authorizationIntent put under REFERRER_KEY; empty when none was passed.
     */
    val code: String
        get() = intent.getStringExtra(REFERRER_KEY) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the steps itself.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                .add(findViewById<FrameLayout>(R.id.authFrame).id, EnterPhoneFragment())
                .commit()
    }

    /**
     * SmsCatcher starts its request from this activity, so its result is handed on to the steps.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
