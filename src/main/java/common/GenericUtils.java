package common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads generic type arguments of a screen's class.
 */
public class GenericUtils {

    /**
     * The view-model class a screen names as the type argument of its generic base class, e.g.
     * NoViewModel for {@code Foo extends BaseActivity<NoViewModel>}. Superclasses are searched up
     * to the first one given type arguments; null when none names a class.
     */
    @SuppressWarnings("unchecked")
    public static <VM> Class<VM> getViewModelClass(Object object) {
        Class<?> clazz = object.getClass();
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                return argument instanceof Class ? (Class<VM>) argument : null;
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
