/*
 * Converts between Java objects and JSON through one shared Jackson 1.x ObjectMapper that is built
 * on first use. Every conversion helper goes through getInstance(), which sets up that mapper once
 * for snake_case property names, output without null properties and lenient parsing. Reads and
 * writes catch IOException, print the stack trace and return a fallback instead of throwing: null
 * for objects, maps and getJsonFromObject, an empty string for beanToJson, and an empty list for
 * the list readers. The type helpers build JavaType descriptors from the same mapper's type
 * factory for generic targets.
 */
package com.valbelor.bibi.util;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.PropertyNamingStrategy;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.type.CollectionType;
import org.codehaus.jackson.map.type.MapType;
import org.codehaus.jackson.type.JavaType;
import org.codehaus.jackson.type.TypeReference;

public class JackJsonUtil {
	/**
	 * Shared mapper, created by the first getInstance() or getInstance(false) call and reused
	 * afterwards; both synchronized getters guard it with the class lock.
	 */
	private static ObjectMapper mapper;

	public static synchronized ObjectMapper getInstance() {
		return getInstance(false);
	}

	/**
	 * With isNew true, returns a fresh mapper with Jackson defaults and none of the settings
	 * below, and leaves the shared one untouched.
	 */
	public static synchronized ObjectMapper getInstance(boolean isNew) {
		if (isNew) {
			return new ObjectMapper();
		}
		if (mapper == null) {
			mapper = new ObjectMapper();
			// Maps Java camelCase properties to JSON snake_case in both directions, so field
			// userAvatar reads and writes "user_avatar".
			mapper.setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES);
			// Properties whose value is null are left out of written JSON.
			mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
			// Lenient reading: unknown JSON fields are ignored, a single value where a collection
			// is expected becomes a one-element collection, an empty string for a bean becomes
			// null, and single quotes, comments, unquoted field names and raw control characters
			// are accepted.
			mapper.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
			mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
			mapper.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
			mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
			mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
			mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
			
			mapper.configure(JsonParser.Feature.INTERN_FIELD_NAMES, true);//默认打开
			mapper.configure(JsonParser.Feature.CANONICALIZE_FIELD_NAMES, true);//默认打开
		}
		return mapper;
	}
	
	/**
	 * 将javaBean转换成json的方式
	 */
    public static String beanToJson(Object object) {
    	StringWriter sw = new StringWriter();
    	JsonGenerator jsonGenerator = null;
    	try {
    		// Output goes into the in-memory StringWriter, and the string is read back before the
    		// finally block closes the generator and the writer.
    		jsonGenerator = new JsonFactory().createJsonGenerator(sw);
			JackJsonUtil.getInstance().writeValue(jsonGenerator, object);
			return sw.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (jsonGenerator != null) {
				try {
					jsonGenerator.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				sw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        // Reached only after an IOException, so callers get "" rather than null.
        return "";
    }

	/**
	 * Returns null when writing fails.
	 */
	public static String getJsonFromObject(Object obj) {
		String json = null;
		try {
			json = getInstance().writeValueAsString(obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public static <T> T fromJson2Object(String jsonStr, Class<T> c){
		T obj = null;
		try {
			obj = getInstance().readValue(jsonStr, c);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	public static <T> HashMap<String, T> fromJson2Map(String jsonStr, Class<T> c){
		// Builds the runtime type Map<String, c>, so each value in the JSON object is converted to
		// c rather than left as a generic map.
		JavaType javaType = getInstance().getTypeFactory().constructParametricType(Map.class,String.class, c);
		HashMap<String, T> obj = null;
		try {
			obj = getInstance().readValue(jsonStr, javaType);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * collectionClass may be any generic class; elementClasses fill its type parameters in order,
	 * e.g. (Map.class, String.class, Integer.class) for Map<String, Integer>.
	 */
	public static JavaType getJavaType(Class<?> collectionClass, Class<?>... elementClasses) {
		return getInstance().getTypeFactory().constructParametricType(collectionClass, elementClasses);
	}
	
	public static CollectionType getCollectionType(Class<? extends Collection> collectionClass, Class<?> elementClasses){
		return getInstance().getTypeFactory().constructCollectionType(collectionClass, elementClasses);
	}
	
	public static MapType getMapType(Class<? extends Map> mapClass, Class<?> keyClass, Class<?> valueClass){
		return getInstance().getTypeFactory().constructMapType(mapClass, keyClass, valueClass);
	}
	
	public static <T> ArrayList<T> fromJson2List(String jsonStr, Class<T> c) {
		ArrayList<T> l;
		// Empty input returns a new empty list without calling the parser.
		if (StringUtils.isEmpty(jsonStr))
			l = new ArrayList<T>();
		else {
			try {
				l =  getInstance().readValue(jsonStr, getCollectionType(ArrayList.class, c)); 
				// The JSON literal null parses to null; it is replaced so callers always get a
				// non-null list.
				if (null==l) {
					l = new ArrayList<T>();
				}
			} catch (IOException e) {
				e.printStackTrace();
				l = new ArrayList<T>();
			}
		}
		return l;
	}

	public static <T> ArrayList<T> fromJson2List(String jsonStr) {
		ArrayList<T> l;
		if (StringUtils.isEmpty(jsonStr))
			l = new ArrayList<T>();
		else {
			try {
				// Elements are read without a target class, so each becomes a Map, List, String,
				// Number or Boolean, and the cast to T is unchecked.
				l =  getInstance().readValue(jsonStr, new TypeReference<List<Object>>(){}); 
				if (null==l) {
					l = new ArrayList<T>();
				}
			} catch (IOException e) {
				e.printStackTrace();
				l = new ArrayList<T>();
			}
		}
		return l;
	}
}
