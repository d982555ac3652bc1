/*
 * A Lombok @Data holder of four strings, all null until set.
 */
package com.sollaza.es.bean;

import lombok.Data;

@Data
public class EsOriginRequest {
    private String fetchRecordId;
    private String sys;
    private String extraInfo;
    private String time;
}
