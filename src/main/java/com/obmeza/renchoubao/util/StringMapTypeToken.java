/*
 * Captures Map<String,String> as a Gson type, so JSON maps deserialize despite erasure.
 */
package com.obmeza.renchoubao.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeToken extends TypeToken<Map<String,String>> {
}
