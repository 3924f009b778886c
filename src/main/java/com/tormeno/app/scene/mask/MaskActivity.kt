/*
 * Hosts the mask screen: it reads the gender extra from the launching intent into a public field
 * and places a MaskFragment into the maskContainer frame.
 */
package com.tormeno.app.scene.mask

import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.tormeno.app.R
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable

@ActivityLayout(layoutId = R.layout.activity_mask)
class MaskActivity : AppCompatActivity(), ModulesInstallable {

    //////////////////////////////////////////////////////////////////////////////////////////////
    /// field variables
    //////////////////////////////////////////////////////////////////////////////////////////////

    var gender:String? = null

    //////////////////////////////////////////////////////////////////////////////////////////////
    /// appcompat activity lifecycle
    //////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same key that maskIntent writes, so the value is null only when the activity is
        // launched without that extra.
        gender = intent.getStringExtra("gender")
        // The fragment is added only when none is attached, so a recreated activity, whose
        // fragment the manager restores itself, does not stack a second MaskFragment.
        if (supportFragmentManager.findFragmentById(findViewById<FrameLayout>(R.id.maskContainer).id) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(findViewById<FrameLayout>(R.id.maskContainer).id, MaskFragment())
                .commit()
        }
    }
}
