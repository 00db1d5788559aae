/*
 * Pairs a name with a TimePolicyEntity; the constructor sets both public fields, and callers can
 * reassign them.
 */
package app.model;

import com.melromex.kid.database.entity.TimePolicyEntity;

public class TimePolicyWrapper {
    public String name;
    public TimePolicyEntity policy;

    public TimePolicyWrapper(String name, TimePolicyEntity policy) {
        this.name = name;
        this.policy = policy;
    }
}
