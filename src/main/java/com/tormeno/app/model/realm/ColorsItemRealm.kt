/*
 * Realm-persisted record pairing a color identifier with its display name.
 */
package com.tormeno.app.model.realm

import io.realm.RealmObject

open class ColorsItemRealm(): RealmObject() {
    var id: String? = null
    var name: String? = null
}
