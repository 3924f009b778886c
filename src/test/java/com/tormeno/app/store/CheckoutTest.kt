/*
 * Checks the checkout flow on Robolectric: a bottle goes into the cart from the store, the cart
 * opens checkout, the form is filled and the order is sent. cartWithBottle builds that starting
 * state, fill enters the seven form fields, and screen waits for the result fragment in the
 * checkout frame. Balances are read in thousandths of a coin, so 2.87 coins earned less the 2.50
 * bottle leaves 370. The cart learns the outcome only when the test hands it the checkout's result
 * code through receiveResult.
 */
package com.tormeno.app.store

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.model.realm.StoreCategoryItemRealm
import com.tormeno.app.scene.checkout.CheckoutFragment
import com.tormeno.app.scene.checkout.checkoutIntent
import com.tormeno.app.scene.checkout.checkout_status.FailCheckoutFragment
import com.tormeno.app.scene.checkout.checkout_status.SuccessCheckoutFragment
import com.tormeno.app.view.profile.ProfileFieldView
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import androidx.appcompat.app.AppCompatActivity

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    /**
     * Counts the cart goods saved locally in Realm; the tests use it to see whether an order
     * emptied the cart.
     */
    private fun stored() = Realm.getDefaultInstance().where(StoreCategoryItemRealm::class.java).findAll().size

    /** A water bottle (2.5 coins) put in the cart from the store, then the cart opened after a restart. */
    private fun cartWithBottle(): Activity {
        val home = Shop.store()
        Shop.selectTab(home, "Accessories")
        Shop.row(home.findViewById<RecyclerView>(R.id.storeItemsList), "Water bottle").performClick()
        // Waits until the click has stored exactly one good, so the restarted app below finds it
        // in the cart.
        AppRun.await { stored().takeIf { it == 1 } }
        // A fresh start, so the cart is read from storage rather than from the store screen's
        // state.
        val again = AppRun.start()
        again.findViewById<View>(R.id.cartIcon).performClick()
        return AppRun.open(AppRun.nextStarted(again))
    }

    /**
     * Enters "Value0" to "Value6" into the seven fields in list order; skip leaves the field at
     * that index untouched, so skip = 4 leaves the address field empty.
     */
    private fun fill(checkout: Activity, skip: Int? = null) {
        listOf(R.id.firstNameField, R.id.lastNameField, R.id.phoneField, R.id.indexField, R.id.addressField, R.id.cityField, R.id.regionField)
            .forEachIndexed { i, id -> if (i != skip) checkout.findViewById<ProfileFieldView>(id).setValue("Value$i") }
    }

    /**
     * Waits until the checkout frame holds a success or failure fragment; any other fragment, or
     * none, becomes null, so the wait keeps going.
     */
    private fun screen(checkout: Activity) = AppRun.await {
        (checkout as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.checkoutFrame)
            ?.takeIf { it is SuccessCheckoutFragment || it is FailCheckoutFragment }
    }

    @Test
    fun orderIsPlacedPaidWithCoinsAndEmptiesTheCart() {
        val token = AppRun.signedIn("Orderer")
        Shop.earn(token, 20_000_000)                        // 700 kcal: 2.87 coins
        val cart = cartWithBottle()
        cart.findViewById<View>(R.id.checkoutOrder).performClick()
        val request = AppRun.nextStarted(cart)
        val checkout = AppRun.open(request)
        // Waits for the summary to show the bottle's price and a count of one good before the form
        // is filled.
        AppRun.await { AppRun.texts(checkout.window.decorView).takeIf { "2.50 Sptc" in it && "1 " + checkout.getString(R.string.good) in it } }
        fill(checkout)
        checkout.findViewById<View>(R.id.checkoutOrder).performClick()

        assertTrue(screen(checkout) is SuccessCheckoutFragment)
        // 2870 thousandths earned less 2500 for the bottle.
        assertEquals(370L, Shop.balance(token))
        assertEquals(0, stored())
        checkout.findViewById<View>(R.id.okBtn).performClick()
        assertTrue(checkout.isFinishing)
        // Hands the checkout's result code to the cart, which finishes after a successful order.
        shadowOf(cart).receiveResult(request, shadowOf(checkout).resultCode, null)
        assertTrue(cart.isFinishing)
    }

    @Test
    fun refusedOrderShowsWhyAndKeepsTheCartAndAMissingFieldSendsNothing() {
        val token = AppRun.signedIn("Broke")
        val cart = cartWithBottle()
        cart.findViewById<View>(R.id.checkoutOrder).performClick()
        val request = AppRun.nextStarted(cart)
        val checkout = AppRun.open(request)

        // Index 4 is the address field, so the order must stop at the all-fields check and show
        // its toast.
        fill(checkout, skip = 4)
        checkout.findViewById<View>(R.id.checkoutOrder).performClick()
        AppRun.await { ShadowToast.getTextOfLatestToast() }
        assertEquals(checkout.getString(R.string.all_field_error), ShadowToast.getTextOfLatestToast())

        fill(checkout)
        checkout.findViewById<View>(R.id.checkoutOrder).performClick()
        assertTrue(screen(checkout) is FailCheckoutFragment)
        assertTrue(checkout.getString(R.string.not_enough_money) in AppRun.texts(checkout.window.decorView))
        // The refused order leaves the stored good in place and takes nothing from the empty
        // balance.
        assertEquals(1, stored())
        assertEquals(0L, Shop.balance(token))

        // Back from checkout without an order: the cart stays open and keeps the good
        checkout.findViewById<View>(R.id.okBtn).performClick()
        // The back button is awaited because it may not be in the view tree right after okBtn.
        AppRun.await { checkout.findViewById<View>(R.id.backBtn) }.performClick()
        shadowOf(cart).receiveResult(request, shadowOf(checkout).resultCode, null)
        assertTrue(!cart.isFinishing)
        // Passes only if the cart list still shows the bottle, which row waits and scrolls for.
        Shop.row(cart.findViewById(R.id.checkoutList), "Water bottle")
    }

    @Test
    fun aRecreatedCheckoutShowsOneForm() {
        AppRun.signedIn("Rotated")
        // Builds checkout from its intent and recreates it as after a rotation; with an empty cart
        // the total shows 0.00.
        val checkout = Shop.recreated(AppRun.app.checkoutIntent())
        AppRun.await { AppRun.texts(checkout.window.decorView).takeIf { "0.00 Sptc" in it } }
        // A recreated activity that added its form again would hold two CheckoutFragments.
        assertEquals(1, checkout.supportFragmentManager.fragments.count { it is CheckoutFragment })
    }
}
