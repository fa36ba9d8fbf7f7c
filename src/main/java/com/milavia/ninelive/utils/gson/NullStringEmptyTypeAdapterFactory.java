/*
 * Gson factory that supplies a StringNullAdapter for String values only; returning null for every
 * other type lets Gson fall through to its next factory.
 */
package com.milavia.ninelive.utils.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/** @Description 为String类型提供StringNullAdapter */
public class NullStringEmptyTypeAdapterFactory<T> implements TypeAdapterFactory {
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<T> rawType = (Class<T>) type.getRawType();
    if (rawType != String.class) {
      return null;
    }
    return (TypeAdapter<T>) new StringNullAdapter();
  }
}
