package app.model.info;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the pension payback card data, so the card's binding is refreshed whenever the model is
 * replaced.
 */
public class InfoViewModel extends ViewModel {

    /**
     * Starts empty, so observers receive nothing until the first setInfo call.
     */
    private final MutableLiveData<CustomerInfo> info = new MutableLiveData<>();

    public LiveData<CustomerInfo> getInfo() {
        return info;
    }

    /**
     * Replaces the held model; observers see the latest one. Call on the main thread.
     */
    public void setInfo(CustomerInfo customerInfo) {
        // LiveData.setValue throws off the main thread; from a background thread use postValue.
        info.setValue(customerInfo);
    }
}
