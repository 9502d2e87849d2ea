/*
 * Shows a single mod from the ModsModel parcelled under the arguments' "item": its first image,
 * decoded to a Drawable and handed to Glide, and its name and description in the language chosen
 * by the shared MainViewModel. newInstance only sets the bundle, so "item" must already be in it.
 */
package mods.minecraft.christmasmod.ui.fragment.tabs.mods.details

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.fragment_details.*

import mods.minecraft.christmasmod.R
import mods.minecraft.christmasmod.ui.activity.main.MainViewModel
import mods.minecraft.christmasmod.ui.fragment.base.BaseViewPagerFragment
import mods.minecraft.christmasmod.ui.fragment.tabs.mods.adapter.ModsModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The details of the mod in the arguments' "item", opened over a list by openChildFragment.
 */
class DetailsFragment : BaseViewPagerFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_details

    val viewModel by sharedViewModel<MainViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when there are no arguments or no "item" in them.
        val item = requireArguments().getParcelable<ModsModel>("item")!!
        // Mod images are read from the "mods/" folder of the app assets, as in the list rows.
        item.images.firstOrNull()?.let {
            val drawable = requireContext().assets.open("mods/$it").use { stream -> Drawable.createFromStream(stream, null) }
            Glide.with(this).load(drawable).into(imgMod)
        }
        // Language 1 picks the Russian texts; any other value gives the default ones.
        if (viewModel.language == 1) {
            tvName.text = item.titleRu
            tvDescription.text = item.descRu
        } else {
            tvName.text = item.titleDef
            tvDescription.text = item.descDef
        }
    }

    companion object {
        fun newInstance(bundle: Bundle) = DetailsFragment().apply { arguments = bundle }
    }
}
