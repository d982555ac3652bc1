/*
 * A Lombok @Data holder of five fields, whose ints start at zero.
 */
package com.sollaza.es.bean;

import lombok.Data;

@Data
public class EsSync {
    private String id;
    private String day;
    private int isSync;
    private int count;
    private String result;
}
