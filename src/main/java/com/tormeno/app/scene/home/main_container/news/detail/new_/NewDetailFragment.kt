/*
 * Shows one news item read from the fragment arguments: the title, a banner image, the body text
 * and, when the item has a video, a section with a cover image and a play button. newItemInstance
 * must be used to create the fragment, because it stores the item under the "new_item" key that
 * newItem reads. All views are filled once, in onViewCreated. Tapping play resets the stored
 * player position and starts the player activity with the video URL.
 */
package com.tormeno.app.scene.home.main_container.news.detail.new_

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.extension.load
import com.tormeno.app.model.news.NewsItemResponse
import com.tormeno.app.scene.home.main_container.player.PlayerActivity
import com.tormeno.app.scene.home.main_container.player.openPlayerActivity
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment

class NewDetailFragment : BaseFragment(), ModulesInstallable{

    /**
     * Read lazily on first access; it is null when the arguments or the key are missing, and every
     * field below uses safe calls, so the screen then shows empty values.
     */
    private val newItem: NewsItemResponse? by lazy {
        arguments?.getParcelable<NewsItemResponse>("new_item")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatImageView>(R.id.imgArrowBack).setOnClickListener {
            // This finishes the whole host activity, with any shared-element return transition,
            // rather than removing only this fragment.
            requireActivity().supportFinishAfterTransition()
        }
        // When the item's n part has no title, the name of its uw part is shown instead.
        requireView().findViewById<MaterialTextView>(R.id.tvTitle).text = newItem?.n?.title ?: newItem?.uw?.name
        requireView().findViewById<ImageView>(R.id.imgNewBanner).load(newItem?.n?.picture?.normal?.let { "https://content.example///$it".replace("///", "/") } ?: "")
        requireView().findViewById<MaterialTextView>(R.id.tvTextDetail).text = newItem?.n?.text
        // The video section is shown only when the item has a video, but the cover below is loaded
        // either way.
        requireView().findViewById<View>(R.id.videoContainer).setVisible(newItem?.n?.video != null)
        requireView().findViewById<AppCompatImageView>(R.id.imgBanner)?.load(
            "https://content.example///${newItem?.n?.videoCover?.normal ?: ""}".replace("///", "/") )
        requireView().findViewById<AppCompatImageView>(R.id.imgPlayButton).setOnClickListener {
            // The playback position held on PlayerActivity is set to 0 before each launch.
            PlayerActivity.mCurrentMillis = 0
            startActivity(
                requireContext().openPlayerActivity(
                newItem?.n?.video?.normal?.let { "https://content.example///$it".replace("///", "/") } ?: ""
            ))
        }
    }
}
