/*
 * Shows the user's favorite mods in a vertical list and shares MainViewModel with the activity. A
 * tap on a row opens DetailsFragment in the root container. A favorite toggle writes the change
 * through the view model, asks MainActivity to reload favorites, sets isUpdate, refetches the mods
 * and then updates that row. The list is rebuilt from getFavoriteMods on every resume. initUI
 * needs the inflated view, so it runs from onViewCreated.
 */
package mods.minecraft.christmasmod.ui.fragment.tabs.favorite

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import mods.minecraft.christmasmod.R
import mods.minecraft.christmasmod.ui.activity.main.MainActivity
import mods.minecraft.christmasmod.ui.activity.main.MainViewModel
import mods.minecraft.christmasmod.ui.fragment.base.BaseViewPagerFragment
import mods.minecraft.christmasmod.ui.fragment.tabs.mods.adapter.FavoriteAdapter
import mods.minecraft.christmasmod.ui.fragment.tabs.mods.adapter.ModsModel
import mods.minecraft.christmasmod.ui.fragment.tabs.mods.details.DetailsFragment

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FavoriteFragment : BaseViewPagerFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_favorite

    val viewModel by sharedViewModel<MainViewModel>()

    lateinit var favoriteAdapter: FavoriteAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        favoriteAdapter = FavoriteAdapter({ item -> onClick(item) },
            { item, position -> onClickFavorite(item, position) }, viewModel.language)

        view!!.findViewById<RecyclerView>(R.id.rvMods)!!.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = favoriteAdapter
        }
    }

    private fun onClick(item: ModsModel) {
        val bundle = Bundle()
        bundle.putParcelable("item", item)
        val fragment = DetailsFragment.newInstance(bundle)

        openChildFragment(fragment, R.id.root)
    }

    private fun onClickFavorite(item: ModsModel, position: Int) {
        // A false isFavorite deletes the mod and a true one adds it to the database, so the flag
        // is taken as the state to store.
        if (!item.isFavorite) viewModel.deleteFavoriteMod(item) else viewModel.addToDB(item)
        (activity as MainActivity).loadFavoriteMods()
        // isUpdate is set before getMods, so ModsFragment's observer passes true to
        // ModsAdapter.setList for the refreshed list.
        viewModel.isUpdate = true
        viewModel.getMods()
        favoriteAdapter.updateList(position)

    }

    override fun onResume() {
        (activity as MainActivity).loadFavoriteMods()
        // The activity reloads favorites before the list is read, so the adapter gets whatever
        // getFavoriteMods returns after that reload.
        favoriteAdapter.setList(viewModel.getFavoriteMods())
        super.onResume()
    }

}
