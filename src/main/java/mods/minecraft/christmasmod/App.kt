/*
 * Application entry point that starts Koin with the app context and the shared module list, then
 * initialises Realm before any activity is created.
 */
package mods.minecraft.christmasmod

import android.app.Application

import io.realm.Realm

import mods.minecraft.christmasmod.di.DI_MODULES

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(DI_MODULES)
        }
        Realm.init(this)
    }

}
