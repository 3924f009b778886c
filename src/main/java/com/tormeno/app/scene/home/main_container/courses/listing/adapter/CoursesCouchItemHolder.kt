/*
 * Shows one course row. It fills in the name, the cover image, the price and the total earned,
 * which is price times copies sold. Prices arrive scaled by 1000 and are scaled back here, so this
 * must stay in step with the presenter's multiplication by 1000.
 */
package com.tormeno.app.scene.home.main_container.courses.listing.adapter

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.extension.load
import com.tormeno.app.model.courses.CoursesCouchResponse
import com.tormeno.core.adapter.holder.ViewHolder
import java.lang.ref.WeakReference
import java.util.Locale

class CoursesCouchItemHolder(
    parent: ViewGroup,
    listener: WeakReference<ViewHolder.OnClickListener>
) : ViewHolder<ViewHolder.OnClickListener>(parent, listener, R.layout.holder_course_couch, true), CoursesCouchItemView {

    private val imgBanner: AppCompatImageView = itemView.findViewById(R.id.imgBanner)
    private val tvName: MaterialTextView = itemView.findViewById(R.id.tvName)
    private val tvStatistics: MaterialTextView = itemView.findViewById(R.id.tvStatistics)
    private val tvPrice: MaterialTextView = itemView.findViewById(R.id.tvPrice)

    override fun setCouchCourse(course: CoursesCouchResponse) {
        tvName.text = course.name
        // Without a tiny cover, an empty address is passed. The replace step collapses a tripled
        // slash that forms when the path itself starts with a slash.
        imgBanner.load(
            course.cover?.tiny?.let { ("https://stage.api.courses.example//" + it).replace("///", "/") }.orEmpty()
        ) {}
        // Prices are stored multiplied by 1000
        val price = course.price?.let { it / 1000.0 } ?: 0.0
        // A null or zero price both print as "0". Otherwise "%.0f" rounds to a whole number, so a
        // stored 25400 becomes 25.4 and prints as "25".
        tvPrice.text = when(price != 0.0) {
            true -> "${String.format(Locale.US, "%.0f", price)} ${context.getString(R.string.beans_label)}"
            false -> "0 ${context.getString(R.string.beans_label)}"
        }
        val soldQuantity = course.soldQuantity ?: 0
        // Both values must be nonzero to show real figures. For example, price 25.0 and 4 sold
        // give "100" and "4". Any zero gives "0" and "0".
        tvStatistics.text = when(price != 0.0 && soldQuantity != 0) {
            true -> context.getString(
                R.string.courses_stats,
                String.format(Locale.US, "%.0f", (price * soldQuantity)),
                soldQuantity.toString()
            )
            false -> context.getString(R.string.courses_stats, "0", "0")
        }
    }
}
