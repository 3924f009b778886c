/*
 * Shows the list of available competitions and reacts to the outcome of the presenter's loads.
 * installModules puts ApiModule and an AvailableModule built from this fragment into its Toothpick
 * scope, and the presenter is injected from that scope. The recycler reads the presenter's
 * repository directly and uses a CompetitionAdapterDelegate, which lets the presenter bind each
 * row and handle taps. The presenter reloads on every resume and on contest(), then calls
 * updateAdapter when data exists or emptyScene when the data is empty. A tap reaches openDetail,
 * which starts the detail activity for that competition.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.available

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.AvailableModule
import com.tormeno.app.model.reward.CompetitionResponse
import com.tormeno.app.notification.MessagingService
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.awards.competition.adapter.CompetitionAdapterDelegate
import com.tormeno.app.scene.home.main_container.awards.competition.detail.competitionItemActivity
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import javax.inject.Inject

import toothpick.Scope

class AvailableFragment : BaseFragment(), Presentable<AvailableScene.View, AvailableScene.Presenter>,
  ModulesInstallable, AvailableScene.View, View.OnClickListener,
  MessagingService.MessageReceiver {

  @Inject
  override lateinit var presenter: AvailableScene.Presenter

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_available, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val recyclerView = requireView().findViewById<RecyclerView>(R.id.myCompetitionRecyclerView)
    recyclerView.layoutManager = LinearLayoutManager(requireContext())
    // The adapter shares the presenter's repository, so notifyDataSetChanged in updateAdapter
    // shows whatever the last load stored.
    recyclerView.adapter =
      RecyclerAdapter(presenter.repository, delegate = CompetitionAdapterDelegate(presenter))
  }

  override fun onClick(view: View) {
  }

  /**
   * If finishing or starting the auth screen throws, e.g. while detached, it retries one second
   * later and keeps repeating while a fragment manager holds the fragment, until it succeeds.
   */
  override fun logout() {
    try {
      requireActivity().supportFinishAfterTransition()
      startActivity(requireContext().authorizationIntent(""))
    } catch (e: Exception) {
      if (fragmentManager != null) Handler().postDelayed(
        {
          logout()
        }, 1000
      )
    }
  }

  /**
   * contest() triggers the same reload as onResume.
   */
  override fun contest() {
    presenter.reloadData()
  }

  override fun friends() {
  }

  override fun updateAdapter() {
    // The work runs 300 ms later, and the null check skips it if the view is gone by then. The
    // empty title is looked up in the activity, not in this fragment's view.
    Handler().postDelayed(
      {
        view?.findViewById<RecyclerView>(R.id.myCompetitionRecyclerView)
          ?.let { recyclerView ->
            recyclerView.setVisible(true)
            requireView().findViewById<View>(R.id.todayTitle)
              .setVisible(true)
            activity?.findViewById<MaterialTextView>(R.id.emptyTitle)
              ?.setVisible(false)
            recyclerView.adapter?.notifyDataSetChanged()
          }
      }, 300
    )
  }

  override fun openDetail(competitionResponse: CompetitionResponse) {
    startActivity(requireContext().competitionItemActivity(competitionResponse))
  }

  override fun onResume() {
    super.onResume()
    // Reloads on every return to this screen; the load callback then picks updateAdapter or
    // emptyScene.
    presenter.reloadData()
  }

  override fun installModules(scope: Scope) {
    scope.installModules(
      ApiModule(),
      AvailableModule(this@AvailableFragment)
    )
  }

  /**
   * Hides the list and its heading but leaves the activity's empty title unchanged.
   */
  override fun emptyScene() {
    requireView().findViewById<View>(R.id.todayTitle)
      .setVisible(false)
    requireView().findViewById<View>(R.id.myCompetitionRecyclerView)
      .setVisible(false)
  }
}
