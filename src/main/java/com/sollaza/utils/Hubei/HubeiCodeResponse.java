/*
 * Defines the XML reply written with root element root, holding ec, em, flowNo and one Resp child
 * element; Lombok @Data supplies the getters and setters Jackson uses. Fields start with defaults
 * that are written unless a setter replaces them.
 */
package com.sollaza.utils.Hubei;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import lombok.Data;

@Data
@JacksonXmlRootElement(localName = "root")
public class HubeiCodeResponse {
    private String ec = "success!!!";
    private String em = "testMock";
    private String flowNo = "0000";
    @JacksonXmlProperty(localName = "Resp")
    @JacksonXmlElementWrapper(useWrapping = false)
    private Resp resp;

    @Data
    public class Resp {
        private String applCde = "initApplCde";
        private String filePath = "/xxx";
        private String docName = "xxx.pdf";
        private String orderFlowNo = "88888";

    }

    @Data
    public class Rows {
        private String accountKey = "initAccountKey";//核心账户
        private String accountNo = "initAccountNo";//账号
        private String alias = "initAlias";//账号简称
        private String openBank = "initOpenBank";//开户行名称
    }
}
