/*
 * Turns a JSON string into the object described by a GenericType. The branch is chosen first by
 * the raw type (collection, array, map) and then by the component class, and each branch hands the
 * work to fastjson. The result is an unchecked cast to the caller's T, so a T that does not match
 * the declared type fails only where the result is used. Two helpers test classes against a fixed
 * table of the eight wrapper types.
 */
package com.quarivia.youhuigou.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quarivia.youhuigou.bean.GenericType;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 按目标类型解析JSON字符串
 */
public class JsonParser {

    /**
     * The keys are the eight wrapper classes. Only key lookups are made on this table.
     */
    private static final Map wrapperToPrimitive;

    static {
        wrapperToPrimitive = new HashMap(8);
        wrapperToPrimitive.put(Boolean.class, boolean.class);
        wrapperToPrimitive.put(Byte.class, byte.class);
        wrapperToPrimitive.put(Character.class, char.class);
        wrapperToPrimitive.put(Double.class, double.class);
        wrapperToPrimitive.put(Float.class, float.class);
        wrapperToPrimitive.put(Integer.class, int.class);
        wrapperToPrimitive.put(Long.class, long.class);
        wrapperToPrimitive.put(Short.class, short.class);
    }

    public static <T> T parse(GenericType targetType, String jsonString) throws JSONException {
        T target = null;
        // A Void component type skips parsing entirely, and null is returned.
        if (!Void.class.isAssignableFrom(targetType.getComponentType())) {
            Class<?> targetTypeRaw = targetType.getRawType();
            // A null raw type makes all three container flags false, so the component class alone
            // decides the branch.
            boolean isArray = targetTypeRaw != null && targetTypeRaw.isArray();
            boolean isCollection = targetTypeRaw != null && Collection.class.isAssignableFrom(targetTypeRaw);
            boolean isMap = targetTypeRaw != null && Map.class.isAssignableFrom(targetTypeRaw);
            Class<?> componentClass = targetType.getComponentType();
            if (isCollection) {
                // fastjson returns a List of the component class, whatever collection type was
                // declared.
                target = (T) JSON.parseArray(jsonString, componentClass);
            } else if (isArray) {
                // toArray is given an array of the component type, so the result has that type.
                target = (T) JSON.parseArray(jsonString, componentClass).toArray((Object[]) Array.newInstance(componentClass, 0));
            } else if (isMap) {
                // The full generic type is passed, so the key and value type arguments guide how
                // the entries are converted.
                target = JSONObject.parseObject(jsonString, targetType.getType());
            } else if (!componentClass.isAssignableFrom(String.class)) {
                // Beans, and primitive and wrapper targets alike, are parsed into their class (a
                // wrapper gives its boxed value).
                target = (T) JSON.parseObject(jsonString, componentClass);
            } else {
                // Targets that a String can be assigned to, such as String, CharSequence or
                // Object, receive the raw text unparsed.
                target = (T) jsonString;
            }
        }
        return target;
    }

    /**
     * 检查指定对象是否表示一个原始类型或包装类型。
     */
    public static boolean isPrimitiveOrWrapper(Class type) {
        // For example, int.class and Integer.class both give true, while String.class gives false.
        return (type.isPrimitive() || isWrapperType(type));
    }

    /**
     * 检查指定对象是否是包装类型。
     */
    public static boolean isWrapperType(Class type) {
        return wrapperToPrimitive.containsKey(type);
    }

}
