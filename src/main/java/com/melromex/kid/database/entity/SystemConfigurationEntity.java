/*
 * Holds a policy string and a controlled-period string under a nullable row id. The class only
 * stores them, so their text format is set by callers.
 */
package com.melromex.kid.database.entity;

public class SystemConfigurationEntity {

    private Long id;
    private String policy;
    private String controlledPeriod;//受控时段
    /**
     * Values are kept as passed, including null.
     */
    public SystemConfigurationEntity(Long id, String policy, String controlledPeriod) {
        this.id = id;
        this.policy = policy;
        this.controlledPeriod = controlledPeriod;
    }
    public SystemConfigurationEntity() {
    }
    public String getControlledPeriod() {
        return this.controlledPeriod;
    }
    public Long getId() {
        return this.id;
    }
    public String getPolicy() {
        return this.policy;
    }
    public void setControlledPeriod(String controlledPeriod) {
        this.controlledPeriod = controlledPeriod;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setPolicy(String policy) {
        this.policy = policy;
    }

}
