package com.tormeno.app.scene.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.extension.load

/**
 * Image, text and both callbacks arrive through the constructor; the page only shows content and
 * reports taps, and navigation is decided by whoever supplies next and skip.
 */
class OnboardingFragment(
    val image: Int,
    val text: String,
    private val next: () -> Unit,
    private val skip: () -> Unit
) : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here, because the pager's container adds the page view itself.
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // image is a drawable resource id, loaded through the same load extension as the course
        // banners.
        requireView().findViewById<ImageView>(R.id.imgBanner).load(image)
        requireView().findViewById<MaterialTextView>(R.id.tvTitle).text = text
        requireView().findViewById<MaterialButton>(R.id.btnNext).setOnClickListener { next() }
        requireView().findViewById<MaterialTextView>(R.id.tvSkip)
            .setOnClickListener { skip() }
    }
}
