/*
 * Stand-in for libPiggyAdventure, the native game (engine and renderer), which is not part of this
 * project. It implements the native methods that the Java shell declares and calls, draws nothing,
 * and reports each input message it gets through android.util.Log under the tag PiggyAdventure.
 */
#include <jni.h>
#include <stdio.h>

static void logInfo(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "PiggyAdventure"),
			(*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_net_ixsafen_forever_MyActivity_nativeInputMessage(JNIEnv *env, jclass cls,
		jint type, jint pointerId, jint action, jfloat x, jfloat y, jfloat z)
{
	char text[160];
	snprintf(text, sizeof text, "input type=%d pointer=%d action=%d x=%.1f y=%.1f z=%.1f",
			type, pointerId, action, x, y, z);
	logInfo(env, text);
}

/* One tick of the game loop, every 20 ms: the stand-in has no game state to advance. */
JNIEXPORT void JNICALL Java_net_ixsafen_forever_MyActivity_nativeUpdateData(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_net_ixsafen_forever_MyRender_nativeInit(JNIEnv *env, jclass cls)
{
	logInfo(env, "surface created");
}

JNIEXPORT void JNICALL Java_net_ixsafen_forever_MyRender_nativeResize(JNIEnv *env, jclass cls,
		jint width, jint height)
{
	char text[64];
	snprintf(text, sizeof text, "surface changed %dx%d", width, height);
	logInfo(env, text);
}

/* Draws nothing. */
JNIEXPORT void JNICALL Java_net_ixsafen_forever_MyRender_nativeRender(JNIEnv *env, jclass cls)
{
}
