package com.tormeno.app.scene.home.main_container.awards.competition.detail

import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.app.R
import com.tormeno.app.model.reward.CompetitionResponse
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable

@ActivityLayout(layoutId = R.layout.activity_competition_detail)
class CompetitionDetailActivity : AppCompatActivity(), ModulesInstallable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The fragment is added only on a first start; after recreation the restored one stays.
        // If the extra is missing or is not a CompetitionResponse, onCreate returns before the
        // transaction, so no fragment is added.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    findViewById<FrameLayout>(R.id.competitionItemContainer).id,
                    competitionItemInstance(intent.getParcelableExtra<Parcelable>(COMPETITION_ITEM) as? CompetitionResponse ?: return
                    )
                )
                .commit()
        }
    }

}
