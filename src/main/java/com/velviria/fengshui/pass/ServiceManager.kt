/*
 * Provides a lazily created, process-wide singleton that resolves module providers through
 * RouterHelper by route path. Each result is cached under the provider's interface class name. The
 * compassService and mobileService getters check the cache first and navigate only when the key is
 * missing. initModules calls init only on providers already cached, so a service is initialised
 * there only if its getter was read before the call.
 */
package com.velviria.fengshui.pass

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.velviria.fengshui.lib_base.router.RouterHelper
import com.velviria.fengshui.pass.provider.UserTypeProvider
import com.velviria.fengshui.pass.provider2.VipModuleProvider
import kotlin.LazyThreadSafetyMode

class ServiceManager private constructor() {
    companion object {
        @JvmStatic
        val mInstance: ServiceManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ServiceManager()
        }
    }

    // Caches router-resolved providers by their interface class name
    private val serviceMap = HashMap<String, IProvider?>()

    val compassService: UserTypeProvider?
        get() {
            val key: String = UserTypeProvider::class.java.name
            // Checks containsKey rather than null, so a null result from navigation is cached as
            // well and that route is not navigated again.
            return if (serviceMap.containsKey(key)) {
                serviceMap[key] as UserTypeProvider?
            } else {
                val bus =
                    RouterHelper.navigation("/compasss/main") as UserTypeProvider?
                serviceMap[key] = bus
                bus
            }
        }

    val mobileService: VipModuleProvider?
        get() {
            val key: String = VipModuleProvider::class.java.name
            return if (serviceMap.containsKey(key)) {
                serviceMap[key] as VipModuleProvider?
            } else {
                val bus =
                    RouterHelper.navigation("/mobiles/main") as VipModuleProvider?
                serviceMap[key] = bus

                bus
            }
        }

    fun initModules(context: Context?) {
        // Iterates over a copy of the values. If a provider's init triggers a getter that adds to
        // serviceMap, the map changes but not the list being iterated.
        for (provider: IProvider? in ArrayList<IProvider?>(serviceMap.values)) {
            if (provider == null) continue
            provider.init(context)
        }
    }

}
