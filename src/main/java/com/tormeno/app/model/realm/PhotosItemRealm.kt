/*
 * Realm-persisted photo record holding a type, an id and three size-variant strings.
 */
package com.tormeno.app.model.realm

import io.realm.RealmObject

open class PhotosItemRealm(): RealmObject() {
    var type: String? = null
    var normal: String? = null
    var tiny: String? = null
    var thumb: String? = null
    var id: String? = null
}
