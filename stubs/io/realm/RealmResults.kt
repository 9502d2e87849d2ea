// Stand-in for Realm's RealmResults (see stubs/io/realm/Realm.kt): the rows a query found.
package io.realm

class RealmResults<E : RealmObject>(private val realm: Realm, rows: List<E>) : ArrayList<E>(rows) {

    /**
     * Needs no transaction here, unlike Realm.
     */
    fun deleteFirstFromRealm(): Boolean {
        if (isEmpty()) return false
        realm.delete(removeAt(0))
        return true
    }
}
