/*
 * Holds the total and the list of EsResult found under data in EsResponse.
 */
package com.sollaza.es.service.bean;

import java.util.List;

import lombok.Data;

@Data
public class EsData {
    private int total;
    private List<EsResult> result;
}
