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
     * Holds the message text; setText updates the value of this object.
     */
    var message: LiveData<String> = MutableLiveData()


    /**
     * Sets a new value on the existing message object, so observers already attached to it
     * receive the new text.
     */
    fun setText(text :String){
        (message as MutableLiveData<String>).value = text
    }

}
