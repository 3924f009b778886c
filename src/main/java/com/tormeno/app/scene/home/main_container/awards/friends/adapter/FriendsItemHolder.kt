/*
 * Shows one friends-list row in one of three layouts: a friend's entry, a section divider, or the
 * current user's summary header. The presenter drives the row through the FriendsItemView setters.
 * setName, setDividerText and setHeaderSelf each set the visibility of all three containers, so on
 * a recycled holder the last of them to run decides what shows. Avatars load through Glide from a
 * fixed base URL, and clicks go to the listener passed to the ViewHolder superclass.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.model.friends.FriendsResponse
import com.tormeno.app.model.friends.TypeFriends
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.setVisible
import xyz.schwaab.avvylib.AvatarView
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The base ends in two slashes, and setAvatar relies on that when it joins the path.
 */
private const val IMAGE_URL = "https://stage.api.rewards.example//"
private const val ZERO = 0

class FriendsItemHolder(
    parent: ViewGroup,
    listener: WeakReference<ViewHolder.OnClickListener>
) : ViewHolder<ViewHolder.OnClickListener>(
    parent,
    listener,
    R.layout.holder_friends_item,
    true
), FriendsItemView {

    private val userAvatar: AvatarView = itemView.findViewById(R.id.userAvatar)
    private val userName: MaterialTextView = itemView.findViewById(R.id.userName)
    private val calories: MaterialTextView = itemView.findViewById(R.id.calories)
    private val sectionDivider: MaterialTextView = itemView.findViewById(R.id.sectionDivider)
    private val userContainer: ConstraintLayout = itemView.findViewById(R.id.userContainer)
    private val spts: MaterialTextView = itemView.findViewById(R.id.spts)
    private val headerContainer: ConstraintLayout = itemView.findViewById(R.id.headerContainer)
    private val tvCaloriesCountBig: MaterialTextView =
        itemView.findViewById(R.id.tvCaloriesCountBig)
    private val tvCaloriesCount: MaterialTextView = itemView.findViewById(R.id.tvCaloriesCount)
    private val tvBeansCount: MaterialTextView = itemView.findViewById(R.id.tvBeansCount)

    override fun setType(type: TypeFriends) {

    }

    override fun setName(name: String) {
        userContainer.setVisible(true)
        sectionDivider.setVisible(false)
        headerContainer.setVisible(false)
        userName.text = name
    }

    override fun setAvatar(path: String) {
        // Joining adds one more slash, so the base's two plus this one make three, which collapse
        // to one. For example, "avatars/a.png" ends up one slash after the host.
        val fullImagePath = "$IMAGE_URL/$path".replace("///", "/")
        Glide.with(itemView.context)
            .load(fullImagePath)
            .placeholder(R.drawable.ic_good_mood_emoticon)
            .into(userAvatar)
    }

    override fun setDividerText(titleSection: String) {
        sectionDivider.text = titleSection
        userContainer.setVisible(false)
        headerContainer.setVisible(false)
        sectionDivider.setVisible(true)
    }

    /**
     * The value is shown as given, followed by a space and the localized unit string.
     */
    override fun setCalories(calories: String) {
        this.calories.text = "$calories ${itemView.resources.getString(R.string.kcal)}"
    }

    override fun setSpts(spts: String) {
        this.spts.text = "$spts ${itemView.resources.getString(R.string.spts)}"
    }

    override fun setHeaderSelf(item: FriendsResponse) {
        userContainer.setVisible(false)
        sectionDivider.setVisible(false)
        headerContainer.setVisible(true)
        // A null or non-positive total shows "0.0". Otherwise the total is divided by 1,000,000
        // and formatted with one decimal, so 1,500,000 shows "1.5". Locale.US keeps the dot as the
        // decimal separator.
        if ((item.calories ?: 0L) > 0L) {
            tvCaloriesCountBig.text = String.format(
                Locale.US,
                "%.1f",
                ((item.calories?.toDouble()) ?: 0.0) / 1000000
            )
            tvCaloriesCount.text = String.format(
                Locale.US,
                "%.1f",
                ((item.calories?.toDouble()) ?: 0.0) / 1000000
            )
        } else {
            tvCaloriesCountBig.text = "0.0"
        }

        // Coins are divided by 1000 and shown with three decimals, so 12345 shows "12.345". A null
        // or non-positive value shows "0.000".
        if ((item.coins ?: ZERO) > ZERO) {
            tvBeansCount.text =
                String.format(Locale.US, "%.3f", ((item.coins?.toDouble()) ?: 0.0) / 1000)
        } else {
            tvBeansCount.text = "0.000"
        }
    }


}
