/*
 * Stand-in for the native side of the Xamarin.Android runtime, which no registry serves and which
 * can't run here. Runtime.bind registers one libffi closure per n_* native (JNI RegisterNatives);
 * a call of that native boxes its arguments and hands them to Runtime.call in Java.
 */
#include <ffi.h>
#include <jni.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    ffi_cif cif;
    ffi_type **argTypes;
    char *types;        /* one JNI type letter per argument, 'L' for any reference */
    char returnType;
    jclass runtime;
    jmethodID call;
    jobject method;     /* the java.lang.reflect.Method of the native */
    jobject base;       /* the MethodHandle of its Java base method, or NULL */
    jclass objectClass;
    jmethodID longValue;
} Entry;

static ffi_type *ffiType(char type) {
    switch (type) {
        case 'Z': return &ffi_type_uint8;
        case 'B': return &ffi_type_sint8;
        case 'C': return &ffi_type_uint16;
        case 'S': return &ffi_type_sint16;
        case 'I': return &ffi_type_sint32;
        case 'J': return &ffi_type_sint64;
        case 'F': return &ffi_type_float;
        case 'D': return &ffi_type_double;
        case 'V': return &ffi_type_void;
        default: return &ffi_type_pointer;
    }
}

/* Reads one type at *sig, moves past it and gives its letter ('L' for objects and arrays). */
static char nextType(const char **sig) {
    char type = **sig;
    while (**sig == '[') {
        (*sig)++;
    }
    if (**sig == 'L') {
        *sig = strchr(*sig, ';');
    }
    (*sig)++;
    return type == '[' ? 'L' : type;
}

static void handle(ffi_cif *cif, void *ret, void **args, void *data) {
    Entry *entry = data;
    JNIEnv *env = *(JNIEnv **) args[0];
    jobject self = *(jobject *) args[1];
    jsize count = (jsize) cif->nargs - 2;
    jobjectArray refs = (*env)->NewObjectArray(env, count, entry->objectClass, NULL);
    jlongArray raw = (*env)->NewLongArray(env, count);
    for (jsize i = 0; i < count; i++) {
        void *arg = args[i + 2];
        jlong value = 0;
        switch (entry->types[i]) {
            case 'Z': value = *(jboolean *) arg; break;
            case 'B': value = *(jbyte *) arg; break;
            case 'C': value = *(jchar *) arg; break;
            case 'S': value = *(jshort *) arg; break;
            case 'I': value = *(jint *) arg; break;
            case 'J': value = *(jlong *) arg; break;
            case 'F': { jint bits; memcpy(&bits, arg, sizeof bits); value = bits; break; }
            case 'D': memcpy(&value, arg, sizeof value); break;
            default: (*env)->SetObjectArrayElement(env, refs, i, *(jobject *) arg);
        }
        (*env)->SetLongArrayRegion(env, raw, i, 1, &value);
    }
    jobject result = (*env)->CallStaticObjectMethod(env, entry->runtime, entry->call, entry->method, entry->base,
                                                     self, refs, raw);
    if (entry->returnType == 'V') {
        return;
    }
    if (entry->returnType == 'L') {
        *(jobject *) ret = (*env)->ExceptionCheck(env) ? NULL : result;
        return;
    }
    /* A pending exception is thrown on return; the value handed back is then never read. */
    jlong value = (*env)->ExceptionCheck(env) ? 0 : (*env)->CallLongMethod(env, result, entry->longValue);
    switch (entry->returnType) {
        case 'J': *(jlong *) ret = value; break;
        case 'F': { jint bits = (jint) value; memcpy(ret, &bits, sizeof bits); break; }
        case 'D': memcpy(ret, &value, sizeof value); break;
        default: *(ffi_sarg *) ret = (ffi_sarg) value;
    }
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind(JNIEnv *env, jclass runtime, jclass type, jstring name,
                                                      jstring signature, jobject method, jobject base) {
    const char *sig = (*env)->GetStringUTFChars(env, signature, NULL);
    Entry *entry = calloc(1, sizeof(Entry));
    size_t length = strlen(sig);
    entry->types = calloc(length, 1);
    entry->argTypes = calloc(length + 2, sizeof(ffi_type *));
    entry->argTypes[0] = &ffi_type_pointer;
    entry->argTypes[1] = &ffi_type_pointer;
    unsigned count = 0;
    const char *cursor = sig + 1;
    while (*cursor != ')') {
        entry->types[count] = nextType(&cursor);
        entry->argTypes[count + 2] = ffiType(entry->types[count]);
        count++;
    }
    cursor++;
    entry->returnType = nextType(&cursor);
    entry->runtime = (*env)->NewGlobalRef(env, runtime);
    entry->call = (*env)->GetStaticMethodID(env, runtime, "call",
            "(Ljava/lang/reflect/Method;Ljava/lang/invoke/MethodHandle;Ljava/lang/Object;[Ljava/lang/Object;[J)Ljava/lang/Object;");
    entry->method = (*env)->NewGlobalRef(env, method);
    entry->base = (*env)->NewGlobalRef(env, base);
    entry->objectClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
    jclass number = (*env)->FindClass(env, "java/lang/Number");
    entry->longValue = (*env)->GetMethodID(env, number, "longValue", "()J");

    void *code;
    ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
    if (ffi_prep_cif(&entry->cif, FFI_DEFAULT_ABI, count + 2, ffiType(entry->returnType), entry->argTypes) != FFI_OK
            || ffi_prep_closure_loc(closure, &entry->cif, handle, entry, code) != FFI_OK) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/LinkageError"), sig);
    } else {
        const char *methodName = (*env)->GetStringUTFChars(env, name, NULL);
        JNINativeMethod native = {(char *) methodName, (char *) sig, code};
        (*env)->RegisterNatives(env, type, &native, 1);
        (*env)->ReleaseStringUTFChars(env, name, methodName);
    }
    (*env)->ReleaseStringUTFChars(env, signature, sig);
}
