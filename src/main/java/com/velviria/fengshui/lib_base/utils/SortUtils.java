/*
 * Sorts lists and int arrays in place and returns the same object. Strings use a
 * simplified-Chinese Collator, and Integer lists and int arrays use natural order. Object lists
 * are ordered by a field read through reflection, compared either as Collator-ordered text or as a
 * parsed int. The reflective versions treat a pair as equal when a comparison fails, and return
 * null if the sort call itself throws.
 */
package com.velviria.fengshui.lib_base.utils;

import java.lang.reflect.Field;
import java.text.Collator;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * @des 排序算法
 *     中文：<br>
 *     * sortForCn（list）
 *     <br>* 数字排序：需要用int，而不用String
 *     <br>* sortForNumber (list, fieldName)
 */
public class SortUtils {

    /**
     * 中文列表排序(list)
     *
     * @param mList List<String>
     * @return List<String>
     */
    public static List<String> sortForCn(List<String> mList) {
        // The caller's list is reordered in place, so it must be modifiable; the returned
        // reference is that same list.
        Collections.sort(
                mList,
                Collator.getInstance(java.util.Locale.SIMPLIFIED_CHINESE)); // 根据中文排序规则进行排序
        return mList;
    }

    /**
     * 中文列表排序(对象，字段)
     *
     * @param mList     List<?>
     * @param fieldName 字段名
     * @return listInfo
     */
    public static <T> List<T> sortForCn(List<T> mList, final String fieldName) {
        try {
            Collections.sort(
                    mList,
                    new Comparator<T>() {
                        @Override
                        public int compare(T object1, T object2) {
                            try {
                                // getDeclaredField sees only fields declared by the runtime class
                                // itself, so a field inherited from a superclass is not found and
                                // the comparison falls into the catch.
                                Field field1 = object1.getClass().getDeclaredField(fieldName);
                                field1.setAccessible(true);
                                // The field value's toString is compared, so a null field value
                                // throws here and the pair counts as equal.
                                String first = field1.get(object1).toString();

                                Field field2 = object2.getClass().getDeclaredField(fieldName);
                                field2.setAccessible(true);
                                String after = field2.get(object2).toString();
                                return Collator.getInstance(java.util.Locale.SIMPLIFIED_CHINESE)
                                        .compare(first, after);
                            } catch (Exception e) {
                                System.out.println("排序失败，具体失败原因为：" + e.getLocalizedMessage());
                            }
                            // Any failure yields 0, so the sort keeps going instead of aborting,
                            // but elements whose field cannot be read get no defined order.
                            return 0;
                        }
                    });
            return mList;
        } catch (Exception e) {
            System.out.println("排序失败，原因：" + e.getLocalizedMessage());
        }
        // Reached only when Collections.sort itself throws, for example on an unmodifiable list;
        // the caller then gets null instead of the list.
        return null;
    }

    /**
     * 列表排序（List<Integer>）
     *
     * @param mList List<Integer>
     * @return List<Integer>
     */
    public static List<Integer> sortForNumArray(List<Integer> mList) {
        Collections.sort(mList);
        return mList;
    }

    /**
     * 列表排序（int[]）
     *
     * @param mList int[]
     * @return int[]
     */
    public static int[] sortForNumArray(int[] mList) {
        Arrays.sort(mList);
        return mList;
    }

    /**
     * 列表排序（对象,字段）
     *
     * @param mList     List<T>
     * @param fieldName String
     * @return List<T>
     */
    public static <T> List<T> sortForNumber(List<T> mList, final String fieldName) {
        try {
            Collections.sort(
                    mList,
                    new Comparator<T>() {
                        @Override
                        public int compare(T object1, T object2) {
                            try {
                                Field field1 = object1.getClass().getDeclaredField(fieldName);
                                field1.setAccessible(true);
                                // The field's text is parsed as an int, so ordering is numeric:
                                // for "10" and "9" this gives 10 > 9 and returns 1, while a string
                                // comparison would put "10" first. A value such as "1.5" fails to
                                // parse and the pair counts as equal.
                                int first = Integer.parseInt(field1.get(object1).toString());

                                Field field2 = object2.getClass().getDeclaredField(fieldName);
                                field2.setAccessible(true);
                                int after = Integer.parseInt(field2.get(object2).toString());
                                // Direct comparison is used instead of first - after, which could
                                // overflow for values of opposite sign near the int limits.
                                if (first > after) {
                                    return 1;
                                } else if (first < after) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } catch (Exception e) {
                                System.out.println("排序失败，具体失败原因为：" + e.getLocalizedMessage());
                            }
                            return 0;
                        }
                    });
            return mList;
        } catch (Exception e) {
            System.out.println("排序失败，原因：" + e.getLocalizedMessage());
        }
        return null;
    }
}
