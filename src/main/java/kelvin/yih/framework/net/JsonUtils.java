/*
 * Wraps one Gson behind a lazily made singleton for turning objects to and from JSON, and flattens
 * an object's fields into a map by reflection. The static deserialize uses the same Gson as the
 * instance methods.
 */
package kelvin.yih.framework.net;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * One shared Gson for the app's JSON.
 */
public class JsonUtils {
    private static volatile JsonUtils instance;
    private final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static JsonUtils getInstance() {
        // Double-checked locking: the volatile field lets callers skip the lock once the instance
        // exists, and the second check stops two threads that both saw null from making two.
        if (instance == null) {
            synchronized (JsonUtils.class) {
                if (instance == null) {
                    instance = new JsonUtils();
                }
            }
        }
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * The non-null instance fields of the object and its superclasses, by field name.
     */
    public Map<String, Object> objectToMap(Object object) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        // Subclass fields are read first, so on a name clash the subclass value wins; static and
        // synthetic fields are skipped, and null values are left out of the map.
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
                    continue;
                field.setAccessible(true);
                Object value = field.get(object);
                if (value != null && !map.containsKey(field.getName()))
                    map.put(field.getName(), value);
            }
        }
        return map;
    }

    public static Object deserialize(String json, Type type) {
        return getInstance().gson.fromJson(json, type);
    }
}
