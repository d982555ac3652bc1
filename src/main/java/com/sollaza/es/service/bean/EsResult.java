package com.sollaza.es.service.bean;

import lombok.Data;

/**
 * One logged request; body and routerParameter hold JSON objects as text.
 */
@Data
public class EsResult {
    private String sys;
    private ExtraInfo extraInfo;

    @Data
    public static class ExtraInfo {
        private String uri;
        private String method;
        private String contentType;
        private String body;
        private String routerParameter;
    }
}
