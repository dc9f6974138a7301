/*
 * Loads a native library by its fixed name and declares four native methods from it;
 * loadNativeLibrary must return true first, or calling any of them throws UnsatisfiedLinkError.
 */
package com.mivafen.wdysjrj.android;

/**
 * 本地库桥接类，类名、包名与方法名须与本地库中的 JNI 符号保持一致
 */
public class a {

	private static final String libName = "gzxbdd";

	/** 加载编译好的c库 成功返回true,失败返回false   */
	public final static boolean loadNativeLibrary(){
        try
        {
            System.loadLibrary(libName);
            return true;
        }
        catch (Exception | UnsatisfiedLinkError e)
        {
            e.printStackTrace();
        }
        return false;
    }

	public static native String d( String str );
	
    public static native String e( );
    
    public static native int b( );
    
    public static native int a( String str );

}
