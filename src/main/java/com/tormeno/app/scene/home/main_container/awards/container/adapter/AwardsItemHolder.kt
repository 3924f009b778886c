/*
 * Shows one award tab as a text row inflated from holder_store_award, and lets the presenter set
 * its title and switch it between selected and unselected styles.
 */
package com.tormeno.app.scene.home.main_container.awards.container.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tormeno.app.R
import com.tormeno.core.adapter.holder.ViewHolder

import java.lang.ref.WeakReference

class AwardsItemHolder(
    parent: ViewGroup,
    listener: WeakReference<ViewHolder.OnClickListener>?,
) :
    ViewHolder<ViewHolder.OnClickListener>(parent, listener, R.layout.holder_store_award, true),
    AwardsItemView {

    /**
     * The titleStoreCategory TextView, which shows the tab title and its selection style.
     */
    private val tabTitle = itemView.findViewById(R.id.titleStoreCategory) as TextView

    override fun setTitle(title: String) {
        tabTitle.text = title
    }

    /**
     * Selected tabs get the category background drawable and black text. Unselected tabs lose the
     * background and use the fixed unselected text color. Both properties are set in each branch,
     * so a recycled holder never keeps the style of its previous tab.
     */
    override fun setSelected(selected: Boolean) {
        when(selected){
            true ->{
                tabTitle.background = ContextCompat.getDrawable(itemView.context, R.drawable.ic_bg_store_category)
                tabTitle.setTextColor(Color.BLACK)
            }
            else ->{
                tabTitle.background = null
                tabTitle.setTextColor(Color.parseColor("#AFAFAF"))
            }
        }
    }
}
