/*
 * Returns a fixed XML reply for each incoming XML request. parse reads the request into a
 * QGRequest and picks a reply by the head's business code. It fills either a HubeiCodeResponse or
 * a HubeiStatusResponse and writes it with one shared XmlMapper. For CF002016 it keeps per-order
 * state in two lists owned by the caller, so repeated queries for one order alternate between
 * outSts 04 and 2.
 */
package com.sollaza.utils.Hubei;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.fasterxml.jackson.dataformat.xml.ser.ToXmlGenerator;

import java.io.IOException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * xml文件工具包
 *
 */
public final class HubeiXmlUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(HubeiXmlUtil.class);
    /**
     * Declared as ObjectMapper, so the static block casts it back to XmlMapper to turn on
     * WRITE_XML_DECLARATION, which puts an XML declaration before each reply. It is configured
     * once, before any parse call, and shared by every call.
     */
    private static final ObjectMapper XML_MAPPER = new XmlMapper();

    static {
        //忽略自定义实体不存的字段
        XML_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        //配置默认xml的头信息
        ((XmlMapper) XML_MAPPER).configure(ToXmlGenerator.Feature.WRITE_XML_DECLARATION, true);
    }

    /**
     * 读取xml内容,根据请求报文的业务码设置相应字段
     */
    public static String parse(String xmlString, final ArrayList loanContNo, final ArrayList loanContNoBak) throws IOException {

        //获取请求报文
        QGRequest qgRequest = XML_MAPPER.readValue(xmlString, QGRequest.class);
        //获取各个标签具体内容
        String bussinessCode = qgRequest.getHead().getCurrentBusinessCode();
        // The order number read here is the key looked up in the lists and is echoed as loanContNo
        // in status replies.
        String thirdSeq = qgRequest.getReqData().getThirdSeq();//订单号赋值给loanContNo

        String applCde = new String();
        String ec = new String();
        String apprvTnr = new String();
        String outSts = new String();
        String xml = new String();
        HubeiCodeResponse hubeiCodeResponse = new HubeiCodeResponse();
        HubeiStatusResponse hubeiStatusResponse = new HubeiStatusResponse();
        // Both Resp objects are built up front through their outer instances because they are
        // inner classes; only the one the matched code needs is attached and written.
        HubeiStatusResponse.Resp hubeiStatusResponseResp = hubeiStatusResponse.new Resp();
        HubeiCodeResponse.Resp hubeiResponseResp = hubeiCodeResponse.new Resp();


        // A String switch matches with equals. A code matching no case leaves xml as initialised,
        // so no reply object is written. A null code throws NullPointerException.
        switch (bussinessCode) {
            // This case, CF004043, CF004044 and CF001013 build the same reply: ec 0 and a fixed
            // applCde, with em, flowNo and the other Resp fields left at their HubeiCodeResponse
            // defaults.
            case "CF001014":
                applCde = "1002201610171002704";
                ec = "0";                         //返回码
                hubeiResponseResp.setApplCde(applCde);//申请流水编号
                hubeiCodeResponse.setResp(hubeiResponseResp);
                hubeiCodeResponse.setEc(ec);
                xml = XML_MAPPER.writeValueAsString(hubeiCodeResponse);
                break;

            case "CF004043":
                applCde = "1002201610171002704";
                ec = "0";                         //返回码
                hubeiResponseResp.setApplCde(applCde);//申请流水编号
                hubeiCodeResponse.setResp(hubeiResponseResp);
                hubeiCodeResponse.setEc(ec);
                xml = XML_MAPPER.writeValueAsString(hubeiCodeResponse);
                break;

            // Example for order A: the first query finds A absent, replies 04 and adds A. The
            // second finds it, replies 2, removes A and appends it to loanContNoBak. A third
            // replies 04 again.
            case "CF002016":
                applCde = "1002201610171002704";
                ec = "0"; //修改返回码为0
                //查询的借款合同号不在loanContNo中,不放款，outSts = 04申请中
                if (!loanContNo.contains(thirdSeq)) {
                    outSts = "04"; //申请中
                    loanContNo.add(thirdSeq);

                } else {//outSts = 2,已放款
                    outSts = "2"; //已放款
                    // thirdSeq is a String, so this is remove(Object) and drops the first equal
                    // entry. Since A is added only when absent, loanContNo holds at most one copy,
                    // while loanContNoBak is only appended to and can repeat.
                    loanContNo.remove(thirdSeq); //并删除loanContNo中该loanContNo，以便下次放款
                    loanContNoBak.add(thirdSeq); //loanContNo同时保存至备份中
                }
                LOGGER.info("loanContNo:{}", loanContNo);
                LOGGER.info("backup loanContNo:{}", loanContNoBak);
                hubeiStatusResponse.setEc(ec);                        //返回码
                hubeiStatusResponseResp.setApplCde(applCde);//申请流水编号
                hubeiStatusResponseResp.setOutSts(outSts);  //借据状态
                hubeiStatusResponseResp.setLoanContNo(thirdSeq);
                hubeiStatusResponse.setResp(hubeiStatusResponseResp);
                xml = XML_MAPPER.writeValueAsString(hubeiStatusResponse);
                break;
            case "CF004044":
                applCde = "1002201610171002704";
                ec = "0";                         //返回码
                hubeiResponseResp.setApplCde(applCde);//申请流水编号
                hubeiCodeResponse.setResp(hubeiResponseResp);
                hubeiCodeResponse.setEc(ec);
                xml = XML_MAPPER.writeValueAsString(hubeiCodeResponse);
                break;
            case "CF001013":
                applCde = "1002201610171002704";
                ec = "0";                         //返回码
                hubeiResponseResp.setApplCde(applCde);//申请流水编号
                hubeiCodeResponse.setResp(hubeiResponseResp);
                hubeiCodeResponse.setEc(ec);
                xml = XML_MAPPER.writeValueAsString(hubeiCodeResponse);
                break;
            // Always replies outSts 2 for the order, without reading or changing either list.
            case "CF002105":
                applCde = "1002201610171002704";
                ec = "0";                         //返回码
                outSts = "2"; //已放款
                hubeiStatusResponse.setEc(ec);                        //返回码
                hubeiStatusResponseResp.setApplCde(applCde);//申请流水编号
                hubeiStatusResponseResp.setOutSts(outSts);  //借据状态
                hubeiStatusResponseResp.setLoanContNo(thirdSeq);
                hubeiStatusResponse.setResp(hubeiStatusResponseResp);
                xml = XML_MAPPER.writeValueAsString(hubeiStatusResponse);
                break;
        }

        LOGGER.info("返回的xml:{}", xml);
        return xml;
    }

}
