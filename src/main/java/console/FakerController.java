/*
 * Serves randomly generated person data for local use: each GET request builds a new ChineseFaker,
 * asks it for one person string, logs it and returns it as the response body.
 */
package console;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import com.sollaza.utils.Faker.ChineseFaker;

/**
 * 本地接口数据生成器
 */
@RestController
public class FakerController {

    private static final Logger LOGGER = LoggerFactory.getLogger(FakerController.class);

    @RequestMapping(value = "/faker/a_person", method = RequestMethod.GET)
    public String fake_a_person() throws Exception {
        ChineseFaker faker=new ChineseFaker();
        String person = faker.get_a_person();
        LOGGER.info("随机人是:{}",person);
        return person;
    }
}
