/*
 * Binds one competition row in an Epoxy list: the attributes set through the generated builder are
 * written into the holder's views each time bind runs. Glide loads the image into the avatar view,
 * and the title and date strings go straight into their text views. spts is rounded to a whole
 * number and followed by a localised unit label. Tapping the card runs the click lambda that came
 * with the model.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.participate.adapter

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.presentation.KotlinEpoxyHolder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import xyz.schwaab.avvylib.AvatarView

@EpoxyModelClass
abstract class CompetitionItemEpoxyModel : EpoxyModelWithHolder<CompetitionItemEpoxyModel.Holder>() {

    /**
     * All lateinit attributes must be set before bind, or reading them throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute lateinit var imagePath: String
    @EpoxyAttribute lateinit var title: String
    @EpoxyAttribute lateinit var date: String
    @EpoxyAttribute open var spts: Double = 0.0
    @EpoxyAttribute
    lateinit var click: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // the "///" separator is stripped, so the image path is appended right after the host
        Glide.with(holder.challengeImage.context)
            .load("https://stage.api.example///$imagePath".replace("///","")).into(holder.challengeImage)

        holder.competitionTitle.text = title
        holder.competitionGoal.text = date
        // %.0f rounds to no decimals in the default locale, so spts 12.6 shows as "13" followed by
        // the spts string resource.
        holder.competitionSpts.text = "${String.format("%.0f", spts)} ${holder.competitionSpts.resources.getString(R.string.spts)}"
        // The listener is replaced on every bind, so a recycled card runs the click of the model
        // currently bound to it.
        holder.vContainer.setOnClickListener {
            click()
        }
    }

    private fun parseDate(time: String): String? {
        val outputPattern =if (Locale.getDefault().language=="zh") "yyyy/MM/dd" else "MMMM, dd yyyy"
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(outputPattern)
        var date: Date? = null
        var str: String? = null

        try {
            date = inputFormat.parse(time)
            str = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return str
    }

    override fun getDefaultLayout(): Int = R.layout.holder_competition_item

    /**
     * Each id bound here must exist in holder_competition_item, the layout getDefaultLayout
     * returns for this model.
     */
    class Holder : KotlinEpoxyHolder() {
        val challengeImage : AvatarView by bind(R.id.challengeImage)
        val competitionTitle: MaterialTextView by bind(R.id.competitionTitle)
        val competitionGoal: MaterialTextView by bind(R.id.competitionGoal)
        val competitionSpts: MaterialTextView by bind(R.id.competitionSpts)
        val vContainer : MaterialCardView by bind(R.id.vContainer)

    }
}
