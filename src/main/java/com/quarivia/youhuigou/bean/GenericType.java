/*
 * Resolves a reflective Type into a raw Class and an element class, both computed once in the
 * constructor and stored. rawOf peels parameterised, generic-array, wildcard and type-variable
 * forms down to a Class, falling back to Object. The constructor then takes the first type
 * argument for parameterised collections, the component for arrays, and the raw class itself
 * otherwise.
 */
package com.quarivia.youhuigou.bean;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Collection;

/**
 * 泛型类型：原始类型，及集合/数组的元素类型（其他类型的元素类型即其原始类型）。
 */
public class GenericType {

    private final Type type;
    private final Class<?> rawType;
    private final Class<?> componentType;

    public GenericType(Type type) {
        this.type = type;
        this.rawType = rawOf(type);
        // Only a parameterised Collection yields an element type: List<String> gives String, a
        // plain List gives List, and Map<K,V> gives Map, since Map is not a Collection.
        if (type instanceof ParameterizedType && Collection.class.isAssignableFrom(rawType)) {
            componentType = rawOf(((ParameterizedType) type).getActualTypeArguments()[0]);
        } else if (rawType.isArray()) {
            componentType = rawType.getComponentType();
        } else {
            componentType = rawType;
        }
    }

    public Type getType() {
        return type;
    }

    public Class<?> getRawType() {
        return rawType;
    }

    public Class<?> getComponentType() {
        return componentType;
    }

    private static Class<?> rawOf(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return rawOf(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            // Builds a zero-length array only to obtain its class, e.g. T[] with T bounded by
            // Number gives Number[].class.
            return Array.newInstance(rawOf(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        } else if (type instanceof WildcardType) {
            // Uses the first upper bound, so ? extends Number gives Number and ? super Integer
            // gives Object.
            return rawOf(((WildcardType) type).getUpperBounds()[0]);
        } else if (type instanceof TypeVariable) {
            // An unbounded T has Object as its only bound, so it resolves to Object.
            return rawOf(((TypeVariable<?>) type).getBounds()[0]);
        }
        return Object.class;
    }
}
