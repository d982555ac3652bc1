package com.sollaza.utils.Faker;

import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

import net.datafaker.Faker;

/**
 * Makes a random Chinese person with the person fields of the Hubei request.
 */
public class ChineseFaker {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private final Faker faker = new Faker(new Locale("zh", "CN"));

    public String get_a_person() {
        JSONObject person = new JSONObject();
        person.put("userName", faker.name().name());
        // datafaker 1.9.0 ends the number with the weighted sum's remainder itself, not the check digit
        String idNo = faker.idNumber().validZhCNSsn().substring(0, 17);
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        person.put("idNo", idNo + "10X98765432".charAt(sum % 11));
        person.put("cellNo", faker.phoneNumber().cellPhone());
        return person.toJSONString();
    }
}
