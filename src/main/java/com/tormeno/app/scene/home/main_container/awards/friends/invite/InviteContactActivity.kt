package com.tormeno.app.scene.home.main_container.awards.friends.invite

import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.tormeno.app.R
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable

/**
 * findViewById in onCreate needs this layout set by the time super.onCreate returns.
 */
@ActivityLayout(layoutId = R.layout.activity_invite_contact)
class InviteContactActivity : AppCompatActivity(), ModulesInstallable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hosts the contact list in the inviteContainer frame; a recreated activity gets it back
        // from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(findViewById<FrameLayout>(R.id.inviteContainer).id, InviteContactsFragment())
                    .commit()
        }
    }

}
