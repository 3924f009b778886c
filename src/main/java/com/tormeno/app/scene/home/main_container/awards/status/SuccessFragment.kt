/*
 * Builds and shows the result screen of a challenge creation. successFragment stores the text in
 * the arguments Bundle under TEXT, and onViewCreated puts it into the status label. The close
 * button finishes the host activity.
 */
package com.tormeno.app.scene.home.main_container.awards.status

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R

/**
 * The same key is written by successFragment and read in onViewCreated.
 */
private const val TEXT = "text"

fun Context.successFragment(text: String): SuccessFragment {
    val args = Bundle()
    val fragment = SuccessFragment()
    args.putString(TEXT, text)
    fragment.arguments = args

    return fragment
}

/**
 * Result screen of a challenge creation: shows the text it was given, and its button closes the
 * screen.
 */
open class SuccessFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_challenge_status, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, or no string under the key, the label shows an empty text.
        view.findViewById<MaterialTextView>(R.id.statusText).text = arguments?.getString(TEXT) ?: ""
        view.findViewById<MaterialButton>(R.id.closeBtn).setOnClickListener {
            // Runs the activity's exit transition, if any, and then finishes it, closing the whole
            // screen rather than popping this fragment.
            requireActivity().supportFinishAfterTransition()
        }
    }
}
