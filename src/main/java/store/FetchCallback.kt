package store

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** After a successful fetch: activates the fetched values of [store]'s remote config, then runs [next]. */
class FetchCallback(private val kind: Int, private val store: ConfigStore, private val next: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        (store.client as FirebaseRemoteConfig).activate().addOnSuccessListener { activated -> next(activated) }
    }
}
