/*
 * Lists all mods vertically and keeps the list in step with the mods LiveData in MainViewModel.
 * onViewCreated builds the adapter before it starts observing, because the observer calls
 * modsAdapter.setList. Each non-null list is passed on together with the current isUpdate flag. A
 * tap on a row opens DetailsFragment in the root container. A favorite toggle stores or removes
 * the mod and asks MainActivity to reload its favorites.
 */
package mods.minecraft.christmasmod.ui.fragment.tabs.mods

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import mods.minecraft.christmasmod.R
import mods.minecraft.christmasmod.ui.activity.main.MainActivity
import mods.minecraft.christmasmod.ui.activity.main.MainViewModel
import mods.minecraft.christmasmod.ui.fragment.base.BaseViewPagerFragment
import mods.minecraft.christmasmod.ui.fragment.tabs.mods.adapter.ModsAdapter
import mods.minecraft.christmasmod.ui.fragment.tabs.mods.adapter.ModsModel
import mods.minecraft.christmasmod.ui.fragment.tabs.mods.details.DetailsFragment

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ModsFragment : BaseViewPagerFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_mods

    val viewModel by sharedViewModel<MainViewModel>()

    lateinit var modsAdapter: ModsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        initLiveData()
    }

    private fun initLiveData() {
        // The fetch starts before the observer is attached. Because the observer is bound to
        // viewLifecycleOwner, delivery stops when the view is destroyed, and a new view receives
        // the latest value again.
        viewModel.getMods()

        viewModel.mods.observe(viewLifecycleOwner, Observer { list ->
            list?.let { modsAdapter.setList(it, viewModel.isUpdate) }
        })
    }

    private fun initUI() {
        modsAdapter = ModsAdapter(
            { item -> onClick(item) },
            { item -> onClickFavorite(item) }, viewModel.language)

        view!!.findViewById<RecyclerView>(R.id.rvMods)!!.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = modsAdapter
        }
    }

    private fun onClick(item: ModsModel) {
        val bundle = Bundle()
        bundle.putParcelable("item", item)
        val fragment = DetailsFragment.newInstance(bundle)

        openChildFragment(fragment, R.id.root)
    }

    private fun onClickFavorite(item: ModsModel) {
        // False isFavorite deletes and true adds, as in the favorites tab. No position is passed
        // here, so no single row is refreshed by this call.
        if (!item.isFavorite) viewModel.deleteFavoriteMod(item) else viewModel.addToDB(item)
        (activity as MainActivity).loadFavoriteMods()
    }

    override fun onResume() {
        (activity as MainActivity).loadFavoriteMods()
        super.onResume()
    }
}
