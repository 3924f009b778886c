package com.tormeno.app.scene.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.extension.load

private const val IMAGE = "image"
private const val TEXT = "text"

/**
 * Image, text and both callbacks arrive through the constructor; the page only shows content and
 * reports taps, and navigation is decided by whoever supplies next and skip. Image and text are
 * kept in the arguments, so a page the system restores shows the same content; the callbacks
 * can't be kept there, so a restored page uses those of the page its activity built anew with the
 * same image.
 */
class OnboardingFragment() : Fragment() {

    val image: Int get() = requireArguments().getInt(IMAGE)
    val text: String get() = requireArguments().getString(TEXT) ?: ""
    private var next: (() -> Unit)? = null
    private var skip: (() -> Unit)? = null

    constructor(image: Int, text: String, next: () -> Unit, skip: () -> Unit) : this() {
        arguments = Bundle().apply {
            putInt(IMAGE, image)
            putString(TEXT, text)
        }
        this.next = next
        this.skip = skip
    }

    private fun rebuilt(): OnboardingFragment? =
        (activity?.findViewById<ViewPager2>(R.id.vpOnboarding)?.adapter as? OnboardingPagerAdapter)?.list
            ?.firstOrNull { it is OnboardingFragment && it.image == image } as? OnboardingFragment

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
        requireView().findViewById<MaterialButton>(R.id.btnNext)
            .setOnClickListener { (next ?: rebuilt()?.next)?.invoke() }
        requireView().findViewById<MaterialTextView>(R.id.tvSkip)
            .setOnClickListener { (skip ?: rebuilt()?.skip)?.invoke() }
    }
}
