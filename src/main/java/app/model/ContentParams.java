/*
 * Holds a label with an optional tags list and two flags. Each constructor sets the label plus at
 * most one other field, and flag is never set by any constructor.
 */
package app.model;

import java.util.List;

public class ContentParams {
    public String label;
    public List tags;
    public boolean flag;
    public boolean active;

    public ContentParams(String label, List tags) {
        this.label = label;
        this.tags = tags;
    }

    public ContentParams(String label, boolean active) {
        this.label = label;
        this.active = active;
    }

    public ContentParams(String label) {
        this.label = label;
    }
}
