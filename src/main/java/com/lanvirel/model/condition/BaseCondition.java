package com.lanvirel.model.condition;

import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 请求条件基类：子类的 public 字段即请求参数
 */
public class BaseCondition {

    public BaseCondition() {
    }

    /**
     * 把子类中不为 null 的 public 字段转成同名的请求参数
     */
    public RequestParams combineCondition() {
        RequestParams params = new RequestParams();
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(this);
                if (value != null) {
                    params.addBodyParameter(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return params;
    }
}
