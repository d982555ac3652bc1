package com.sollaza.utils.Faker;

import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

import net.datafaker.Faker;

/**
 * Makes a random Chinese person with the person fields of the Hubei request.
 */
public class ChineseFaker {

    private final Faker faker = new Faker(new Locale("zh", "CN"));

    public String get_a_person() {
        JSONObject person = new JSONObject();
        person.put("userName", faker.name().name());
        person.put("idNo", faker.idNumber().validZhCNSsn());
        person.put("cellNo", faker.phoneNumber().cellPhone());
        return person.toJSONString();
    }
}
