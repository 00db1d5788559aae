package com.melromex.kid;

import rxhttp.wrapper.param.Param;

/**
 * Base of the generated builders whose request carries a body (JSON object, JSON array).
 */
public class RxHttpAbstractBodyParam<P extends Param<P>, R extends RxHttpAbstractBodyParam<P, R>>
        extends RxHttp<P, R> {

    protected RxHttpAbstractBodyParam(P param) {
        super(param);
    }
}
