/*
 * Base for models that restore cached state. The constructor calls the overridable
 * loadDataFromLocalStorage, so a subclass loads before its own field initializers and constructor
 * body run. A single shared Gson turns objects and lists into JSON and back. Both readers return
 * null for empty input.
 */
package com.valbelor.bibi.data.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class BBBaseModel implements Serializable {

    private static final long serialVersionUID = -8562577012677432345L;

    public BBBaseModel() {
        loadDataFromLocalStorage();


    }


    protected void loadDataFromLocalStorage() {

    }


    /**
     * Static, so every model shares one converter. Dates are written and read in this pattern.
     */
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();


    public <T> T getObj(Class<T> clz, String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return gson.fromJson(jsonStr, clz);
    }

    public <T> String toJSONString(T json) {
        return gson.toJson(json);
    }


    //json string to list
    public <T> List<T> getList(Class<T> clz, String jsonStr) {

        // Empty or null input gives null, and each caller substitutes its own default.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        Type listType = type(List.class, clz);
        return gson.fromJson(jsonStr, listType);
    }


    //parameterized type for gson, e.g. List<T>
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type getOwnerType() {
                return null;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }
        };
    }


}
