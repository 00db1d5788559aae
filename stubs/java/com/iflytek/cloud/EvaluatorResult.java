package com.iflytek.cloud;

/** Stand-in for iFlytek's evaluation result (not served): the result XML. */
public class EvaluatorResult {
    private final String result;

    public EvaluatorResult(String result) {
        this.result = result;
    }

    public String getResultString() {
        return result;
    }
}
