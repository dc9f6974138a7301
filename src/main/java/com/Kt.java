package com;

/**
 * 保存版本号与构建类型
 */
public class Kt {

	public static int version = 0;
	public static String buildType = null;

	public static void setK(int v, String e) {
		version = v;
		buildType = e;
	}
}
