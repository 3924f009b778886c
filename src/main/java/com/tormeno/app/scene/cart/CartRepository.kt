/*
 * Keeps the cart as an in-memory list of StoreCategoryItemResponse objects copied out of Realm,
 * and writes that list back. loadData reads every stored StoreCategoryItemRealm row into data.
 * Callers then work on data through the DataProvider contract, and updateRealm replaces the stored
 * rows with the current list. Both methods run as coroutines under the shared job, so after
 * cancel, recoveryJob must be called before either can run again. price is recomputed from data on
 * every read.
 */
package com.tormeno.app.scene.cart

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.model.realm.ColorsItemRealm
import com.tormeno.app.model.realm.PhotosItemRealm
import com.tormeno.app.model.realm.StoreCategoryItemRealm
import com.tormeno.app.model.store.ColorsItem
import com.tormeno.app.model.store.PhotosItem
import com.tormeno.app.model.store.StoreCategoryItemResponse

import infinite.drinkapp.app.extension.launchSilent

import io.realm.Realm

import javax.inject.Inject

import kotlinx.coroutines.Job

class CartRepository @Inject constructor(
        private val view: CartScene.View,
        private val executor: Executor,
        private val api: SportCointApi,
        private val accountManager: AccountManager
) : CartScene.Repository {
    /**
     * Starts false, and nothing in this class changes it.
     */
    override var hasRecovery = false
    override val data = mutableListOf<StoreCategoryItemResponse>()
    /**
     * Adds up price divided by 1000, times count, for each item. For example, price 25000 with
     * count 2 and price 5000 with count 1 give 50.0 + 5.0 = 55.0. An empty list gives 0.0.
     */
    override val price: Double
        get() {
            var price = 0.0
            data.forEachIndexed { _, item ->
                // An item without a price counts as 1.0
                price += (item.price?.toDouble()?.div(1000) ?: 1.0) * (item.count)
            }
            return price
        }


    /**
     * Parent of each coroutine this repository launches; cancelling it stops loads and saves that
     * are still running.
     */
    private var job = Job()

    override fun cancel() = job.cancel()

    /**
     * A cancelled Job stays cancelled, so a fresh one is needed before later launches can run.
     */
    override fun recoveryJob() {
        job = Job()
    }

    /**
     * Appends one response per stored row to data without clearing the list first, so entries
     * already present stay. success is called only after the transaction is committed and the
     * Realm instance is closed.
     */
    override fun loadData(success: () -> Unit) {
        launchSilent(executor.ui + job) {
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            realm.where(StoreCategoryItemRealm::class.java)?.findAll()?.forEach { it ->
                val response = StoreCategoryItemResponse()
                // A null availability becomes false.
                response.isAvailable = it.isAvailable ?: false
                response.description = it.description
                response.id = it.id
                response.name = it.name
                response.price = it.price
                response.sku = it.sku
                response.storeAddress = it.storeAddress
                response.storeEmail = it.storeEmail
                response.storeName = it.storeName
                response.storePhone = it.storePhone
                response.storeURL = it.storeURL
                // Photos and colors are copied into new plain PhotosItem and ColorsItem lists
                // rather than kept as the Realm lists.
                response.photos = mutableListOf()
                it.photos.forEach {
                    response.photos?.add(PhotosItem().apply {
                        normal = it?.normal
                        thumb = it?.thumb
                        tiny = it?.tiny
                        id = it?.id
                        type = it?.type
                    })
                }
                response.colors = mutableListOf()
                it.colors.forEach {
                    response.colors?.add(ColorsItem().apply {
                        id = it?.id
                        name = it?.name
                    })
                }
                response.count = it.count
                data.add(response)
            }
            realm.commitTransaction()
            realm.close()
            success.invoke()
        }
    }

    /**
     * Deletes every stored cart row and inserts the current data in the same transaction, so
     * afterwards the store holds exactly the list. With an empty data the store is simply emptied.
     * callback runs after commit and close.
     */
    override fun updateRealm(callback: () -> Unit) {
        launchSilent(executor.ui + job) {
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            realm.where(StoreCategoryItemRealm::class.java)?.findAll()?.deleteAllFromRealm()
            data.forEach {
                val saveProduct = StoreCategoryItemRealm()
                saveProduct.isAvailable = it.isAvailable
                saveProduct.description = it.description
                saveProduct.id = it.id
                saveProduct.name = it.name
                saveProduct.price = it.price
                saveProduct.sku = it.sku
                saveProduct.storeAddress = it.storeAddress
                saveProduct.storeEmail = it.storeEmail
                saveProduct.storeName = it.storeName
                saveProduct.storePhone = it.storePhone
                saveProduct.storeURL = it.storeURL

                // A null photos or colors list is skipped, leaving that Realm list empty.
                it.photos?.forEach {
                    saveProduct.photos.add(PhotosItemRealm().apply {
                        normal = it?.normal
                        thumb = it?.thumb
                        tiny = it?.tiny
                        id = it?.id
                        type = it?.type
                    })
                }
                it.colors?.forEach {
                    saveProduct.colors.add(ColorsItemRealm().apply {
                        id = it?.id
                        name = it?.name
                    })
                }
                saveProduct.count = it.count

                realm.insertOrUpdate(saveProduct)
            }
            realm.commitTransaction()
            realm.close()
            callback.invoke()
        }
    }
}
