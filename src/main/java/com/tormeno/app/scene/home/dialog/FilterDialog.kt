/*
 * Shows a list of filter options as a dialog about 85% of the screen wide. Tapping any option runs
 * the matching constructor lambda and then closes the dialog. The window is made transparent and
 * untitled when the view is inflated, and its size is set again on every resume.
 */
package com.tormeno.app.scene.home.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import kotlin.math.roundToInt

/**
 * Each lambda is the action for one filter option. The caller decides what each one does. The
 * no-argument form is the one the system restores after recreation; its options only close it.
 */
class FilterDialog(
    var name: () -> Unit = {},
    var caloriesLow: () -> Unit = {},
    var caloriesHigh: () -> Unit = {},
    var stepsLow: () -> Unit = {},
    var stepsHigh: () -> Unit = {},
    var sptsLow: () -> Unit = {},
    var sptsHigh: () -> Unit = {},
    var dismiss: () -> Unit = {}
) : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_filter, container, false)
        // The window calls are guarded so that inflation still works when the fragment has no
        // dialog; the transparent background leaves only the layout's own drawing visible.
        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialTextView>(R.id.nameFilter).setOnClickListener {
            name()
            // Here dismiss() resolves to DialogFragment.dismiss, because a member function takes
            // precedence over invoking the property of the same name; so the caller's action runs
            // first and the dialog closes after it.
            dismiss()
        }
        requireView().findViewById<MaterialTextView>(R.id.caloriesLowFilter).setOnClickListener {
            caloriesLow()
            dismiss()
        }
        requireView().findViewById<MaterialTextView>(R.id.caloriesHeightFilter).setOnClickListener {
            caloriesHigh()
            dismiss()
        }
        requireView().findViewById<MaterialTextView>(R.id.stepsLowFilter).setOnClickListener {
            stepsLow()
            dismiss()
        }
        requireView().findViewById<MaterialTextView>(R.id.stepsHeightFilter).setOnClickListener {
            stepsHigh()
            dismiss()
        }
        requireView().findViewById<MaterialTextView>(R.id.sptsLowFilter).setOnClickListener {
            sptsLow()
            dismiss()
        }
        requireView().findViewById<MaterialTextView>(R.id.sptsHeightFilter).setOnClickListener {
            sptsHigh()
            dismiss()
        }
        requireView().findViewById<MaterialTextView>(R.id.dismissFilter).setOnClickListener {
            // The explicit invoke is what reaches the dismiss lambda; a bare dismiss() would only
            // close the dialog.
            dismiss.invoke()
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        val displaymetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        // Width is 85% of the display width rounded to whole pixels, so 1080 px gives 918, and
        // height wraps the content. Setting the size in onResume applies it once the dialog window
        // is shown.
        dialog?.window?.setLayout((displaymetrics.widthPixels * .85).roundToInt(), FrameLayout.LayoutParams.WRAP_CONTENT)

    }

}
