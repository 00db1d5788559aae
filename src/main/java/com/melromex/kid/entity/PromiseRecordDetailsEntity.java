/*
 * A plan record with its promise list, both public and null until set.
 */
package com.melromex.kid.entity;

import java.util.List;

public class PromiseRecordDetailsEntity {

    /**
     * 计划详情
     */

    public PromiseRecordEntity plan;
    public List<PromiseEntity> promises;
}
