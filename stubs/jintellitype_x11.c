/*
 * Stand-in for JIntellitype 1.3.9's native Windows library, for Linux and X11. It does the real
 * work of a global hotkey: each hotkey that the program registers becomes a key grab on the X root
 * window, and a thread that waits for X events calls JIntellitype.onHotKey(id) when one is pressed.
 * Only the native methods that the program's path calls are here. Built by build-native.sh.
 */
#include <jni.h>
#include <poll.h>
#include <pthread.h>
#include <X11/Xlib.h>
#include <X11/keysym.h>

#define MAX_HOTKEYS 16

/* Windows' MOD_ALT, MOD_CONTROL, MOD_SHIFT and MOD_WIN bits, in that order, as X masks. */
static const unsigned int s_modifierMasks[] = { Mod1Mask, ControlMask, ShiftMask, Mod4Mask };
/* Caps Lock and Num Lock (Mod2) don't change which hotkey is pressed, as on Windows. */
static const unsigned int s_lockMasks[] = { 0, LockMask, Mod2Mask, LockMask | Mod2Mask };

static JavaVM *s_jvm;
static jobject s_instance;
static jmethodID s_onHotKey;
static Display *s_display;
static pthread_t s_thread;
/* Xlib is not thread-safe by itself: every call on s_display is made under this lock. */
static pthread_mutex_t s_lock = PTHREAD_MUTEX_INITIALIZER;
static volatile int s_running;

static struct
{
    jint id;
    KeyCode keycode;
    unsigned int modifiers;
} s_hotkeys[MAX_HOTKEYS];
static int s_hotkeyCount;

static void *waitForHotkeys(void *unused)
{
    JNIEnv *env;
    struct pollfd connection = { ConnectionNumber(s_display), POLLIN, 0 };
    XEvent event;
    int i;

    (*s_jvm)->AttachCurrentThreadAsDaemon(s_jvm, (void **) &env, NULL);
    while (s_running)
    {
        /* Wakes at least every 100 ms, so that terminate needn't wait long for the thread to end. */
        poll(&connection, 1, 100);
        pthread_mutex_lock(&s_lock);
        while (XPending(s_display))
        {
            XNextEvent(s_display, &event);
            for (i = 0; i < s_hotkeyCount; i++)
            {
                if (event.type == KeyPress && event.xkey.keycode == s_hotkeys[i].keycode
                    && (event.xkey.state & ~(LockMask | Mod2Mask)) == s_hotkeys[i].modifiers)
                {
                    (*env)->CallVoidMethod(env, s_instance, s_onHotKey, s_hotkeys[i].id);
                }
            }
        }
        pthread_mutex_unlock(&s_lock);
    }
    (*s_jvm)->DetachCurrentThread(s_jvm);
    return NULL;
}

JNIEXPORT void JNICALL Java_com_melloware_jintellitype_JIntellitype_initializeLibrary(JNIEnv *env,
    jobject self)
{
    (*env)->GetJavaVM(env, &s_jvm);
    s_instance = (*env)->NewGlobalRef(env, self);
    s_onHotKey = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "onHotKey", "(I)V");
    s_display = XOpenDisplay(NULL);
    s_running = 1;
    pthread_create(&s_thread, NULL, waitForHotkeys, NULL);
}

JNIEXPORT void JNICALL Java_com_melloware_jintellitype_JIntellitype_regHotKey(JNIEnv *env,
    jobject self, jint id, jint modifier, jint keycode)
{
    /* 0xC0 is Windows' virtual key of the ` key; letters and digits are their own X keysyms. */
    KeySym keysym = keycode == 0xC0 ? XK_grave : (KeySym) keycode;
    unsigned int modifiers = 0;
    int i;

    for (i = 0; i < 4; i++)
    {
        if (modifier & (1 << i))
        {
            modifiers |= s_modifierMasks[i];
        }
    }

    pthread_mutex_lock(&s_lock);
    if (s_hotkeyCount < MAX_HOTKEYS)
    {
        s_hotkeys[s_hotkeyCount].id = id;
        s_hotkeys[s_hotkeyCount].keycode = XKeysymToKeycode(s_display, keysym);
        s_hotkeys[s_hotkeyCount].modifiers = modifiers;
        for (i = 0; i < 4; i++)
        {
            XGrabKey(s_display, s_hotkeys[s_hotkeyCount].keycode, modifiers | s_lockMasks[i],
                DefaultRootWindow(s_display), False, GrabModeAsync, GrabModeAsync);
        }
        XFlush(s_display);
        s_hotkeyCount++;
    }
    pthread_mutex_unlock(&s_lock);
}

JNIEXPORT void JNICALL Java_com_melloware_jintellitype_JIntellitype_terminate(JNIEnv *env,
    jobject self)
{
    s_running = 0;
    pthread_join(s_thread, NULL);
    XUngrabKey(s_display, AnyKey, AnyModifier, DefaultRootWindow(s_display));
    XCloseDisplay(s_display);
    s_hotkeyCount = 0;
    (*env)->DeleteGlobalRef(env, s_instance);
}
