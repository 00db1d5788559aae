/*
 * Mutable wrapper for a single string set at construction.
 */
package app.model;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
