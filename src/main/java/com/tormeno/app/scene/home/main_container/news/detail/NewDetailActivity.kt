/*
 * Shows the detail screen for one news entry or one workout by picking a detail fragment from the
 * launching intent's extras and adding it to the newItemContainer frame. NEW_ITEM with a set n
 * adds the item fragment, and NEW_ITEM with a set uw adds the user item fragment. NEW_ITEM_WORKOUT
 * adds the user item fragment for a workout, together with its leaderboard place. The three checks
 * are independent, so an intent that matches more than one adds each matching fragment to the same
 * frame.
 */
package com.tormeno.app.scene.home.main_container.news.detail

import android.os.Bundle
import android.os.Parcelable
import android.content.Intent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.app.R
import com.tormeno.app.model.news.NewsItemResponse
import com.tormeno.app.model.workout.MyWorkoutItem
import com.tormeno.app.scene.home.main_container.news.detail.new_.newItemInstance
import com.tormeno.app.scene.home.main_container.news.detail.user_new.userNewItemInstance
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable

@ActivityLayout(R.layout.activity_new_detail)
class NewDetailActivity : AppCompatActivity(), ModulesInstallable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Added on the first onCreate only; a recreated activity gets its fragment back from the
        // manager.
        if (savedInstanceState == null) {
            // The extra is cast with as?, so a missing extra, or one of another type, counts as
            // absent instead of throwing.
            if ((intent.getParcelableExtra<Parcelable>(NEW_ITEM) as? NewsItemResponse)?.n != null) {
                supportFragmentManager.beginTransaction()
                    .add(
                        findViewById<FrameLayout>(R.id.newItemContainer).id, applicationContext.newItemInstance(
                            (intent.getParcelableExtra<Parcelable>(NEW_ITEM) as? NewsItemResponse)
                                ?: return)
                    )
                    .commit()
            }
            if ((intent.getParcelableExtra<Parcelable>(NEW_ITEM) as? NewsItemResponse)?.uw != null){
                supportFragmentManager.beginTransaction()
                    .add(
                        findViewById<FrameLayout>(R.id.newItemContainer).id, applicationContext.userNewItemInstance(
                            (intent.getParcelableExtra<Parcelable>(NEW_ITEM) as? NewsItemResponse)
                                ?: return)
                    )
                    .commit()
            }

            if (intent.getParcelableExtra<Parcelable>(NEW_ITEM_WORKOUT) as? MyWorkoutItem != null){
                // The place is read with a default of -1, which is also what a launch built with a
                // null place yields.
                supportFragmentManager.beginTransaction()
                    .add(
                        findViewById<FrameLayout>(R.id.newItemContainer).id, applicationContext.userNewItemInstance(
                            (intent.getParcelableExtra<Parcelable>(NEW_ITEM_WORKOUT) as? MyWorkoutItem)
                                ?: return, intent.getIntExtra(PLACE_OF_LEADERBOARD, -1))
                    )
                    .commit()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1432 closes the screen through supportFinishAfterTransition, which runs the
        // exit transition first; every other code goes to the default handling.
        if(requestCode == 1432)
            supportFinishAfterTransition()
        else
            super.onActivityResult(requestCode, resultCode, data)
    }
}
