package com.melromex.kid;

import java.io.File;
import java.util.Map;

import rxhttp.wrapper.param.FormParam;

/**
 * Chainable wrapper around FormParam: fields, and files that make the request multipart.
 */
public class RxHttpFormParam extends RxHttpAbstractBodyParam<FormParam, RxHttpFormParam> {

    public RxHttpFormParam(FormParam param) {
        super(param);
    }

    public RxHttpFormParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttpFormParam addFile(String key, File file) {
        param.addFile(key, file);
        return this;
    }

    public RxHttpFormParam addFiles(Map<String, ? extends File> fileMap) {
        param.addFiles(fileMap);
        return this;
    }
}
