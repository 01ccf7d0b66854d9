/*
 * Stand-in for the device GPU's EGL (test class path only): Robolectric has no native EGL, and
 * AndroidApplication.initialize asks it for an OpenGL ES 2.0 config. It reports one config and
 * renders nothing; the GL surface never starts under Robolectric. See README.md.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Answers EGL calls with fixed values and no native code: display, config and version queries
 * succeed, while contexts and surfaces come back as EGL_NO_CONTEXT and EGL_NO_SURFACE.
 */
public class EGLImpl implements EGL10 {
    private final EGLDisplay display = new EGLDisplay() {
    };

    /**
     * Reports one config whatever the attributes ask and fills only configs[0], where EGL writes
     * every matching config and sets count to how many match.
     */
    public boolean eglChooseConfig(EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        if (configs != null && size > 0) {
            configs[0] = new EGLConfig() {
            };
        }
        count[0] = 1;
        return true;
    }

    public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object pixmap) {
        return false;
    }

    public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] attribs) {
        return EGL_NO_CONTEXT;
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] attribs) {
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object pixmap, int[] attribs) {
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object window, int[] attribs) {
        return EGL_NO_SURFACE;
    }

    public boolean eglDestroyContext(EGLDisplay d, EGLContext c) {
        return true;
    }

    public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) {
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attribute, int[] value) {
        return false;
    }

    public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] configs, int size, int[] count) {
        return eglChooseConfig(d, null, configs, size, count);
    }

    public EGLContext eglGetCurrentContext() {
        return EGL_NO_CONTEXT;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return display;
    }

    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return EGL_NO_SURFACE;
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return display;
    }

    public int eglGetError() {
        return EGL_SUCCESS;
    }

    public boolean eglInitialize(EGLDisplay d, int[] version) {
        if (version != null) {
            version[0] = 1;
            version[1] = 4;
        }
        return true;
    }

    public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) {
        return false;
    }

    public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attribute, int[] value) {
        return false;
    }

    public String eglQueryString(EGLDisplay d, int name) {
        return "";
    }

    public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attribute, int[] value) {
        return false;
    }

    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) {
        return false;
    }

    public boolean eglTerminate(EGLDisplay d) {
        return true;
    }

    public boolean eglWaitGL() {
        return true;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
