package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.trainingsListInstance
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable

@ActivityLayout(layoutId = R.layout.activity_friends_trainings)
class FriendsTrainingsActivity : AppCompatActivity(), ModulesInstallable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The trainings list gets the user id from the extra set by friendsListIntent. The key
        // here must match USER_ID there, and the value is null if the activity starts without it.
        // It is added once; a recreated activity gets it back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    findViewById<ConstraintLayout>(R.id.friendsTrainingsFrame).id,
                    trainingsListInstance(intent.getStringExtra("userId") ?: ""), ""
                ).commit()
        }
    }
}
