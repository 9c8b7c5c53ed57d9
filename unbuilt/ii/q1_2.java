/*
 * Static forwarders: each method calls the r1_2 method of the same name with the same arguments
 * and returns its result, if any. Some methods take an m1_2 job and the others an oh.g_2 context.
 * Methods b, e and j are the variants with an extra int mask and Object marker. Methods c, d and e
 * also carry a message or a cancellation cause.
 */
package ii;

import java.util.concurrent.CancellationException;

public final class q1_2 {
    public static t_2 b(m1_2 job, int mask, Object marker) {
        return r1_2.b(job, mask, marker);
    }

    public static final t_2 a(m1_2 job) {
        return r1_2.a(job);
    }

    public static final void c(m1_2 job, String message, Throwable cause) {
        r1_2.c(job, message, cause);
    }

    public static void e(oh.g_2 context, CancellationException cause, int mask, Object marker) {
        r1_2.e(context, cause, mask, marker);
    }

    public static final void d(oh.g_2 context, CancellationException cause) {
        r1_2.d(context, cause);
    }

    public static final u0_2 f(m1_2 job, u0_2 child) {
        return r1_2.f(job, child);
    }

    public static final void g(m1_2 job) {
        r1_2.g(job);
    }

    public static final void h(oh.g_2 context) {
        r1_2.h(context);
    }

    /**
     * Method j has the same four leading arguments as i, plus mask and marker.
     */
    public static u0_2 j(m1_2 job, boolean onCancelling, boolean invokeImmediately, j1_2 handler, int mask, Object marker) {
        return r1_2.j(job, onCancelling, invokeImmediately, handler, mask, marker);
    }

    public static final u0_2 i(m1_2 job, boolean onCancelling, boolean invokeImmediately, j1_2 handler) {
        return r1_2.i(job, onCancelling, invokeImmediately, handler);
    }

    public static final boolean k(oh.g_2 context) {
        return r1_2.k(context);
    }
}
