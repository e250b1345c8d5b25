/*
 * Keeps the hosting activity and launches coroutines on the main dispatcher in viewModelScope, so
 * they are cancelled when the model is cleared. onCleared also drops the activity.
 */
package oms.mmc.fast.vm

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the screens' view models: the hosting activity, and coroutines on the main thread that end with the model.
 */
open class BaseViewModel : ViewModel() {

    /**
     * The JVM names are changed so the property's accessors do not clash with the explicit
     * getActivity and setActivity below.
     */
    @get:JvmName("activityValue")
    @set:JvmName("activityValue")
    var activity: Activity? = null

    fun getActivity(): Activity? = activity

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun doUILaunch(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(Dispatchers.Main) { block() }
    }

    override fun onCleared() {
        super.onCleared()
        activity = null
    }
}
