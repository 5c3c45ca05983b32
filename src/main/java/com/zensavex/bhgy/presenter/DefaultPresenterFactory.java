/*
 * Builds a presenter by reflection from the view's class. The first type argument of the view's
 * generic superclass names the presenter class, and the first public constructor that takes no
 * parameters, or one parameter that accepts the view, is invoked. Returns null when the superclass
 * is not parameterized, no constructor fits, or construction throws.
 */
package com.zensavex.bhgy.presenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class DefaultPresenterFactory implements PresenterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T extends BasePresenter, V extends BaseView> T create(V view) {
        Class<?> viewClass = view.getClass();
        Type type = viewClass.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) viewClass.getGenericSuperclass()).getActualTypeArguments();
            if (types.length > 0) {
                Class<T> presenterClass = (Class<T>) types[0];
                try {
                    // getConstructors has no defined order, so if both a no-arg and a view-taking
                    // constructor exist, either one may be chosen.
                    for (Constructor c : presenterClass.getConstructors()) {
                        if (c == null)
                            continue;
                        if (c.getParameterTypes() == null || c.getParameterTypes().length == 0) {
                            return (T) c.newInstance();
                        } else if (c.getParameterTypes().length == 1 && c.getParameterTypes()[0].isAssignableFrom(viewClass)) {
                            return (T) c.newInstance(view);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }

        return null;
    }
}
