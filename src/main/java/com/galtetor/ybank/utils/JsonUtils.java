/*
 * Parses API answers with one shared Gson instance.
 */
package com.galtetor.ybank.utils;

import com.galtetor.ybank.responseModel.APIResponseModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {
    private static final Gson gson = new Gson();

    /**
     * Parses an API answer, with its Data read as dataType.
     */
    @SuppressWarnings("unchecked")
    public static <T> APIResponseModel<T> fromJson(String json, Class<T> dataType) {
        // Building APIResponseModel<dataType> lets Gson create dataType objects for Data instead
        // of generic maps. The cast only restates the type Gson was given.
        return (APIResponseModel<T>) gson.fromJson(json, TypeToken.getParameterized(APIResponseModel.class, dataType).getType());
    }
}
