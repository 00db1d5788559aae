package com.melromex.kid.client.network.response;

import com.melromex.kid.client.http.response.Response;
import com.melromex.kid.database.entity.TimePolicyEntity;

import java.util.List;

/**
 * Wraps a list of time policies in the Response envelope. data stays null until it is set.
 */
public class TimePolices  extends Response {

    private List<TimePolicyEntity> data ;

    public List<TimePolicyEntity> getData() {
        return data;
    }

    public void setData(List<TimePolicyEntity> data) {
        this.data = data;
    }
}
