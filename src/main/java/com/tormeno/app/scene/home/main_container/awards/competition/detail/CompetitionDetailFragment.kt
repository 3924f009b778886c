/*
 * Shows one competition passed in as a parcelable argument: it fills the banner, title, goal,
 * cost, prize and date fields from it and picks at most one label for the action button. On view
 * creation it asks the presenter for participants, and the presenter answers through
 * successReceiveParticipant, which lists either only the winners or everyone. A button click is
 * routed to join, cancel or leave by matching the button's current text against the same string
 * resources onViewCreated set, so the two places must use identical labels. logout, noMoneyForJoin
 * and successJoin are further presenter callbacks, and installModules provides the bindings the
 * presenter is injected from.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.detail

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.CompetitionDetailModule
import com.tormeno.app.model.participants.ParticipantsItem
import com.tormeno.app.model.reward.CompetitionResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.awards.competition.detail.adapter.ParticipantsAdapter
import com.tormeno.app.utils.TimeUtils
import com.tormeno.app.view.profile.ProfileFieldView
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import toothpick.Scope

class CompetitionDetailFragment : BaseFragment(),
    Presentable<CompetitionDetailScene.View, CompetitionDetailScene.Presenter>, ModulesInstallable,
    CompetitionDetailScene.View, View.OnClickListener {

    /**
     * Set by the scope's member injector; being lateinit, it must be assigned before onViewCreated
     * calls it.
     */
    @Inject
    override lateinit var presenter: CompetitionDetailScene.Presenter
    /**
     * Stays empty until onViewCreated runs, and also when the item has no id; every presenter call
     * from onClick passes it as is.
     */
    private var competitionId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_competition_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.connectToChallenge).setOnClickListener(this)
        // The !! throws if the bundle lacks "competition_item", so the fragment has to be built
        // through competitionItemInstance.
        val challenge: CompetitionResponse = arguments?.getParcelable("competition_item")!!
        competitionId = challenge.id ?: ""
        presenter.getParticipants(competitionId)
        // The base address and the picture path are joined, and the triple slash at the join is
        // collapsed to one.
        Glide.with(requireContext()).load(
            ("https://stage.api.example///" + challenge.picture?.normal).replace("///", "/")
        ).into(view.findViewById<ImageView>(R.id.imContestBanner))
        view.findViewById<MaterialTextView>(R.id.tvTitle).text = challenge.name ?: ""
        // Integer division truncates: 2,500,000 shows "2", and a null value falls back to 1, which
        // shows "0".
        view.findViewById<ProfileFieldView>(R.id.challengeGoal)
            .setValue("${(challenge.calories ?: 1) / 1000000}")
        // Integer division truncates: 12,345 steps shows "12".
        view.findViewById<ProfileFieldView>(R.id.challengeGoalInSteps)
            .setValue("${(challenge.steps ?: 0) / 1000}")
        // Floating division followed by %.0f rounds half up: a cost of 1500 gives 1.5, which shows
        // "2".
        view.findViewById<ProfileFieldView>(R.id.challengeCoast)
            .setValue("${String.format("%.0f", (challenge.cost ?: 0) / 1000.0)} ${getString(R.string.spts)}")
        // The prize is participants times cost: 4 × 2500 = 10000, which after the division below
        // shows "10".
        val prize = "${(challenge.participants ?: 1) * (challenge.cost ?: 1)}"
        val prizeText = String.format("%.0f", (prize.toDouble() / 1000))
            .plus(" ${getString(R.string.spts)}")
        view.findViewById<ProfileFieldView>(R.id.challengePrize).setValue(prizeText)
        // parseDate returns null on a malformed timestamp, which appears as an empty field.
        val startDateText = parseDate(challenge.startAt ?: "")
        view.findViewById<ProfileFieldView>(R.id.startDate).setValue(startDateText ?: "")
        val endDateText = parseDate(challenge.endAt ?: "")
        view.findViewById<ProfileFieldView>(R.id.endDate).setValue(endDateText ?: "")
        // The when blocks run in order and each match returns, so the first case wins: an owner
        // before the start always sees Cancel, never Connect.
        when {
            (challenge.owner ?: false) && TimeUtils.getMillisecond(challenge.startAt ?: "") > Calendar.getInstance().timeInMillis -> {
                requireView().findViewById<MaterialButton>(R.id.connectToChallenge).text =
                    getString(R.string.cancel)
                requireView().findViewById<MaterialButton>(R.id.connectToChallenge)
                    .setVisible(true)
                return
            }
        }
        when {
            // A participant who is not the owner and joined before the start gets Leave.
            !(challenge.owner ?: false) && (challenge.joined
                ?: false) && TimeUtils.getMillisecond(challenge.startAt ?: "") > Calendar.getInstance().timeInMillis -> {
                requireView().findViewById<MaterialButton>(R.id.connectToChallenge).text =
                    getString(R.string.leave_competition)
                requireView().findViewById<MaterialButton>(R.id.connectToChallenge)
                    .setVisible(true)
                return
            }
        }
        when {
            // Not joined and before the end, which includes a competition already running, gives
            // Connect.
            !(challenge.joined ?: false) && TimeUtils.getMillisecond(challenge.endAt ?: "") > Calendar.getInstance().timeInMillis -> {
                requireView().findViewById<MaterialButton>(R.id.connectToChallenge).text =
                    getString(R.string.connect)
                requireView().findViewById<MaterialButton>(R.id.connectToChallenge)
                    .setVisible(true)
                return
            }
        }
        when {
            (challenge.joined
                ?: false) && TimeUtils.getMillisecond(challenge.startAt ?: "") < Calendar.getInstance().timeInMillis -> {
                // Reached only when no button case matched, so a joined user after the start gets
                // the in-practice marker, and the button keeps its layout visibility.
                requireView().findViewById<View>(R.id.inPractice).setVisible(true)
            }
        }
    }

    /**
     * Reads the item from the arguments again instead of keeping it in a field, so it depends on
     * the same bundle key as onViewCreated.
     */
    override fun successReceiveParticipant(listParticipants: List<ParticipantsItem>) {
        val challenge: CompetitionResponse? = arguments?.getParcelable("competition_item")
        if (challenge != null) {
            // Only the exact status "finished" switches the list to winners; any other value or a
            // null status lists everyone.
            when (challenge.status) {
                "finished" -> {
                    val winners = ArrayList<ParticipantsItem>()
                    listParticipants.forEach {
                        // The winner flag is nullable, so null counts as not a winner.
                        if (it.winner == true) {
                            winners.add(it)
                        }
                    }
                    requireView().findViewById<MaterialTextView>(R.id.tvParticipantCount).text =
                        resources.getString(R.string.winners_count, "${winners.size}")
                    val adapter = ParticipantsAdapter()
                    adapter.submitList(winners)
                    requireView().findViewById<RecyclerView>(R.id.rvParticipant).adapter = adapter
                }
                else -> {
                    // The count picks the plural form and is also substituted into the text, for
                    // example 1 gives the singular form.
                    requireView().findViewById<MaterialTextView>(R.id.tvParticipantCount).text =
                        resources.getQuantityString(
                            R.plurals.participant,
                            listParticipants.size,
                            listParticipants.size
                        )
                    // A new adapter is attached on every callback, which replaces whatever list
                    // was shown before.
                    val adapter = ParticipantsAdapter()
                    adapter.submitList(listParticipants)
                    requireView().findViewById<RecyclerView>(R.id.rvParticipant).adapter = adapter
                }
            }
        }
    }

    override fun logout() {
        try {
            // Closes the hosting activity, then opens authorization with an empty argument; either
            // call can throw if the fragment is detached.
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            // Retry while a fragment manager holds the fragment, in case it is attached again
            if (fragmentManager != null) Handler().postDelayed({
                logout()
            }, 1000)
        }
    }

    override fun noMoneyForJoin() {
        Toast.makeText(requireContext(), getString(R.string.not_enough_money), Toast.LENGTH_SHORT)
            .show()
    }

    override fun successJoin() {
        // Closes the hosting activity, so the calling screen is shown again.
        requireActivity().supportFinishAfterTransition()
    }

    override fun onClick(v: View?) {
        if (v == view?.findViewById<AppCompatImageView>(R.id.backBtn))
            requireActivity().supportFinishAfterTransition()
        else {
            if (v == view?.findViewById<MaterialButton>(R.id.connectToChallenge)) {
                // The button text is the only record of which action applies, and a text matching
                // none of the three labels does nothing.
                when (requireView().findViewById<MaterialButton>(R.id.connectToChallenge).text) {
                    getString(R.string.connect) -> {
                        presenter.joinToChallenge(competitionId)
                    }
                    getString(R.string.cancel) -> {
                        presenter.cancelChallenge(competitionId)
                    }
                    getString(R.string.leave_competition) -> {
                        presenter.leaveFromChallenge(competitionId)
                    }
                }
            }
        }
    }

    /**
     * Reorders the server's UTC timestamp to day.month.year hour:minute in the device's zone.
     * Returns null on ParseException.
     */
    private fun parseDate(time: String): String? {
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        val outputPattern = "dd.MM.yyyy HH:mm"
        // Only the input is read as UTC; the output format uses the device's default zone and
        // locale.
        val inputFormat = SimpleDateFormat(inputPattern).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val outputFormat = SimpleDateFormat(outputPattern)
        var date: Date?
        var str: String? = null

        try {
            // Only ParseException is caught, and in that case str stays null.
            date = inputFormat.parse(time)
            str = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return str
    }

    /**
     * Installs the API bindings and a module built with this fragment, from which the presenter is
     * resolved.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            CompetitionDetailModule(this)
        )
    }

}
