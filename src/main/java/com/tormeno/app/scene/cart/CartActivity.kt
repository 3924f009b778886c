package com.tormeno.app.scene.cart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.app.R
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable

@ActivityLayout(R.layout.activity_cart)
class CartActivity : AppCompatActivity(), ModulesInstallable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment goes into cartContainer. The id comes from the FrameLayout lookup, so the
        // layout must contain that view. Only the first onCreate adds it; after recreation the
        // fragment manager restores it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(findViewById<FrameLayout>(R.id.cartContainer).id, cartInstance())
                .commit()
        }
    }
}

fun Context.cartIntent(): Intent = Intent(this, CartActivity::class.java)
