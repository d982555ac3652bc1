/*
 * A Lombok @Data holder whose accessors, equals, hashCode and toString cover all thirteen fields.
 * The long and int fields default to zero.
 */
package com.sollaza.es.bean;

import lombok.Data;

@Data
public class EsRequest {
    private String id;
    private String sysId;
    private String requestUrl;
    private String type;
    private String path;
    private String contentType;
    private String restfulParams;
    private String body;
    private String routerParams;
    private String paramNames;
    private long timestamp;
    private String explainDay;
    private int isChange;
}
