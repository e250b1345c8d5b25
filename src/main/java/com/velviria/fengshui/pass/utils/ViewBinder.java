/*
 * Fills an object's View-typed fields by matching each field's name to an id resource of the
 * activity's package. Each view is looked up in a given content view, or in the activity when none
 * is given, and one shared click listener can be attached to every view found.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

public class ViewBinder {

    /**
     * Each call returns a new binder; it holds no state.
     */
    public static ViewBinder getInstance() {
        return new ViewBinder();
    }

    public void bindView(Object dialog, Activity activity, View.OnClickListener listener) {

        bindView(dialog, null, listener, activity);
    }

    public void bindView(Object dialog, View contentView, View.OnClickListener listener, Activity activity) {
        // Only fields declared on the object's own class are visited, not inherited ones.
        Field[] fields = dialog.getClass().getDeclaredFields();

        for (Field field : fields) {

            try {
                field.setAccessible(true);
                if (!field.getType().isPrimitive() && View.class.isAssignableFrom(field.getType())) {
                    // 以字段名作为资源 id 名查找对应的 View
                    String childfield = field.toString().substring(field.toString().lastIndexOf(".") + 1);

                    // field.toString() ends with the declaring class, a dot and the field name, so
                    // the substring is the bare field name; a field named title resolves to the id
                    // named title.
                    int id = activity.getResources().getIdentifier(childfield, "id", activity.getPackageName());

                    View v;
                    if (contentView == null) {
                        v = activity.findViewById(id);
                    } else {
                        v = contentView.findViewById(id);
                    }

                    if (listener != null && v != null) {
                        v.setOnClickListener(listener);
                    }

                    // The field is assigned even when no view was found, so it may be left null.
                    field.set(dialog, v);
                }
            } catch (IllegalAccessException e) {
                String uiMessage = "reason:" + e.getLocalizedMessage();
                e.printStackTrace();
            }
        }
    }
}
