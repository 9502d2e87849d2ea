// Stand-in for Realm's RealmObject (see stubs/io/realm/Realm.kt): the base of a stored class.
package io.realm

/**
 * Has no members here, unlike Realm's, which has isValid and deleteFromRealm.
 */
abstract class RealmObject
