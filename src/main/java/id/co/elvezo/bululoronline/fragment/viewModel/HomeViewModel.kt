/*
 * Exposes a fixed text as read-only LiveData, keeping the mutable backing field private.
 */
package id.co.elvezo.bululoronline.fragment.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"

    }

    val text: LiveData<String> = _text


}
