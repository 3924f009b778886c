/*
 * Shows one tab of the news feed in a RecyclerView and acts as the view for NewsPresenter. The tab
 * is stored in the fragment arguments. installModules provides the Api and News modules, and the
 * presenter is injected from that scope. Once the view exists, the fragment asks the presenter to
 * load the tab and binds an adapter over the presenter's repository. Redrawing, opening an item
 * and logging out are triggered by presenter calls.
 */
package com.tormeno.app.scene.home.main_container.news.listing

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.NewsModule
import com.tormeno.app.model.news.NewsItemResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.news.detail.newItemActivity
import com.tormeno.app.scene.home.main_container.news.listing.adapter.NewsItemsAdapterDelegate
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_news.*

import toothpick.Scope

class NewsFragment() : BaseFragment(), Presentable<NewsScene.View, NewsScene.Presenter>, ModulesInstallable, NewsScene.View {

    /**
     * Every tab, not only RECENT, is stored under the "recent" key, and the lazy tab property
     * reads it back from that same key.
     */
    constructor(tab: NewsTab) : this() {
        arguments = Bundle().apply { putSerializable("recent", tab) }
    }

    /**
     * The tab, kept in the arguments so that a fragment the system recreates shows the same one.
     */
    val tab: NewsTab by lazy { arguments?.getSerializable("recent") as NewsTab }

    /**
     * Set by NewsFragment$$MemberInjector from the scope that installModules fills, so it is used
     * only after injection.
     */
    @Inject
    override lateinit var presenter: NewsScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts before the adapter is attached. The adapter reads presenter.repository
        // directly, so results show up once the load callback calls updateList.
        presenter.loadNews(tab)
        rvNews.adapter =
            RecyclerAdapter(
                presenter.repository,
                null,
                NewsItemsAdapterDelegate(presenter)
            )
    }

    override fun logout() {
        // If finishing or starting the authorization screen throws, for example while the fragment
        // is not attached, logout is tried again one second later while a fragment
        // manager holds the fragment.
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            if (fragmentManager != null) Handler().postDelayed({
                logout()
            }, 1000L)
        }
    }

    /**
     * NewsModule receives this fragment, and the presenter is later resolved from this scope.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            NewsModule(this)
        )
    }

    override fun updateList(tab: NewsTab) {
        // The tab argument is ignored. The safe calls make a late callback do nothing once the
        // synthetic rvNews or its adapter is null.
        rvNews?.adapter?.notifyDataSetChanged()
    }

    override fun showNewItem(item: NewsItemResponse) {
        // Opens the detail screen for the tapped item; the presenter calls this from select.
        startActivity(requireContext().newItemActivity(item))
    }

}
