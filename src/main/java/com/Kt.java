/*
 * Stores a version number and a build type in static fields that setK overwrites together; until
 * setK runs they stay 0 and null.
 */
package com;

/**
 * 保存版本号与构建类型
 */
public class Kt {

	public static int version = 0;
	public static String buildType = null;

	public static void setK(int version, String buildType) {
		Kt.version = version;
		Kt.buildType = buildType;
	}
}
