// Stand-in for the mediation host's initialization types.
package ir.tapsell.mediation.adnetwork.adapter.init

import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

interface AdapterComponent

interface AdNetworkInitializationListener {
    fun onSuccess(registry: AdapterRegistry)
    fun onFailure(message: String)
}
