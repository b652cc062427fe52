package app.viewmodel.event;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the account chosen for a fund leaving request, so the account screen's binding is
 * refreshed whenever it changes.
 */
public class EventViewModel extends ViewModel {

    private final MutableLiveData<AccountInfo> event = new MutableLiveData<>();

    public LiveData<AccountInfo> getEvent() {
        return event;
    }

    /**
     * Replaces the held account; observers see the latest one. Call on the main thread.
     */
    public void setEvent(AccountInfo accountInfo) {
        // LiveData.setValue throws when called off the main thread.
        event.setValue(accountInfo);
    }
}
