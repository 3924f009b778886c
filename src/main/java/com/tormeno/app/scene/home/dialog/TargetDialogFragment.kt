/*
 * Shows a fixed-width dialog with a slider for a daily kcal target, a live reward estimate, and
 * close and confirm buttons. onCreate applies the dialog style, onCreateView inflates the layout,
 * onViewCreated seeds the slider and wires its listener and both buttons, and onStart sizes the
 * window. Every displayed kcal value and the confirmed result add 100 to the slider progress. The
 * reward shown is that kcal value times 0.0041 Sptc, formatted to two decimals.
 */
package com.tormeno.app.scene.home.dialog

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.tormeno.app.R
import com.tormeno.app.extension.toPx

/**
 * Dialog for picking a daily kcal target; the confirm button passes the chosen value to callback.
 * The no-argument form is the one the system restores after recreation; its callback does nothing.
 */
class TargetDialogFragment(
    var callback: ((Int) -> Unit) = {}
) : DialogFragment() {

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // The window is sized here because DialogFragment shows its dialog in onStart; the
            // width is 350 passed through toPx, and the height follows the content.
            dialog?.window?.setLayout(350.toPx(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which DialogFragment does after
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.TargetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_daily_targer, container, true)
    }

    private fun createGradient(): LinearGradient {
        return LinearGradient(
            0f, 0f, 100f, 50f,
            Color.parseColor("#FD8002"),
            Color.parseColor("#FE5101"), Shader.TileMode.CLAMP
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 20 * 0.41 gives 8.20, the same amount the slider formula yields at its maximum of 2000
        // kcal.
        this.view?.findViewById<AppCompatTextView>(R.id.targetDialogPotentialReward)!!.text =
            "${resources.getString(R.string.you_earned)} ${String.format("%.2f", 20 * 0.41)} Sptc"
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The slider value is offset by 100 kcal, so its range is 100..2000
        this.view?.findViewById<AppCompatSeekBar>(R.id.targetDialogSlider)!!.max = 1900
        // Progress 1100 starts the target at 1200 kcal; the listener is attached only afterwards,
        // so this does not refresh the value or reward text.
        this.view?.findViewById<AppCompatSeekBar>(R.id.targetDialogSlider)!!.progress = 1100
        this.view?.findViewById<AppCompatSeekBar>(R.id.targetDialogSlider)!!
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seek: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    getView()?.findViewById<AppCompatTextView>(R.id.targetDialogValue)!!.text =
                        "${seek?.progress?.plus(100)} ${getString(R.string.label_main_kkal)}"
                    // Example: progress 400 is 500 kcal, and 500 * 0.0041 formats as 2.05.
                    getView()?.findViewById<AppCompatTextView>(R.id.targetDialogPotentialReward)!!.text =
                        "${resources.getString(R.string.you_earned)} ${String.format("%.2f", (progress + 100) * 0.0041)} Sptc"
                }

                override fun onStartTrackingTouch(seek: SeekBar?) {}

                override fun onStopTrackingTouch(seek: SeekBar?) {
                    getView()?.findViewById<AppCompatTextView>(R.id.targetDialogValue)!!.text =
                        "${seek?.progress?.plus(100)} ${getString(R.string.label_main_kkal)}"
                    // After release the reward line switches to the hint string with the same
                    // amount; a null seek bar is treated as progress 1.
                    getView()?.findViewById<AppCompatTextView>(R.id.targetDialogPotentialReward)!!.text =
                        "${resources.getString(R.string.dialog_target_earn_hint)} ${String.format("%.2f", ((seek?.progress ?: 1) + 100) * 0.0041)} Sptc"

                }
            })

        this.view?.findViewById<AppCompatImageView>(R.id.targetDialogCloseBtn)!!
            .setOnClickListener {
                // Closing dismisses without calling callback.
                dialog?.dismiss()
            }
        this.view?.findViewById<AppCompatButton>(R.id.targetDialogConfirmBtn)!!
            .setOnClickListener {
                // Sends the kcal value (progress plus 100) to callback; the apply block dismisses
                // only after callback returns.
                callback.invoke(getView()?.findViewById<AppCompatSeekBar>(R.id.targetDialogSlider)!!.progress.plus(100))
                    .apply {
                        dialog?.dismiss()
                    }
            }
    }
}
