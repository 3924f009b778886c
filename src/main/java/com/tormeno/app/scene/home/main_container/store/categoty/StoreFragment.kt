/*
 * Store screen: category tabs above a list that RecyclerAdapter draws straight from
 * presenter.repository through StoreCategoryAdapterDelegate. Picking a tab sends its text to
 * presenter.changeCategory. The presenter answers through refreshTabs, reloadList, openGoods,
 * openCourse and logout. onResume either reloads the selected category or, while there are no tabs
 * yet, asks the presenter to restore them. openGoods shows or hides a child StoreItemsFragment for
 * a category.
 */
package com.tormeno.app.scene.home.main_container.store.categoty

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.StoreModule
import com.tormeno.app.model.cource.Courses
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.store.categoty.adapter.StoreCategoryAdapterDelegate
import com.tormeno.app.scene.home.main_container.store.preview_item.previewItemActivity
import com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsFragment
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_store.*
import toothpick.Scope

class StoreFragment : BaseFragment(), Presentable<StoreScene.View, StoreScene.Presenter>, ModulesInstallable, View.OnClickListener,
    StoreScene.View {

    @Inject
    override lateinit var presenter: StoreScene.Presenter

    private var currentItem = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_store, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayoutCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab, or one with no text, is sent as an empty category name.
                presenter.changeCategory(tab?.text ?: "")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // The adapter reads presenter.repository itself, so reloadList only has to notify it after
        // the presenter changes that data.
        rvStore.setAdapter(
            RecyclerAdapter(
                presenter.repository,
                null,
                StoreCategoryAdapterDelegate(presenter)
            )
        )

    }

    override fun openCourse(course: Courses) {
        startActivity(requireContext().previewItemActivity(course))
    }

    override fun openGoods(categoryId: String?) {
        // The container is hidden for a null id and shown otherwise. The method stops when the
        // chain yields null, for example when the fragment has no view.
        view?.findViewById<View>(R.id.storeItemsContainer)?.setVisible(categoryId != null) ?: return
        if (categoryId == null) return
        // The child fragment is added once, with commitNow, so the lookup on the next line finds
        // it at once; later calls reuse it and only change its category.
        if (childFragmentManager.findFragmentById(R.id.storeItemsContainer) == null)
            childFragmentManager.beginTransaction().add(R.id.storeItemsContainer, StoreItemsFragment()).commitNow()
        (childFragmentManager.findFragmentById(R.id.storeItemsContainer) as StoreItemsFragment).updateStore(categoryId)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume once the tabs are there: before that, the presenter's first load is
        // still bringing them, and a load for no category would empty the list it fills.
        if (tabLayoutCategory.tabCount != 0) presenter.loadStore(false,
            tabLayoutCategory.getTabAt(tabLayoutCategory.selectedTabPosition)?.text?.toString() ?: ""
        )

        if (tabLayoutCategory.tabCount == 0) {
            presenter.resumeTabs()
        }


    }

    override fun onClick(v: View?) {

    }

    override fun refreshTabs(categoryList: List<String>) {
        // Old tabs are removed first, so the tabs match categoryList one to one and in order.
        if ((tabLayoutCategory?.tabCount ?: 0) != 0) {
            tabLayoutCategory.removeAllTabs()
        }

        categoryList.forEach {
            // Adding into the empty layout selects the first tab, so the listener sends that
            // category to changeCategory.
            tabLayoutCategory?.let {layout ->
                layout.newTab().apply {
                    text = it
                }.also {
                    layout.addTab(it)
                }

            }

        }
    }

    override fun reloadList() {
        rvStore?.adapter?.notifyDataSetChanged()
    }

    override fun logout() {
        try {
            // requireActivity and requireContext throw when the fragment is detached, which leads
            // into the retry below.
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            // Retry later, e.g. while the fragment is not attached yet and a fragment manager holds it
            if (fragmentManager != null) Handler().postDelayed({ logout() }, 1000)
        }
    }

    override fun installModules(scope: Scope) {
        // StoreModule gets this fragment, so the StoreScene.Presenter that the injector later
        // reads from this scope can be bound to it.
        scope.installModules(ApiModule(), StoreModule(this))
    }
}
