package com.sollaza.es.service.bean;

import lombok.Data;

/**
 * The log API's reply: {"code":"0000","data":{"total":N,"result":[...]}}.
 */
@Data
public class EsResponse {
    private String code;
    private EsData data;
}
