/*
 * Models an XML request body for Jackson's XML mapper: a root element holding one head child and
 * one reqdata child. Lombok's @Data generates the getters and setters Jackson uses to read and
 * fill the fields.
 */
package com.sollaza.utils.Hubei;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import lombok.Data;

@JacksonXmlRootElement(localName = "root")
@Data
public class QGRequest {

    @JacksonXmlProperty(localName = "head")
    @JacksonXmlElementWrapper(useWrapping = false)
    private Head head;

    /**
     * The Java field is named reqData, but localName keeps the XML element name lowercase as
     * reqdata.
     */
    @JacksonXmlProperty(localName = "reqdata")
    @JacksonXmlElementWrapper(useWrapping = false)
    private Reqdata reqData;


    @Data
    public static class Head {

        /**
         * No localName is given on these fields, so under Jackson's default naming each one maps
         * to a child element of head named after the field.
         */
        private String currentBusinessCode;
        private String channel;
        private String flowNo;
        private String reqTime;
        private String sign;
        private String signFlag;
    }


    @Data
    public static class Reqdata {
        /**
         * 第三方流水号
         */
        private String thirdSeq;
        /**
         * Like thirdSeq, these fields map to reqdata child elements named after the fields.
         */
        private String idNo;
        private String cellNo;
        private String userName;
        private String gid;

    }
}
