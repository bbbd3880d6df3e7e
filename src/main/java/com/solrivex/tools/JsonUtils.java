package com.solrivex.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils
{

    /**
     * A single shared Gson instance is used, which Gson supports across threads.
     */
    private static Gson gson = new Gson();

    /**
     * 特殊说明：
     * 
     * **对于javabean中有嵌套等特殊的构造，使用这种模式可能会失败， 建议使用 deserializeByJson(String data, Type
     * type)，
     * 
     * can`t be used for a single Param json
     * 
     * @param <T>
     * @param clazz
     * @param jsonData
     * @return 解析失败时返回null
     */
    public static <T> T parseJson(Class<T> clazz, String jsonData) {
		// Only JsonSyntaxException is caught and turned into null. Other runtime errors from Gson
		// still propagate.
		try {
			T result = gson.fromJson(jsonData, clazz);
			return result;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	return null;
}

    /**
     * 支持json数据中含有多个同样类型的数据类的反序列化 获取type : Type type = new
     * TypeToken<T>(){}.getType()
     * 
     * @param <T>
     * @param data
     * @param type
     * @return
     */
    public static <T> T deserializeByJson(String data, Type type)
    {
	// Unlike parseJson, syntax errors propagate to the caller. Pass a TypeToken type to keep
	// generic parameters.
	T target = gson.fromJson(data, type);
	return target;
    }

    /**
     * 基础序列化使用
     * 
     * @param t
     * @return
     */
    public static <T> String serializeToJson(T t)
    {
	if (t == null)
	{
	    // A null object serializes to "" rather than "null".
	    return "";
	}
	return gson.toJson(t);
    }

    /**
     * 只序列化被@Expose标注的字段
     * 
     * @param <T>
     * @param t
     * @return
     */
    public static <T> String serializeToJsonForGsonBuilder(T t)
    {
	if (t == null)
	{
	    return "";
	}
	// A new Gson is built on each call. Fields without @Expose are left out of the output.
	Gson gs = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
		.create();
	return gs.toJson(t);
    }

}
