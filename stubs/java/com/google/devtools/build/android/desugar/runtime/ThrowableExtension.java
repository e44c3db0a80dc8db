/*
 * Stand-in for the desugar runtime's ThrowableExtension, which Android's build tools put into an app
 * and no registry serves. Only the member the app calls: it prints the stack trace.
 */
package com.google.devtools.build.android.desugar.runtime;

public class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
