/*
 * Fills an activity's public view fields by reflection. addItemId takes a provider and a list of
 * field names, then asks the provider for the activity. For each name it reads the id from that
 * field's MyAnotas annotation and assigns findViewById(id) to the field. The activity and the name
 * list are static, so each call replaces the previous ones.
 */
package com.renrovik.p2p.ershixiong.utils;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RevorseAnno {
	private static MyinJaxActivity myinJaxActivity;
	private static Activity activity;
	private static List<String> list = new ArrayList<String>();

	private RevorseAnno() {
		super();
	}

	public static void addItemId(MyinJaxActivity ac, List<String> fieldNames) {
		myinJaxActivity = ac;
		RevorseAnno.list = fieldNames;
		initDate();

	}

	private static void initDate() {
		activity = myinJaxActivity.addInJaxActivity(); // 取得传进来的activity
		revorseMethod();
	}

	private static void revorseMethod() {

		try {
			Class<? extends Activity> activityClass = activity.getClass(); // 取得activity的class模型
			for (int i = 0; i < list.size(); i++) {
				// getField finds only public fields, including inherited ones. A missing name
				// throws NoSuchFieldException, and because the catch sits outside the loop, every
				// later name stays unset.
				Field f = activityClass.getField(list.get(i)); // 取得对应名称的公共属性
				// Every named field must carry MyAnotas. Otherwise ano is null and the next line
				// throws a NullPointerException, which nothing here catches.
				MyAnotas ano = f.getAnnotation(MyAnotas.class);// 取得我的orm的注解

				int id = ano.id();

				f.setAccessible(true); // 是本权限是可以调用的
				// The field's type must accept the view that findViewById returns, or set throws
				// IllegalArgumentException.
				f.set(activity, activity.findViewById(id)); // 给属性设值
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

	}
}
