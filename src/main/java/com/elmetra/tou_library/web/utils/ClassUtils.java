/*
 * Uses reflection to fill nulls between two objects. For each field declared on the source's class
 * whose type is String, Integer, Double, Boolean, BigDecimal, Byte or Float, a null on one side
 * takes the non-null value from the other. Fields of other types, primitives included, are
 * skipped. Superclass fields aren't visited because only getDeclaredFields is read. setAccessible
 * is never called, so a field the caller can't reach under Java access rules makes get throw
 * IllegalAccessException, and copy passes that exception on.
 */
package com.elmetra.tou_library.web.utils;

import java.lang.reflect.Field;
import java.math.BigDecimal;

public class ClassUtils {

    /**
     * The merge runs both ways. For a String field, src "a" with dist null sets dist to "a", and
     * src null with dist "b" sets src to "b". When both are non-null, both keep their values even
     * if they differ, and when both are null nothing changes. A null srcObj throws at getClass.
     */
    public static void copy(Object srcObj,Object distObj) throws Exception {
        Class<?> class1 = (Class<?>) srcObj.getClass();
        Field[] field = class1.getDeclaredFields();
        for (int i = 0; i < field.length; i++) {
            String field_name = field[i].getName();
            // Chooses the branch by the generic type's string form. A String field gives "class
            // java.lang.String"; a primitive int gives "int", which matches no branch, so the
            // field is left alone.
            String field_type = field[i].getGenericType().toString();
            //判断字段是否为 String 类型
            if (field_type.equals("class java.lang.String")) {
                String value1 = (String) field[i].get(srcObj);
                String value2 = (String) field[i].get(distObj);
                if((value1 == null) && (value2 != null)){
                    field[i].set(srcObj,value2);
                }else if((value1 != null) && (value2 == null)){
                    field[i].set(distObj,value1);
                }
            }else if (field_type.equals("class java.lang.Integer")) {
                Integer value1 = (Integer) field[i].get(srcObj);
                Integer value2 = (Integer) field[i].get(distObj);
                if((value1 == null) && (value2 != null)){
                    field[i].set(srcObj,value2);
                }else if((value1 != null) && (value2 == null)){
                    field[i].set(distObj,value1);
                }
            }else if (field_type.equals("class java.lang.Double")) {
                Double value1 = (Double) field[i].get(srcObj);
                Double value2 = (Double) field[i].get(distObj);
                if((value1 == null) && (value2 != null)){
                    field[i].set(srcObj,value2);
                }else if((value1 != null) && (value2 == null)){
                    field[i].set(distObj,value1);
                }
            }else if (field_type.equals("class java.lang.Boolean")) {
                Boolean value1 = (Boolean) field[i].get(srcObj);
                Boolean value2 = (Boolean) field[i].get(distObj);
                if((value1 == null) && (value2 != null)){
                    field[i].set(srcObj,value2);
                }else if((value1 != null) && (value2 == null)){
                    field[i].set(distObj,value1);
                }
            }else if (field_type.equals("class java.math.BigDecimal")) {
                BigDecimal value1 = (BigDecimal) field[i].get(srcObj);
                BigDecimal value2 = (BigDecimal) field[i].get(distObj);
                if((value1 == null) && (value2 != null)){
                    field[i].set(srcObj,value2);
                }else if((value1 != null) && (value2 == null)){
                    field[i].set(distObj,value1);
                }
            }else if (field_type.equals("class java.lang.Byte")) {
                Byte value1 = (Byte) field[i].get(srcObj);
                Byte value2 = (Byte) field[i].get(distObj);
                if((value1 == null) && (value2 != null)){
                    field[i].set(srcObj,value2);
                }else if((value1 != null) && (value2 == null)){
                    field[i].set(distObj,value1);
                }
            }else if (field_type.equals("class java.lang.Float")) {
                Float value1 = (Float) field[i].get(srcObj);
                Float value2 = (Float) field[i].get(distObj);
                if((value1 == null) && (value2 != null)){
                    field[i].set(srcObj,value2);
                }else if((value1 != null) && (value2 == null)){
                    field[i].set(distObj,value1);
                }
            }
        }
    }


    /**
     * Uppercases only the first character: "abc" becomes "Abc", "a" becomes "A", and null or ""
     * come back unchanged.
     */
    private static String toUpperCaseFirstOne(String s){
        if (s == null || "".equals(s))
            return s;
        if (s.length() == 1)
            return s.toUpperCase();
        else
            return s.substring(0, 1).toUpperCase() + s.substring(1);
    }
}
