/*
 * Stand-in for the native library libgzxbdd.so, which can't be had here.
 * Its decryption is not rebuilt: d() hands the text back as it is, so game.dat is plain JSON.
 * a() stands in for the version service: the version is the number in GZXBDD_VERSION (unset: 1).
 */
#include <jni.h>
#include <stdlib.h>

#ifndef BUILD_TYPE
#define BUILD_TYPE "release"
#endif

static jint versionKey = 0;

JNIEXPORT jstring JNICALL Java_com_mivafen_wdysjrj_android_a_d(JNIEnv *env, jclass cls, jstring str)
{
    return str;
}

JNIEXPORT jstring JNICALL Java_com_mivafen_wdysjrj_android_a_e(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, BUILD_TYPE);
}

JNIEXPORT jint JNICALL Java_com_mivafen_wdysjrj_android_a_b(JNIEnv *env, jclass cls)
{
    return versionKey;
}

JNIEXPORT jint JNICALL Java_com_mivafen_wdysjrj_android_a_a(JNIEnv *env, jclass cls, jstring gameId)
{
    const char *v = getenv("GZXBDD_VERSION");
    versionKey = v ? atoi(v) : 1;
    return versionKey;
}
