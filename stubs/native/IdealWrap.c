/*
 * Stand-in for libIdealWrap, the native game engine and renderer, which is absent and not rebuilt.
 * It implements every native method of com.selmeria.Ideal and logs each call it receives, with its
 * arguments, through android.util.Log under the tag IdealWrap, so that a reader of the log sees
 * what the engine got. It draws nothing and runs no game.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *fmt, ...) {
	char msg[1024];
	va_list args;
	va_start(args, fmt);
	vsnprintf(msg, sizeof msg, fmt, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "IdealWrap"), (*env)->NewStringUTF(env, msg));
}

/* The text of a String, the class name of any other object, or "null". */
static const char *text(JNIEnv *env, jobject obj, char *buf, size_t size) {
	if (obj == NULL) {
		return "null";
	}
	jstring str = (jstring) obj;
	if (!(*env)->IsInstanceOf(env, obj, (*env)->FindClass(env, "java/lang/String"))) {
		jclass cls = (*env)->GetObjectClass(env, obj);
		jmethodID getName = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, cls), "getName", "()Ljava/lang/String;");
		str = (jstring) (*env)->CallObjectMethod(env, cls, getName);
	}
	const char *chars = (*env)->GetStringUTFChars(env, str, NULL);
	snprintf(buf, size, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, str, chars);
	return buf;
}

#define IDEAL(name) Java_com_selmeria_Ideal_wrap_1##name

/* A call without arguments, which the stand-in only logs. */
#define LOG_ONLY(name) \
	JNIEXPORT void JNICALL IDEAL(name)(JNIEnv *env, jclass cls) { logCall(env, #name "()"); }

/* A touch, with and without its pointer id (the overloads' long JNI names). */
#define ACTION(name) \
	JNIEXPORT void JNICALL IDEAL(name##__FFI)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jint id) { \
		logCall(env, #name "(%g, %g, %d)", x, y, id); \
	} \
	JNIEXPORT void JNICALL IDEAL(name##__FF)(JNIEnv *env, jclass cls, jfloat x, jfloat y) { \
		logCall(env, #name "(%g, %g)", x, y); \
	}

LOG_ONLY(onStart)
LOG_ONLY(onRestart)
LOG_ONLY(onStop)
LOG_ONLY(onDestroy)
LOG_ONLY(onPause)
LOG_ONLY(onResume)
LOG_ONLY(OnSurfaceCreated)
LOG_ONLY(OnSurfaceDestroyed)
ACTION(nativeActionDn)
ACTION(nativeActionUp)
ACTION(nativeActionMove)

JNIEXPORT jint JNICALL IDEAL(onCreate)(JNIEnv *env, jclass cls, jstring appLib, jstring initPath, jstring lang) {
	char lib[512], path[512], lng[64];
	text(env, appLib, lib, sizeof lib);
	text(env, initPath, path, sizeof path);
	FILE *apk = fopen(path, "rb");
	if (apk != NULL) {
		fclose(apk);
	}
	jint ret = apk != NULL ? 0 : -1;
	logCall(env, "onCreate(%s, %s, %s) = %d", lib, path, text(env, lang, lng, sizeof lng), ret);
	return ret;
}

JNIEXPORT jint JNICALL IDEAL(AppUpdate)(JNIEnv *env, jclass cls) {
	logCall(env, "AppUpdate() = 1");
	return 1;
}

JNIEXPORT jint JNICALL IDEAL(nativeKeyDn)(JNIEnv *env, jclass cls, jint keyCode) {
	logCall(env, "nativeKeyDn(%d) = 0", keyCode);
	return 0;
}

JNIEXPORT jint JNICALL IDEAL(nativeKeyUp)(JNIEnv *env, jclass cls, jint keyCode) {
	logCall(env, "nativeKeyUp(%d) = 0", keyCode);
	return 0;
}

JNIEXPORT void JNICALL IDEAL(nativeGSensor)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z) {
	logCall(env, "nativeGSensor(%g, %g, %g)", x, y, z);
}

JNIEXPORT void JNICALL IDEAL(OnSurfaceChanged)(JNIEnv *env, jclass cls, jint format, jint w, jint h) {
	logCall(env, "OnSurfaceChanged(%d, %d, %d)", format, w, h);
}

JNIEXPORT void JNICALL IDEAL(RegisterSfx)(JNIEnv *env, jclass cls, jstring name, jint srcId) {
	char buf[256];
	logCall(env, "RegisterSfx(%s, %d)", text(env, name, buf, sizeof buf), srcId);
}

JNIEXPORT void JNICALL IDEAL(RegisterMusic)(JNIEnv *env, jclass cls, jstring name, jint srcId) {
	char buf[256];
	logCall(env, "RegisterMusic(%s, %d)", text(env, name, buf, sizeof buf), srcId);
}

JNIEXPORT jint JNICALL IDEAL(SetSoundManager)(JNIEnv *env, jclass cls, jobject obj) {
	char buf[256];
	logCall(env, "SetSoundManager(%s) = 1", text(env, obj, buf, sizeof buf));
	return 1;
}

JNIEXPORT jint JNICALL IDEAL(AddJniObject__Ljava_lang_String_2Ljava_lang_Object_2)(JNIEnv *env, jclass cls, jstring objName, jobject obj) {
	char name[256], buf[256];
	logCall(env, "AddJniObject(%s, %s) = 0", text(env, objName, name, sizeof name), text(env, obj, buf, sizeof buf));
	return 0;
}

JNIEXPORT jint JNICALL IDEAL(AddJniObject__ILjava_lang_Object_2)(JNIEnv *env, jclass cls, jint id, jobject obj) {
	char buf[256];
	logCall(env, "AddJniObject(%d, %s) = 0", id, text(env, obj, buf, sizeof buf));
	return 0;
}

JNIEXPORT jint JNICALL IDEAL(RemoveJniObject__Ljava_lang_String_2)(JNIEnv *env, jclass cls, jstring objName) {
	char name[256];
	logCall(env, "RemoveJniObject(%s) = 0", text(env, objName, name, sizeof name));
	return 0;
}

JNIEXPORT jint JNICALL IDEAL(RemoveJniObject__I)(JNIEnv *env, jclass cls, jint id) {
	logCall(env, "RemoveJniObject(%d) = 0", id);
	return 0;
}
