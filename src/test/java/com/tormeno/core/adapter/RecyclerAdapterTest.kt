/*
 * Tests RecyclerAdapter with one PresenterAdapterDelegate: rows are bound by a presenter that also
 * supplies the data, and clicks reach the delegate with the row's position. Rows holds three
 * strings and writes each into a RowHolder through RowView; RowDelegate makes the holders and
 * records clicks. The list is measured and laid out by hand so its rows exist without a real
 * frame.
 */
package com.tormeno.core.adapter

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak
import com.tormeno.core.presentation.ItemView
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

interface RowView : ItemView {
    fun setTitle(title: String)
}

/**
 * Uses the platform's single-TextView row layout, so itemView is that TextView.
 */
class RowHolder(parent: ViewGroup, listener: WeakReference<ViewHolder.OnClickListener>) :
    ViewHolder<ViewHolder.OnClickListener>(parent, listener, android.R.layout.simple_list_item_1, true), RowView {
    override fun setTitle(title: String) {
        (itemView as TextView).text = title
    }
}

class Rows : DataProvider<String>, ItemViewPresenter<RowView> {
    override val data = mutableListOf("a", "b", "c")
    /**
     * Writes the string at position into the row.
     */
    override fun present(view: RowView, position: Int) = view.setTitle(data[position])
}

class RowDelegate(presenter: Rows) : PresenterAdapterDelegate<RowView, RowHolder>(null, presenter),
    ViewHolder.OnClickListener {
    val clicks = mutableListOf<Int>()
    /**
     * The holder gets only a weak reference to the delegate; the test's delegate variable keeps it
     * alive.
     */
    override fun onCreateTypedViewHolder(parent: ViewGroup) = RowHolder(parent, weak(this))
    /**
     * Records positions in click order.
     */
    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        clicks.add(position)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecyclerAdapterTest {

    @Test
    fun bindsEachItemThroughItsPresenterAndReportsClicksWithPosition() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rows = Rows()
        val delegate = RowDelegate(rows)
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            // Adapter over rows with the single delegate.
            adapter = RecyclerAdapter(rows, null, delegate)
        }
        activity.setContentView(list)
        // An exact 480 by 800 leaves room for all three rows, so every item gets a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)

        assertEquals(listOf("a", "b", "c"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        list.getChildAt(2).performClick()
        list.getChildAt(1).performClick()
        // Clicks come back in the order made, each with its row's position.
        assertEquals(listOf(2, 1), delegate.clicks)
    }
}
