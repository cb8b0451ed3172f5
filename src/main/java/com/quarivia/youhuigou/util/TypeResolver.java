/*
 * Reads the first type argument of a class's generic superclass, or failing that of its first
 * declared interface, and wraps it in a GenericType. If neither is parameterized, the result is
 * null. For example, a class extending Base<List<String>> yields List<String>.
 */
package com.quarivia.youhuigou.util;

import com.quarivia.youhuigou.bean.GenericType;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 解析父类（或第一个接口）的第一个泛型参数。
 */
public class TypeResolver {

    public static GenericType resolveTypeArgument(Class<?> clz) {
        Type superclass = clz.getGenericSuperclass();
        // getGenericSuperclass is null for Object and for interfaces, and extractTypeArgument
        // turns that into null.
        GenericType targetType = extractTypeArgument(superclass);
        if (targetType == null) {
            Type[] superInterfaces = clz.getGenericInterfaces();
            // Only the first interface is examined. For a class implementing Runnable and then
            // Callback<User>, the result is null.
            if (superInterfaces != null && superInterfaces.length > 0)
                targetType = extractTypeArgument(superInterfaces[0]);
        }
        return targetType;
    }

    private static GenericType extractTypeArgument(Type type) {
        if (type == null || !(type instanceof ParameterizedType))
            return null;
        Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        if (typeArguments != null && typeArguments.length > 0)
            return new GenericType(typeArguments[0]);
        return null;
    }
}
