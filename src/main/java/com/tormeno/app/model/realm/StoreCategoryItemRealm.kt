/*
 * Realm-persisted store item combining price, availability, stock count, store contact details and
 * linked photo and color records; it is open and has a no-argument constructor, as Realm requires.
 */
package com.tormeno.app.model.realm

import io.realm.RealmList
import io.realm.RealmObject

open class StoreCategoryItemRealm(): RealmObject() {
    var isAvailable: Boolean? = null
    var price: Int? = null
    var name: String? = null
    /**
     * Unlike the other scalars, count is non-nullable and starts at 0.
     */
    var count = 0
    /**
     * Both lists start empty rather than null.
     */
    var photos = RealmList<PhotosItemRealm>()
    var id: String? = null
    var colors = RealmList<ColorsItemRealm>()
    var description: String? = null
    var storeName: String? = null
    var storePhone: String? = null
    var sku: String? = null
    var storeEmail: String? = null
    var storeURL: String? = null
    var storeAddress: String? = null
}
