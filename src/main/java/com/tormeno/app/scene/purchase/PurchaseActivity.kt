/*
 * Hosts the purchase screen: the activity declares its layout through the ActivityLayout
 * annotation and places a single PurchaseFragment into the purchaseFrame container. The
 * purchaseIntent extension builds the explicit intent that other screens use to open it.
 */
package com.tormeno.app.scene.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.app.R
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable

@ActivityLayout(layoutId = R.layout.activity_purchase)
class PurchaseActivity : AppCompatActivity(), ModulesInstallable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the first onCreate adds the fragment; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(findViewById<FrameLayout>(R.id.purchaseFrame).id, PurchaseFragment())
                .commit()
        }
    }
}

/**
 * Builds an intent with no extras, so the screen takes no arguments from its caller.
 */
fun Context.purchaseIntent(): Intent {
    return Intent(
        this,
        PurchaseActivity::class.java
    )
}
