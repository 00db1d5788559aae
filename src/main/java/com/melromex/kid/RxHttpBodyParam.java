package com.melromex.kid;

import rxhttp.wrapper.param.BodyParam;

/**
 * Chainable wrapper around BodyParam: one object sent as the body.
 */
public class RxHttpBodyParam extends RxHttpAbstractBodyParam<BodyParam, RxHttpBodyParam> {

    public RxHttpBodyParam(BodyParam param) {
        super(param);
    }

    public RxHttpBodyParam setBody(Object body) {
        param.setBody(body);
        return this;
    }
}
