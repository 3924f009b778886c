/*
 * Tests the store tab: its category tabs, the prices of the chosen category's courses, and the
 * preview a course row opens. Tabs come in a fixed order, course categories before goods
 * categories, and prices show three decimals.
 */
package com.tormeno.app.store

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.model.cource.Courses
import com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreTest {

    @Test
    fun storeShowsCategoriesAsTabsAndTheChosenCategorysCourses() {
        AppRun.signedIn("Shopper")
        val home = Shop.store()
        val tabs = home.findViewById<TabLayout>(R.id.tabLayoutCategory)
        // Waits until all seven tabs are there, as they may arrive after the first ones.
        val names = AppRun.await { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }.takeIf { it.size == 7 } }
        // course categories, then the goods categories
        assertEquals(listOf("Running", "Strength", "Yoga", "Stretching", "Apparel", "Accessories", "Nutrition"), names)
        val list = home.findViewById<RecyclerView>(R.id.rvStore)
        assertTrue(AppRun.texts(Shop.row(list, "Couch to 5K")).contains("1.000"))

        Shop.selectTab(home, "Yoga")
        val row = Shop.row(list, "Morning Yoga")
        assertTrue(AppRun.texts(row).contains("2.500"))
        // Yoga holds only Morning Yoga, so the list has one row.
        assertEquals(1, list.childCount)

        row.performClick()
        val preview = AppRun.nextStarted(home)
        assertEquals(PreviewItemActivity::class.java.name, preview.component!!.className)
        // The preview receives the course as a parcelable extra under store_item.
        assertEquals("Morning Yoga", preview.getParcelableExtra<Courses>("store_item")!!.name)
    }
}
