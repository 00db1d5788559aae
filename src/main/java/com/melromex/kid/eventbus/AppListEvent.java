package com.melromex.kid.eventbus;

import com.melromex.kid.entity.AppMsgEntity;

import java.util.List;

/**
 * The apps picked on the add-application screen; the same payload as AddAppEvent.
 */
public class AppListEvent extends AddAppEvent {
    public AppListEvent(String action, List<AppMsgEntity> entity) {
        super(action, entity);
    }
}
