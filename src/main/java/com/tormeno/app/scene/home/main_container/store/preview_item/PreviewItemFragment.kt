/*
 * Shows one Courses item, read from the fragment arguments, as a preview with a banner, title,
 * description, video count, buy button and video list. installModules binds ApiModule and a
 * PreviewItemModule that receives this fragment. onViewCreated then uses the injected presenter to
 * load videos and feed the list. The presenter answers through the View methods. updateList
 * redraws the list, successPay hides the buy button, paymentError shows a toast, openVideoPlayer
 * starts playback and logout leaves for authorization.
 */
package com.tormeno.app.scene.home.main_container.store.preview_item

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.PreviewItemModule
import com.tormeno.app.extension.load
import com.tormeno.app.model.cource.Courses
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.player.PlayerActivity
import com.tormeno.app.scene.home.main_container.player.openPlayerActivity
import com.tormeno.app.scene.home.main_container.store.preview_item.adapter.CourseVideoAdapterDelegate
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import java.util.Locale

import javax.inject.Inject

import toothpick.Scope

class PreviewItemFragment : BaseFragment(), Presentable<PreviewItemScene.View, PreviewItemScene.Presenter>,
    ModulesInstallable,
    PreviewItemScene.View, View.OnClickListener {

    @Inject
    override lateinit var presenter: PreviewItemScene.Presenter

    /**
     * Read once from the arguments under the key previewItemInstance writes. If the item is null,
     * every field below falls back to empty text or zero, the buy click does nothing and no videos
     * load.
     */
    private val storeItem: Courses? by lazy {
        arguments?.getParcelable("store_item")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preview_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnBuy: View = requireView().findViewById(R.id.btnBuy)
        // A missing item counts as not owned, so the button shows.
        btnBuy.setVisible(!(storeItem?.isMy ?: false))

        val buyButton: MaterialButton = requireView().findViewById(R.id.btnBuy)

        // The price is shown in thousandths with two decimals in US format. For example, 12500
        // gives 12.50, and 999 rounds to 1.00. A zero, negative or missing price shows 0.00.
        val price = if ((storeItem?.price ?: 0) > 0) {
            String.format(
                Locale.US,
                "%.2f", (storeItem?.price ?: 1).toDouble() / 1000
            )
        } else {
            "0.00"
        }

        buyButton.text = getString(R.string.buy_for_beans, price)
        buyButton.setOnClickListener {
            // The click does nothing without an id. The raw stored price, which may be null, is
            // passed instead of the formatted text.
            presenter.buyCourse(id = storeItem?.id ?: return@setOnClickListener, storeItem?.price)
        }

        // Videos load only when the item has an id, and the owned flag is passed along.
        storeItem?.id?.let {
            presenter.loadVideos(it, storeItem?.isMy ?: false)
        }

        val backBtn: AppCompatImageView = requireView().findViewById(R.id.backBtn)
        backBtn.setOnClickListener {
            requireActivity().supportFinishAfterTransition()
        }

        val imgBanner: ImageView = requireView().findViewById(R.id.imgBanner)

        // The host and the cover path are joined by "///", which replace turns into one slash. For
        // example, cover img/a.jpg gives host/img/a.jpg. A missing cover leaves just the host with
        // a trailing slash.
        imgBanner.load(
            "https://stage.api.example///${storeItem?.cover?.normal ?: ""}".replace(
                "///",
                "/",
                false
            )
        )

        val tvTitleCourse: MaterialTextView = requireView().findViewById(R.id.tvTitleCourse)
        tvTitleCourse.text = storeItem?.name ?: ""

        val tvDescriptionCourse: MaterialTextView =
            requireView().findViewById(R.id.tvDescriptionCourse)
        tvDescriptionCourse.text = storeItem?.desc ?: ""

        val tvVideoCounter: MaterialTextView = requireView().findViewById(R.id.tvVideoCounter)
        tvVideoCounter.text =
            getString(R.string.video_counter, (storeItem?.videosQuantity ?: 0).toString())

        // Rows come straight from presenter.repository, so updateList only needs to notify this
        // adapter.
        requireView().findViewById<RecyclerView>(R.id.rvVideosCourse).adapter = RecyclerAdapter(
            dataProvider = presenter.repository,
            delegate = CourseVideoAdapterDelegate(presenter = presenter)
        )

    }

    override fun paymentError() {
        Toast.makeText(requireContext(), getString(R.string.payment_error), Toast.LENGTH_SHORT).show()
    }

    override fun updateList() {
        // The nullable lookups make a call after the view is destroyed do nothing.
        view?.findViewById<RecyclerView>(R.id.rvVideosCourse)?.adapter?.notifyDataSetChanged()
    }

    override fun successPay() {
        val btnBuy: View = requireView().findViewById(R.id.btnBuy)
        btnBuy.setVisible(false)
    }

    override fun openVideoPlayer(videoPath: String) {
        // Clears the PlayerActivity-wide mCurrentMillis before the new player opens.
        PlayerActivity.mCurrentMillis = 0L
        startActivity(
            requireContext().openPlayerActivity(
                videoLink = videoPath
            )
        )
    }

    override fun installModules(scope: Scope) {
        // PreviewItemModule receives this fragment itself as the screen's View.
        scope.installModules(ApiModule(), PreviewItemModule(fragment = this))
    }

    override fun onClick(v: View?) {

    }

    /**
     * Closes this screen and opens authorization. If either call throws, it reposts itself every
     * second while a fragment manager holds the fragment.
     */
    override fun logout() {
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            if (fragmentManager != null) Handler().postDelayed({ logout() }, 1000L)
        }
    }
}
