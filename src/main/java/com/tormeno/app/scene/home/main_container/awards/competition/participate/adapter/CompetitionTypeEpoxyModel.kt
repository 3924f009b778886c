/*
 * Shows a heading row in an Epoxy list: bind copies the title attribute into the single text view
 * of the holder_competition_item_type layout.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.participate.adapter

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.presentation.KotlinEpoxyHolder

@EpoxyModelClass
abstract class CompetitionTypeEpoxyModel : EpoxyModelWithHolder<CompetitionTypeEpoxyModel.Holder>() {

    /**
     * Must be set through the generated builder before bind runs, since it is lateinit.
     */
    @EpoxyAttribute lateinit var title: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.tvTitle.text = title
    }

    override fun getDefaultLayout(): Int = R.layout.holder_competition_item_type

    class Holder : KotlinEpoxyHolder() {
        val tvTitle by bind<MaterialTextView>(R.id.tvTitle)
    }
}
