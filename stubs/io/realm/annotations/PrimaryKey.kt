// Stand-in for Realm's annotation (see stubs/io/realm/Realm.kt): marks the field that keys a row.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
