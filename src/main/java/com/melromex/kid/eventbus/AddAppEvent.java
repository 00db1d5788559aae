/*
 * Pairs an action string with a list of AppMsgEntity objects, both set by the constructor and
 * exposed through public fields and accessors; the list is stored by reference, not copied.
 */
package com.melromex.kid.eventbus;

import com.melromex.kid.entity.AppMsgEntity;

import java.util.List;

public class AddAppEvent {
    public String action;
    public List<AppMsgEntity> entity;

    public AddAppEvent(String action, List<AppMsgEntity> entity) {
        this.action = action;
        this.entity = entity;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setEntity(List<AppMsgEntity> entity) {
        this.entity = entity;
    }

    public List<AppMsgEntity> getEntity() {
        return entity;
    }
}
