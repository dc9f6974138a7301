/*
 * A single no-argument callback, used both as a KdTask body and as its completion hook.
 */
package edu;

/**
 * 任务回调
 */
public abstract class Cb {

	public abstract void callback();
}
