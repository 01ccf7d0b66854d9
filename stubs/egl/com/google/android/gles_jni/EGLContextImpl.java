/*
 * Stand-in for the device GPU's EGL context (test class path only; see EGLImpl and README.md).
 * EGL10's static initialiser creates one; the real class starts native GL code.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
