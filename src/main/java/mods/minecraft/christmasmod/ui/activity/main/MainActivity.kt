/*
 * Sets up the main screen. When created, it opens the default Realm and loads the stored favorites
 * and the bundled data.json catalogue into the shared view model, then shows one MainFragment in
 * the container. init must open the Realm before loadFavoriteMods reads through the converter, and
 * onDestroy closes it. Back presses go to the fragment first, and if the fragment does not handle
 * them the task moves to the background instead of finishing.
 */
package mods.minecraft.christmasmod.ui.activity.main

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.realm.Realm
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import mods.minecraft.christmasmod.R
import mods.minecraft.christmasmod.data.Mods
import mods.minecraft.christmasmod.replaceFragmentSafely
import mods.minecraft.christmasmod.ui.fragment.main.MainFragment
import mods.minecraft.christmasmod.ui.fragment.tabs.mods.adapter.ModsModel
import mods.minecraft.christmasmod.utils.RealmConverter
import mods.minecraft.christmasmod.utils.Utils
import mods.minecraft.christmasmod.utils.locale.LocaleAwareCompatActivity
import mods.minecraft.christmasmod.utils.locale.LocaleHelper
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MainActivity : LocaleAwareCompatActivity() {

    /**
     * The lazy delegate uses no synchronization, so the view model is resolved on whichever thread
     * reads it first.
     */
    val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<MainViewModel>() }

    /**
     * After recreation this is replaced by the restored instance, so back presses reach the
     * fragment that is actually on screen.
     */
    var mainFragment = MainFragment()
    lateinit var realm: Realm

    lateinit var realmConverter: RealmConverter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        init()

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a duplicate, so the field takes the restored
        // one.
        if (savedInstanceState != null)
            mainFragment = supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment
        else
            replaceFragmentSafely(
                fragment = mainFragment,
                tag = "MainFragment",
                allowStateLoss = false,
                containerViewId = R.id.container,
                enterAnimation = R.anim.slide_in_from_right,
                exitAnimation = R.anim.slide_out_to_left
            )
    }

    private fun init() {
        realm = Realm.getDefaultInstance()
        realmConverter = RealmConverter(realm)

        loadFavoriteMods()

        viewModel.language = getLanguage()
        viewModel.data = getContent()
    }

    override fun onBackPressed() {
        // A false result means the fragment did not handle the press, so the app goes to the
        // background and the activity is not closed.
        if (!mainFragment.onBackPress())
            moveTaskToBack(true)
    }

    fun loadFavoriteMods(){
        val list = arrayListOf<ModsModel>()
        val query = realmConverter.realm.where(ModsModel::class.java).findAll()
        // These are detached copies, so the favorites stay usable after onDestroy closes the
        // Realm, and sorting by file gives them a stable order.
        val result = realmConverter.realm.copyFromRealm(query)
        result.sortedBy { modsModel -> modsModel.file }.forEach { mod ->
            list.add(mod)
        }
        viewModel.favorite = list
    }

    private fun getContent(): List<Mods> {
        val json = Utils.getJsonFromAssets(this@MainActivity, "data.json")
        val modsListType = object : TypeToken<MutableList<Mods?>?>() {}.type
        return Gson().fromJson<List<Mods>>(json, modsListType)
    }

    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    private fun getLanguage(): Int{
        return when (LocaleHelper.getCurrentLocale(applicationContext).language) {
            // The Russian locale maps to 1 and every other language maps to 0, which is the code
            // stored in the view model's language field.
            Locale("ru").language -> 1
            else -> 0
        }
    }

}
