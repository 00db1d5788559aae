/*
 * Single-method listener that is handed a DataEntity each time onChange is invoked.
 */
package com.melromex.kid.sdk.inf;

import com.melromex.kid.entity.DataEntity;

public interface CallBack {

    void onChange(DataEntity dataEntity);

}
