/*
 * Stand-in for the native game libgame (the cocos2d-x engine and the game's C++, not rebuilt): it
 * lets System.loadLibrary("game") succeed and prints on stderr the login results that
 * PayWrapper hands to the game.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_plugin_PayWrapper_nativeOnLoginResult(JNIEnv *env, jclass cls,
		jstring className, jint ret, jobject info)
{
	jclass object = (*env)->FindClass(env, "java/lang/Object");
	jstring text = (jstring) (*env)->CallObjectMethod(env, info,
			(*env)->GetMethodID(env, object, "toString", "()Ljava/lang/String;"));
	const char *name = (*env)->GetStringUTFChars(env, className, NULL);
	const char *table = (*env)->GetStringUTFChars(env, text, NULL);
	fprintf(stderr, "libgame: login result from %s: %d %s\n", name, (int) ret, table);
	(*env)->ReleaseStringUTFChars(env, text, table);
	(*env)->ReleaseStringUTFChars(env, className, name);
}
