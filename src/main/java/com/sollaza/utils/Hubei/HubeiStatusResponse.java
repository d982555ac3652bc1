package com.sollaza.utils.Hubei;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import lombok.Data;

/**
 * Serialized as <root>. parse overwrites only ec and Resp's applCde, outSts and loanContNo, so
 * every other field keeps the default given here.
 */
@Data
@JacksonXmlRootElement(localName = "root")
public class HubeiStatusResponse {
    private String ec = "0000";
    private String em = "testMock";
    private String flowNo = "0000";
    @JacksonXmlProperty(localName = "Resp")
    @JacksonXmlElementWrapper(useWrapping = false)
    private Resp resp;

    @Data
    public class Resp {
        /**
         * In parse, 04 means 申请中 and 2 means 已放款.
         */
        private String outSts = "04";//字符串
        private String subTime = "/xxx";//借款申请日期 时间
        private String sigTime = "xxx.pdf";//合同签署日期 时间
        private String settTime;//拒绝原因 结算基准日期 时间
        private String apprvAmt = "2000.000000000";//核准额度
        private String appAdvice;//放款未通过原因 授信意见 字符串
        private String appTime;//贷款申请时间 贷款审批时间 时间
        private String contSts = "200";//	合同状态 字符串
        private String loanContNo = "TEST";//借款合同编号 字符串
        private String applCde;// 申请流水编号 字符串
        private String loanNo;//借款编号 字符串
        private String apprvTnr = "3";//核准期限 字符串
        private String loanTime;//审批时间

    }
}
