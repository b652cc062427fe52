package app.model.content;

import b.t.o_2;
import b.t.v;

public class ContentItemViewModel extends v {
    public o_2<ContentItem> items = new o_2<>();

    public o_2<ContentItem> getItems() {
        return items;
    }

    /**
     * Every call replaces the held value; observers see only the latest item.
     */
    public void setItem(ContentItem item) {
        this.items.m(item);
    }
}
