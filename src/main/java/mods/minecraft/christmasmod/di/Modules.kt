/*
 * Koin setup: MainViewModel is registered as a view model and gathered into the list that App
 * passes to startKoin.
 */
package mods.minecraft.christmasmod.di

import mods.minecraft.christmasmod.ui.activity.main.MainViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelsModule = module {
    viewModel { MainViewModel() }
}

val DI_MODULES = listOf(
    viewModelsModule
)
