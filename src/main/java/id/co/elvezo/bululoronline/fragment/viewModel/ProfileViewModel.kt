package id.co.elvezo.bululoronline.fragment.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is Profile Fragment"

    }



    val text: LiveData<String> = _text

    /**
     * Declared as var so setText can replace it with a new LiveData object.
     */
    var message: LiveData<String> = MutableLiveData()


    /**
     * Observers already attached to the old message object receive nothing, because a new object
     * is assigned instead of setting a value.
     */
    fun setText(text :String){
        message = MutableLiveData<String>().apply {
            value = text
        }
    }

}
