/*
 * Presenter for the store items grid. It loads a store's goods into the repository, fills each
 * grid cell from the repository data, and keeps the cart in the default Realm. present and select
 * both use the adapter position as an index into repository.data, so that data must already be
 * loaded. Cart counts and cart changes run as coroutines on executor.ui, and each one opens and
 * closes its own Realm instance.
 */
package com.tormeno.app.scene.home.main_container.store.store_items

import com.tormeno.app.account.AccountManager
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.model.realm.ColorsItemRealm
import com.tormeno.app.model.realm.PhotosItemRealm
import com.tormeno.app.model.realm.StoreCategoryItemRealm
import com.tormeno.app.model.store.StoreCategoryItemResponse
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.store.store_items.adapter.StoreItemsItemView

import infinite.drinkapp.app.extension.launchSilent

import io.realm.Realm

import javax.inject.Inject

class StoreItemsPresenter @Inject constructor(
    override var view: StoreItemsScene.View,
    private val accountManager: AccountManager,
    private val executor: Executor,
    override var repository: StoreItemsScene.Repository
) : CoroutinesViewPresenter<StoreItemsScene.View>(view), StoreItemsScene.Presenter {

    override fun loadStore(storeId: String) {
        repository.loadData(storeId) {
            view.updateList()
        }
    }

    override fun present(view: StoreItemsItemView, position: Int) {
        val photo = repository.data[position].photos
        // Uses the first photo's normal size. A null or empty photo list gives an empty path.
        val photoPath = photo?.let { photo.firstOrNull()?.normal } ?: ""
        // Collapse the triple slash left when the path already starts with "/"
        view.setImage("https://stage.api.example//$photoPath".replace("///", "/"))
        view.setTitle(repository.data[position].name ?: "")
        val price = repository.data[position].price
        // The price is divided by 1000 and shown with two decimals in the default locale, so 12500
        // gives 12.50. A null price reaches format as null and prints as null.
        view.setPrice(String.format("%.2f", price?.toDouble()?.div(1000)) + " sptc")
    }

    override fun getCountItemInCart(function: (count: Int) -> Unit) {
        launchSilent(executor.ui) {
            // Sums count over every cart row. The transaction only wraps reads, and the callback
            // receives the total after the Realm is closed.
            var count = 0
            val realm = Realm.getDefaultInstance()

            realm.beginTransaction()
            val realmList = realm.where(StoreCategoryItemRealm::class.java).findAll()
            realmList.forEach{
                count += it.count
            }
            realm.commitTransaction()
            realm.close()

            function(count)
        }
    }

    /**
     * Stores the good in the cart the way CartRepository stores items; a good already in the cart
     * gets one more.
     */
    override fun addToCart(item: StoreCategoryItemResponse) {
        launchSilent(executor.ui) {
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            // Scans all cart rows for a matching id. The found row is a managed object, so
            // incrementing count inside the transaction is saved on commit.
            val stored = realm.where(StoreCategoryItemRealm::class.java).findAll().firstOrNull { it.id == item.id }
            if (stored != null) {
                stored.count++
            } else {
                // A new row starts with count 1. Null photo or color lists are skipped, and null
                // entries within them become rows with all fields null.
                realm.insertOrUpdate(StoreCategoryItemRealm().apply {
                    isAvailable = item.isAvailable
                    description = item.description
                    id = item.id
                    name = item.name
                    price = item.price
                    sku = item.sku
                    storeAddress = item.storeAddress
                    storeEmail = item.storeEmail
                    storeName = item.storeName
                    storePhone = item.storePhone
                    storeURL = item.storeURL
                    item.photos?.forEach {
                        photos.add(PhotosItemRealm().apply {
                            normal = it?.normal
                            thumb = it?.thumb
                            tiny = it?.tiny
                            id = it?.id
                            type = it?.type
                        })
                    }
                    item.colors?.forEach {
                        colors.add(ColorsItemRealm().apply {
                            id = it?.id
                            name = it?.name
                        })
                    }
                    count = 1
                })
            }
            realm.commitTransaction()
            realm.close()
        }
    }

    override fun select(position: Int) {
        // In StoreItemsFragment, openItem adds this good to the cart.
        view.openItem(repository.data[position])
    }
}
