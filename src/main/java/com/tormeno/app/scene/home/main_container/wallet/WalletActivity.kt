package com.tormeno.app.scene.home.main_container.wallet

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.app.R
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable
import toothpick.Scope

@ActivityLayout(R.layout.activity_wallet)
class WalletActivity : AppCompatActivity(),
    ModulesInstallable {

    override fun installModules(scope: Scope) {
        super.installModules(scope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // findViewById needs activity_wallet inflated before this point. The fragment is added on
        // the first onCreate only, under an empty tag; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(findViewById<FrameLayout>(R.id.walletContainer).id, walletFragmentInstance(), "")
                .commit()
        }
    }
}
