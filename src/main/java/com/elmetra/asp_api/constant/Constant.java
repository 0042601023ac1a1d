/*
 * Holds two publicly reassignable static identifiers, a category and a product, as strings.
 */
package com.elmetra.asp_api.constant;

public class Constant {
    public static String CATEGORY_ID = "59018b34f6b02be240190001";
    public static String PRODUCT_ID = "10";
}
