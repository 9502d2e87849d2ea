/*
 * Only keeps the Realm passed in, exposed as a read-only property.
 */
package mods.minecraft.christmasmod.utils

import io.realm.Realm

class RealmConverter(val realm: Realm)
