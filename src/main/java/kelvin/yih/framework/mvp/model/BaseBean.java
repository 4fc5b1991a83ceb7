package kelvin.yih.framework.mvp.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Base of the data entities.
 */
public class BaseBean implements Serializable {

    /**
     * The instance fields of this class and of its superclasses below BaseBean, the subclass's
     * own first.
     */
    public ArrayList<Field> getAllField() {
        ArrayList<Field> fields = new ArrayList<>();
        for (Class<?> c = getClass(); c != null && c != BaseBean.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic())
                    fields.add(field);
            }
        }
        return fields;
    }
}
