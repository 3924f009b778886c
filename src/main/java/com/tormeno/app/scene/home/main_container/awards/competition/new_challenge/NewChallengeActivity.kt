package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersRepository
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable
import toothpick.Scope

@ActivityLayout(layoutId = R.layout.activity_new_challenge)
class NewChallengeActivity : AppCompatActivity(), ModulesInstallable {

    override fun installModules(scope: Scope) {
        super<ModulesInstallable>.installModules(scope)
    }

    /**
     * After recreation onCreate runs again; the form is added only on a first start, so a restored
     * form keeps its input and the screens opened over it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new challenge starts without the members picked for the previous one.
        if (savedInstanceState == null) {
            NewChallengeFragment.members.clear()
            MembersRepository.pickedMembers.clear()
        }
        // The form is the screen's root, so it stays off the back stack and Back closes the
        // activity.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.newChallengeItemContainer).id, newChallengeInstance(), "")
                .commit()
        }

    }
}
