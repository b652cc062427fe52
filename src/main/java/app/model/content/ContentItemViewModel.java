/*
 * Keeps one ContentItem in a LiveData for observers to watch; setItem uses setValue, so it must be
 * called on the main thread.
 */
package app.model.content;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ContentItemViewModel extends ViewModel {
    public MutableLiveData<ContentItem> items = new MutableLiveData<>();

    public MutableLiveData<ContentItem> getItems() {
        return items;
    }

    public void setItem(ContentItem item) {
        this.items.setValue(item);
    }
}
