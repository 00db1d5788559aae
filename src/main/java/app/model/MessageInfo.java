/*
 * Mutable holder for a named message. Each constructor sets the name and one of extras, enabled or
 * url. Token has no constructor or setter, so it changes only by direct field assignment.
 */
package app.model;

import java.util.Map;

public class MessageInfo {
    public String name;
    public String url;
    public String token;
    public boolean enabled;
    public Map extras;

    public MessageInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map getExtras() {
        return extras;
    }

    public MessageInfo(String name, Map extras) {
        this.name = name;
        this.extras = extras;
    }

    public String getToken() {
        return token;
    }

    public MessageInfo(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A call with two String arguments picks this constructor, so the second String always becomes
     * the url.
     */
    public MessageInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
