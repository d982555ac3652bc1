/*
 * Receives POSTed bodies at a gateway path, strips a fixed prefix, URL-decodes the rest as UTF-8
 * and hands the XML to HubeiXmlUtil.parse, whose result becomes the response. The two static loan
 * contract number lists are passed to every call, so they persist across requests and are shared
 * by all request threads.
 */
package console;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import com.sollaza.utils.Hubei.HubeiXmlUtil;

@RestController
public class HubeiController {

    private static final Logger LOGGER = LoggerFactory.getLogger(HubeiController.class);
    static ArrayList<String> loanContNo=new ArrayList<String>();
    static ArrayList<String> loanContNoBak=new ArrayList<String>();

    @RequestMapping(value = "/Gateway/servlet/OutsiteReqServlet", method = RequestMethod.POST)
    public String hubei_rep(@RequestBody String xmlString) throws Exception {
        LOGGER.info("原始xmlString:{}",xmlString);
        // drop the fixed-length prefix, then URL-decode the remaining XML
        xmlString = xmlString.substring(91);
        xmlString = URLDecoder.decode(xmlString,"UTF-8");
        LOGGER.info("格式化后的xmlString:{}",xmlString);

        String resp = HubeiXmlUtil.parse(xmlString,loanContNo,loanContNoBak);
        return resp;
    }

}
