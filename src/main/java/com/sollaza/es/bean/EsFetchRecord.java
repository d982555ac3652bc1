/*
 * Lombok @Data generates accessors, equals, hashCode and toString for a fetch-page record. Its int
 * fields default to zero under the no-arg constructor.
 */
package com.sollaza.es.bean;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of a fetch day: flow 2/status 1 saved, flow 2/status 2 failed.
 */
@Data
@NoArgsConstructor
public class EsFetchRecord {
    private String id;
    private String fetchDay;
    private int page;
    private int limit;
    private int day;
    private int total;
    private int flow;
    private int status;
    private String persistence;

    /**
     * Sets everything except id and persistence, which stay null.
     */
    public EsFetchRecord(String fetchDay, int page, int limit, int day, int total, int flow, int status) {
        this.fetchDay = fetchDay;
        this.page = page;
        this.limit = limit;
        this.day = day;
        this.total = total;
        this.flow = flow;
        this.status = status;
    }
}
