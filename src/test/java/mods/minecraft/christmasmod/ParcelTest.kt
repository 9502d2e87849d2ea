/*
 * Writes ModsModel and Mods to a real Parcel, rewinds it and reads them back with each class's
 * CREATOR, expecting every field, two-item image lists included, to be equal.
 */
package mods.minecraft.christmasmod

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import mods.minecraft.christmasmod.data.Image
import mods.minecraft.christmasmod.data.Mods
import mods.minecraft.christmasmod.ui.fragment.tabs.mods.adapter.ModsModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelTest {

    @After
    fun tearDown() = AppHost.stopApp()

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinds to where writing began; without it, createFromParcel would start reading after
        // the written data.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun modsModelWithTwoImagesComesBackWhole() {
        // Two images make sure the whole list, not only its first entry, is written and read back.
        val images = RealmList<String>().apply { addAll(listOf("a.png", "b.png")) }
        val back = roundTrip(ModsModel("desc", "описание", "a.mcaddon", images, "title", "название", true), ModsModel.CREATOR)
        assertEquals(listOf("desc", "описание", "a.mcaddon", listOf("a.png", "b.png"), "title", "название", true),
            with(back) { listOf(descDef, descRu, file, images, titleDef, titleRu, isFavorite) })
    }

    @Test
    fun modsWithTwoImagesComesBackWhole() {
        val mods = Mods("desc", "описание", "a.mcaddon", listOf(Image("a.png"), Image("b.png")), "title", "название")
        val back = roundTrip(mods, Mods.CREATOR)
        // Mods keeps Image objects, so their image strings are what is compared.
        assertEquals(listOf("desc", "описание", "a.mcaddon", listOf("a.png", "b.png"), "title", "название"),
            with(back) { listOf(descDef, descRu, file, images.map { it.image }, titleDef, titleRu) })
    }
}
