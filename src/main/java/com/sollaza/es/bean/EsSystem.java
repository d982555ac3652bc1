/*
 * A Lombok @Data holder of three strings, all null until set.
 */
package com.sollaza.es.bean;

import lombok.Data;

@Data
public class EsSystem {
    private String id;
    private String sys;
    private String sysAlias;
}
