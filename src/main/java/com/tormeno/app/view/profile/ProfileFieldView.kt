/*
 * A labelled input row that inflates a title, an editable value field, an optional image and a
 * clickable container. When built with XML attributes, it sets these up once in init, and setters
 * later change the value, hint, visibility, image and separator color. A text watcher shares the
 * stored hint with setHint: it clears the hint when text is typed and puts it back when text is
 * removed. Long-press copying and click forwarding both reveal the same container, so they can be
 * turned on apart or together.
 */
package com.tormeno.app.view.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.tormeno.app.R

class ProfileFieldView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
        defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {


    private var view: View =
        LayoutInflater.from(context).inflate(R.layout.view_user_field, this, true)

    /**
     * Assigned only when the view is created with attributes; otherwise it stays null.
     */
    var container: LinearLayout? = null

    /**
     * Kept so the text watcher can restore the hint after text is removed.
     */
    private var hint = ""

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileFieldView, 0, 0)
            val title = typedArray.getString(R.styleable.ProfileFieldView_profileFieldTitle)
            val valueText = typedArray.getString(R.styleable.ProfileFieldView_profileFieldText)
            container = view.findViewById<LinearLayout>(R.id.container)
            // Each flag changes the layout's own state only when the attribute differs from the
            // default given here.
            if (!typedArray.getBoolean(R.styleable.ProfileFieldView_profileFieldEnabled, true))
                view.findViewById<TextInputEditText>(R.id.valueField)?.isEnabled = false
            if (!typedArray.getBoolean(R.styleable.ProfileFieldView_profileFieldValueVisible, true))
                view.findViewById<TextInputEditText>(R.id.valueField)?.visibility = INVISIBLE
            if (typedArray.getBoolean(R.styleable.ProfileFieldView_profileFieldImageVisible, false))
                view.findViewById<AppCompatImageView>(R.id.image)?.visibility = VISIBLE
            // Reads the image drawable twice: once to test whether it is present, and once to load
            // it through Glide.
            if (typedArray.getDrawable(R.styleable.ProfileFieldView_profileFieldImage) != null)
                view.findViewById<AppCompatImageView>(R.id.image)?.let {
                    Glide.with(context)
                            .load(typedArray.getDrawable(R.styleable.ProfileFieldView_profileFieldImage))
                            .into(it)

                }
            // Sets the title color only when the attribute gives a color other than the fallback,
            // so the layout's own title color stays otherwise.
            if (typedArray.getColor(R.styleable.ProfileFieldView_profileFieldTitleColor, Color.parseColor("#808080")) != Color.parseColor("#808080")) {
                view.findViewById<AppCompatTextView>(R.id.titleField)
                        .setTextColor(
                                typedArray.getColor(
                                        R.styleable.ProfileFieldView_profileFieldTitleColor,
                                        Color.parseColor("#808080")
                                )
                        )
            }
            // The watcher is attached only when attributes exist, so a view built in code never
            // switches its hint.
            view.findViewById<TextInputEditText>(R.id.valueField).addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // count is the number of characters inserted by this change, not the field's
                    // length, so any insertion clears the hint and any deletion restores it.
                    if (count>0){
                        view.findViewById<TextInputEditText>(R.id.valueField).hint = ""
                    }else{
                        view.findViewById<TextInputEditText>(R.id.valueField).hint = hint
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
            view.findViewById<AppCompatTextView>(R.id.titleField).text = title
            view.findViewById<TextInputEditText>(R.id.valueField).inputType =
                typedArray.getInt(R.styleable.ProfileFieldView_profileFieldInputType, 0)
            // Runs after the watcher is attached, so a non-empty starting value already clears the
            // hint.
            view.findViewById<TextInputEditText>(R.id.valueField).setText(valueText)
            typedArray.recycle()
        }
    }

    fun getValue(): String {
        // If the field is missing, text is null and toString yields the string "null".
        return view.findViewById<TextInputEditText>(R.id.valueField)?.text.toString()
    }

    /**
     * Returns null when the field cannot be found, and Unit otherwise.
     */
    fun setValue(value: String): Unit? {
        return view.findViewById<TextInputEditText>(R.id.valueField)?.setText(value)
    }

    /**
     * Hiding uses GONE, so the field gives up its space, unlike the INVISIBLE set from the
     * attribute.
     */
    fun setVisibleValue(visibility: Boolean) {
        if (visibility)
            view.findViewById<TextInputEditText>(R.id.valueField)?.visibility = VISIBLE
        else
            view.findViewById<TextInputEditText>(R.id.valueField)?.visibility = GONE
    }

    fun setImage(drawable: Int) {
        Glide.with(context)
                .load(drawable)
            .into(view.findViewById<AppCompatImageView>(R.id.image) ?: return)
    }

    fun setVisibleImage(visibility: Boolean) {
        if (visibility)
            view.findViewById<AppCompatImageView>(R.id.image)?.visibility = VISIBLE
        else
            view.findViewById<AppCompatImageView>(R.id.image)?.visibility = GONE
    }

    /**
     * Copies the current value under a fixed clip label and shows a toast; returning false leaves
     * the long press unconsumed, so other long-click handling may still run.
     */
    fun setLongClickListener() {
        view.findViewById<LinearLayout>(R.id.longContainer).visibility= VISIBLE
        view.findViewById<LinearLayout>(R.id.longContainer).setOnLongClickListener {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Number wallet", getValue())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, context.getString(R.string.copy_text), Toast.LENGTH_SHORT).show()
            return@setOnLongClickListener false
        }
    }
    /**
     * The wrapped listener always receives the container as the clicked view.
     */
    fun setClickListener(listener:View.OnClickListener) {
        view.findViewById<LinearLayout>(R.id.longContainer).visibility= VISIBLE
        view.findViewById<LinearLayout>(R.id.longContainer).setOnClickListener {
            listener.onClick(view.findViewById<LinearLayout>(R.id.longContainer))
        }
    }

    /**
     * Storing the hint lets the watcher put it back after the field's text is deleted.
     */
    fun setHint(hint:String) {
        this.hint = hint
        view.findViewById<TextInputEditText>(R.id.valueField).hint = hint
    }

    fun setColorSeparator(color:Int) {
        // Searches from this view rather than the inflated one; both hold the same children.
        findViewById<View>(R.id.separator).setBackgroundColor(color)
    }
}
