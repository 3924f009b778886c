/*
 * Tests the store's goods grid and the cart using Shop's store, selectTab, row and recreated
 * helpers. stored() reads the default Realm's StoreCategoryItemRealm records as a name-to-count
 * map, so the tests check what the cart persisted, not only what the screen shows. The asserted
 * prices are 2.50 for the water bottle and 1.50 for the fitness band, and the totals follow from
 * them. openCart() starts the program again before opening the cart, which is how the last cart
 * steps show that counts survive a restart.
 */
package com.tormeno.app.store

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.cart.CartActivity
import com.tormeno.app.scene.cart.CartFragment
import com.tormeno.app.scene.cart.cartIntent
import com.tormeno.app.model.store.StoreCategoryItemResponse
import com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsFragment
import androidx.appcompat.app.AppCompatActivity
import com.tormeno.app.model.realm.StoreCategoryItemRealm
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartTest {

    /**
     * Maps each stored good's name to its count; if two records shared a name, the later one would
     * win.
     */
    private fun stored() = Realm.getDefaultInstance().where(StoreCategoryItemRealm::class.java).findAll().associate { it.name to it.count }

    /** Starts the program again and opens the cart from the home screen's cart icon. */
    private fun openCart(): Activity {
        val home = AppRun.start()
        home.findViewById<View>(R.id.cartIcon).performClick()
        return AppRun.open(AppRun.nextStarted(home))
    }

    @Test
    fun goodsOfACategoryShowInAGridAndATapPutsTheGoodInTheCart() {
        AppRun.signedIn("Goods")
        val home = Shop.store()
        Shop.selectTab(home, "Accessories")
        val grid = home.findViewById<RecyclerView>(R.id.storeItemsList)
        assertTrue(AppRun.texts(Shop.row(grid, "Water bottle")).contains("2.50 sptc"))
        val badge = home.findViewById<TextView>(R.id.countItemInCart)

        Shop.row(grid, "Water bottle").performClick()
        // The badge appears with the first good put in the cart and shows 1.
        AppRun.await { (badge.visibility == View.VISIBLE && badge.text == "1").takeIf { it } }
        Shop.row(grid, "Fitness band").performClick()
        Shop.row(grid, "Water bottle").performClick()
        AppRun.await { (badge.text == "3").takeIf { it } }
        // A second tap on the same good raises its count instead of adding a record: 2 bottles and
        // 1 band, 3 in all as the badge shows.
        assertEquals(mapOf("Water bottle" to 2, "Fitness band" to 1), stored())
        home.findViewById<View>(R.id.cartIcon).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertEquals(CartActivity::class.java.name, AppRun.nextStarted(home).component!!.className)

        Shop.selectTab(home, "Nutrition")
        Shop.row(grid, "Protein bar box")
        // After the Nutrition tab is chosen, the grid holds its one good and nothing left from
        // Accessories.
        assertEquals(1, grid.childCount)
    }

    @Test
    fun aGoodWithAnEmptyPhotoListStillShowsInTheGrid() {
        AppRun.signedIn("Bare")
        val home = Shop.store()
        Shop.selectTab(home, "Accessories")
        val grid = home.findViewById<RecyclerView>(R.id.storeItemsList)
        Shop.row(grid, "Water bottle")
        val goods = Shop.fragments((home as AppCompatActivity).supportFragmentManager).first { it is StoreItemsFragment } as StoreItemsFragment
        // Inserts at the top a good with an empty photo list; a price of 1000 is shown as 1.00
        // sptc.
        goods.presenter.repository.data.add(0, StoreCategoryItemResponse().apply { name = "Gift card"; price = 1000; photos = mutableListOf() })
        // The adapter must be told of the change, or the grid keeps its old rows.
        grid.adapter!!.notifyDataSetChanged()
        assertTrue(AppRun.texts(Shop.row(grid, "Gift card")).contains("1.00 sptc"))
    }

    @Test
    fun cartListsItsGoodsChangesCountsRemovesAndKeepsThemAcrossRestarts() {
        AppRun.signedIn("Cart")
        val home = Shop.store()
        Shop.selectTab(home, "Accessories")
        val grid = home.findViewById<RecyclerView>(R.id.storeItemsList)
        Shop.row(grid, "Water bottle").performClick()
        Shop.row(grid, "Fitness band").performClick()
        // Wait until both goods are stored, since openCart starts the program again and the cart
        // reads what was kept.
        AppRun.await { stored().takeIf { it.size == 2 } }

        val cart = openCart()
        val list = cart.findViewById<RecyclerView>(R.id.checkoutList)
        val total = cart.findViewById<TextView>(R.id.checkoutPrice)
        assertTrue(AppRun.texts(Shop.row(list, "Water bottle")).containsAll(listOf("1", "2.50 sptc")))
        assertTrue(AppRun.texts(Shop.row(list, "Fitness band")).containsAll(listOf("1", "1.50 sptc")))
        // The total is 2.50 + 1.50 = 4.00; the total uses "Sptc", while the rows use "sptc".
        AppRun.await { (total.text == "4.00 Sptc").takeIf { it } }

        Shop.row(list, "Water bottle").findViewById<View>(R.id.addItemBtn).performClick()
        AppRun.await { AppRun.texts(Shop.row(list, "Water bottle")).contains("2").takeIf { it } }
        // Two bottles and one band: 2 × 2.50 + 1.50 = 6.50.
        assertEquals("6.50 Sptc", total.text)
        Shop.row(list, "Fitness band").findViewById<View>(R.id.removeItemBtn).performClick()
        // Removing the band, whose count was 1, drops its row entirely, leaving 2 × 2.50 = 5.00.
        AppRun.await { (list.childCount == 1).takeIf { it } }
        assertEquals("5.00 Sptc", total.text)
        cart.findViewById<View>(R.id.backBtn).performClick()
        AppRun.await { cart.isFinishing.takeIf { it } }
        // The removal is persisted too: Realm now holds only the bottles, at count 2.
        assertEquals(mapOf("Water bottle" to 2), stored())

        val again = openCart()
        val kept = again.findViewById<RecyclerView>(R.id.checkoutList)
        assertTrue(AppRun.texts(Shop.row(kept, "Water bottle")).contains("2"))
        // After another restart the cart rebuilds from storage with the one remaining good.
        assertEquals(1, kept.childCount)
    }

    @Test
    fun aRecreatedCartShowsOneCart() {
        AppRun.signedIn("Turned")
        val cart = Shop.recreated(AppRun.app.cartIntent())
        // An empty cart totals 0.00 Sptc; wait for that so the fragment count below sees a loaded
        // screen.
        AppRun.await { (cart.findViewById<TextView>(R.id.checkoutPrice).text == "0.00 Sptc").takeIf { it } }
        assertEquals(1, cart.supportFragmentManager.fragments.count { it is CartFragment })
    }
}
