/* Stand-in for the game engine's native side (the real one is the game's C++ engine, libgame.so):
 * the JNI methods that PPSystemFunction and OfficalWebsiteJni declare, each printing its own name. */
#include <jni.h>
#include <stdio.h>

static void say(const char *name)
{
    printf("%s\n", name);
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_common_android_systemfunction_PPSystemFunction_nativeInit(JNIEnv *env, jobject self)
{
    say("PPSystemFunction.nativeInit");
}

JNIEXPORT void JNICALL Java_com_common_android_systemfunction_PPSystemFunction_nativeDestroy(JNIEnv *env, jobject self)
{
    say("PPSystemFunction.nativeDestroy");
}

JNIEXPORT void JNICALL Java_com_common_android_systemfunction_PPSystemFunction_nativeOnRatingResult(JNIEnv *env, jobject self)
{
    say("PPSystemFunction.nativeOnRatingResult");
}

JNIEXPORT void JNICALL Java_com_common_android_systemfunction_officalwebsite_OfficalWebsiteJni_nativeInit(JNIEnv *env, jobject self)
{
    say("OfficalWebsiteJni.nativeInit");
}
