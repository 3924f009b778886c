/*
 * Hosts the checkout flow in a single fragment placed in the checkoutFrame container of
 * activity_checkout. Other screens start it through the checkoutIntent extension.
 */
package com.tormeno.app.scene.checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.app.R
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable

@ActivityLayout(layoutId = R.layout.activity_checkout)
class CheckoutActivity : AppCompatActivity(), ModulesInstallable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the first onCreate adds the fragment; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(findViewById<FrameLayout>(R.id.checkoutFrame).id, checkoutInstance())
                .commit()
        }
    }
}

/**
 * Builds an explicit Intent for CheckoutActivity; the caller still has to start it.
 */
fun Context.checkoutIntent() = Intent(this, CheckoutActivity::class.java)
