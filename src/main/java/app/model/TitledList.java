/*
 * Pairs a title with a raw, untyped List; the getters return the stored references without
 * copying.
 */
package app.model;

import java.util.List;

public class TitledList {
    public String title;
    public List items;

    public TitledList(String title, List items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List getItems() {
        return items;
    }
}
