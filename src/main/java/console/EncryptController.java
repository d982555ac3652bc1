/*
 * Serves two GET endpoints that return MD5 signatures built from request parameters and the static
 * key mt: upper-case hex for /md5/t and lower-case hex for /md5/a.
 */
package console;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import com.sollaza.utils.MD5Util;

/**
 * MD5实现
 */
@RequestMapping("/encrypt")
@RestController
public class EncryptController {
    {
        // Runs at each construction; log is static, so it is already set here even though it is
        // declared further down.
        log.info("----EncryptController   init -------------");
    }
    static String mt = "MD5_KEY_PLACEHOLDER";
    static String ma = "APIX_KEY_PLACEHOLDER";
    static Logger log = LoggerFactory.getLogger(EncryptController.class);
    @RequestMapping(value = "/md5/t", method = RequestMethod.GET)
    public String muc(String method, String param) {
        // Example: method=query and param=123 give the upper-cased MD5 of
        // "method=query&param=123&md5key=" followed by mt.
        String sign = MD5Util.build("method=" + method + "&param=" + param + "&md5key=" + mt).toUpperCase();
        return sign;
    }

    @RequestMapping(value = "/md5/a",method = RequestMethod.GET)
    @ResponseBody
    public String mlc(String orderid,String ordertime) {
        String sign = MD5Util.build(mt + orderid + ordertime).toLowerCase();
        return sign;
    }
}
