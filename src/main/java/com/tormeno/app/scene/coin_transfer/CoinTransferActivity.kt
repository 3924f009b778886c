/*
 * Hosts the coin-transfer screen. On first creation it puts a CoinTransferFragment into the
 * transferFrame container, and coinTransferIntent at the end builds the intent that starts this
 * activity.
 */
package com.tormeno.app.scene.coin_transfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.tormeno.app.R
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable

import toothpick.Scope

@ActivityLayout(R.layout.activity_coin_transfer)
class CoinTransferActivity : AppCompatActivity(), ModulesInstallable {

    override fun installModules(scope: Scope) {
        super.installModules(scope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager has already restored the fragment into the
        // container, so a new one is added only when the container is empty.
        if (supportFragmentManager.findFragmentById(findViewById<FrameLayout>(R.id.transferFrame).id) == null) {
            val fragment = CoinTransferFragment()
            supportFragmentManager
                .beginTransaction()
                .add(findViewById<FrameLayout>(R.id.transferFrame).id, fragment)
                .commit()
        }
    }
}

inline fun Context.coinTransferIntent() = Intent(this, CoinTransferActivity::class.java)
