/*
 * Reads the cart rows stored in Realm as StoreCategoryItemRealm and turns them into a unit count,
 * a display total or an order request. Each method starts a coroutine with launchSilent on
 * executor.ui, opens the default Realm, reads every cart row inside a transaction, and closes the
 * Realm before handing the result to the caller's callback. confirmOrder also builds a
 * CheckoutRequest, sends it with the bearer token from AccountManager, and clears the cart only
 * after a successful response. An expired token goes to the view's logout instead of the error
 * callback.
 */
package com.tormeno.app.scene.checkout

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.checkout.CheckoutItem
import com.tormeno.app.model.checkout.CheckoutRequest
import com.tormeno.app.model.realm.StoreCategoryItemRealm
import com.tormeno.app.presentation.CoroutinesViewPresenter
import infinite.drinkapp.app.extension.launchSilent
import io.realm.Realm
import javax.inject.Inject

/**
 * Presenter реализация для экрана оформления заказа
 */
class CheckoutPresenter @Inject constructor(
    override var view: CheckoutScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<CheckoutScene.View>(view), CheckoutScene.Presenter {

    /**
     * Adds up count over every cart row, so a row with count 3 adds three units; an empty cart
     * yields 0.
     */
    override fun getCountGoods(function: (Int) -> Unit) {
        launchSilent(executor.ui) {
            var count = 0

            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            realm.where(StoreCategoryItemRealm::class.java)
                .findAll()
                .forEach {
                    count += it.count
                }
            realm.commitTransaction()
            // The Realm is closed before the callback runs, so function receives only a plain Int
            // and no live Realm objects.
            realm.close()

            function(count)
        }
    }

    override fun getPrice(function: (Double) -> Unit) {
        launchSilent(executor.ui) {
            var total = 0.0

            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            realm.where(StoreCategoryItemRealm::class.java)
                .findAll()
                .forEach {
                    // Цена хранится в тысячных долях
                    val itemPrice = it.price?.let { price -> price.toDouble() / 1000 } ?: 1.0
                    // Example: price 2500 with count 3 adds 2.5 * 3 = 7.5. A row with a null price
                    // counts as 1.0 per unit, without the division.
                    total += itemPrice * it.count
                }
            realm.commitTransaction()
            realm.close()

            function(total)
        }
    }

    override fun confirmOrder(
        firstName: String,
        lastName: String,
        phone: String,
        index: String,
        address: String,
        city: String,
        region: String,
        country: String,
        success: () -> Unit,
        error: (code: Int) -> Unit
    ) {
        launchSilent(executor.ui) {
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            val items = arrayListOf<CheckoutItem>()
            realm.where(StoreCategoryItemRealm::class.java)
                .findAll()
                .forEach {
                    val item = CheckoutItem()
                    item.id = it.id
                    item.quantity = it.count
                    items.add(item)
                }

            // Unlike getPrice, sum stays in the stored integer units, so price 2500 with count 3
            // adds 7500; a null price counts as 1 per unit.
            var sum = 0
            realm.where(StoreCategoryItemRealm::class.java)
                .findAll()
                .forEach {
                    sum += (it.price ?: 1) * it.count
                }
            realm.commitTransaction()
            realm.close()

            val request = CheckoutRequest()
            request.firstName = firstName
            request.lastName = lastName
            request.phone = phone
            request.zip = index
            request.address = address
            request.city = city
            request.state = region
            request.country = country
            request.sum = sum
            request.goods = items

            // Without a token the coroutine ends here: neither success nor error is called, and
            // the cart is kept.
            val token = accountManager.getToken()?.toBearer() ?: return@launchSilent
            val response = api.order(token, request)
            // Branches are tried in order. 416 and 404 reach the error callback with that code,
            // and a code that matches no branch ends with no callback at all.
            when {
                response.code().isSuccess() -> {
                    // Cart rows are deleted only after a successful response, so a failed order
                    // leaves the cart unchanged. The Realm is opened again for it.
                    val realm = Realm.getDefaultInstance()
                    realm.beginTransaction()
                    realm.where(StoreCategoryItemRealm::class.java)
                        .findAll()
                        .forEach {
                            it.deleteFromRealm()
                        }
                    realm.commitTransaction()
                    realm.close()
                    success()
                }
                response.code() == 416 -> {
                    error(response.code())
                }
                response.code() == 404 -> {
                    error(response.code())
                }
                // An expired token logs the user out through the view instead of calling error.
                response.code().isTokenExpired() -> {
                    view.logout()
                }
            }
        }
    }
}
