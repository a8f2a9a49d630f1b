/*
 * Field annotation carrying a view id, kept at runtime so reflection can read it while the program
 * runs.
 */
package com.renrovik.p2p.ershixiong.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注解: id is the view that RevorseAnno puts into the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MyAnotas {
	int id();
}
