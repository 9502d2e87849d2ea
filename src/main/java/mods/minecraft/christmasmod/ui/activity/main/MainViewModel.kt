/*
 * Holds the mod catalogue, the favorites and the language code for the main screen, and merges
 * them into display models. getMods pairs each catalogue entry with the favorite that has the same
 * file to set its favorite flag, then publishes the result through the mods LiveData. Writes and
 * deletes use the view model's own Realm.
 */
package mods.minecraft.christmasmod.ui.activity.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import mods.minecraft.christmasmod.data.Mods
import mods.minecraft.christmasmod.ui.fragment.tabs.mods.adapter.ModsModel

class MainViewModel : ViewModel(){

    /**
     * Opened on first use, closed in onCleared, and separate from the activity's instance.
     */
    private val realm by lazy { Realm.getDefaultInstance() }

    var language = 0
    var isUpdate = false
    var data: List<Mods> = arrayListOf()
    /**
     * This snapshot is filled by the activity's loadFavoriteMods, and addToDB and
     * deleteFavoriteMod change the database but not this list.
     */
    var favorite: List<ModsModel> = arrayListOf()

    var mods = MutableLiveData<List<ModsModel>>()

    // Renamed on the JVM so it does not clash with the getter of the mods property
    @JvmName("loadMods")
    fun getMods(): List<ModsModel>{
        val list = arrayListOf<ModsModel>()
        var realmList = RealmList<String>()
        val favModsList = getFavoriteMods()
        for ( i in 0 until  data.size){
            for ( x in 0 until data[i].images.size) realmList.add(data[i].images[x].image)
            // Matching is by file only, so an entry with no stored favorite gets false, and when
            // files repeat the first match wins.
            val favoriteMod = favModsList.find { it.file == data[i].file }
            val modsModel = ModsModel(data[i].descDef, data[i].descRu, data[i].file, realmList, data[i].titleDef, data[i].titleRu, favoriteMod?.isFavorite ?: false)
            list.add(modsModel)
            // Each entry gets a new list, so no two models share an image list.
            realmList = RealmList()
        }
        // postValue delivers the list to observers asynchronously, while the caller gets the same
        // list back at once.
        mods.postValue(list)
        return list
    }

    fun getFavoriteMods(): List<ModsModel>{
        val list = arrayListOf<ModsModel>()
        var realmList = RealmList<String>()
        for ( i in 0 until favorite.size){
            for ( x in 0 until favorite[i].images.size) realmList.add(favorite[i].images[x])
            val modsModel = ModsModel(favorite[i].descDef, favorite[i].descRu, favorite[i].file, realmList, favorite[i].titleDef, favorite[i].titleRu, favorite[i].isFavorite)
            list.add(modsModel)
            realmList = RealmList()
        }
        return list
    }

    fun <T: RealmObject> addToDB(model: T){
        realm.beginTransaction()
        realm.insertOrUpdate(model)
        realm.commitTransaction()
    }

    fun deleteFavoriteMod(model: ModsModel) {
        realm.executeTransaction {
            // Only the first row with this file is removed, and if no row matches nothing is
            // deleted.
            it.where(ModsModel::class.java).equalTo("file", model.file).findAll().deleteFirstFromRealm()
        }
    }

    override fun onCleared() {
        realm.close()
    }

}
