/*
 * Static forwarders: each method passes its arguments unchanged to i_2 or h_2 and returns the
 * result. Methods b, d and f take an extra int mask and Object marker and call the same-shaped i_2
 * or h_2 method. Methods a, c and e are the typed forms without those two arguments. Method g
 * forwards a continuation to i_2.e.
 */
package ii;

public final class g_2 {
    public static l0_2 b(e0_2 scope, oh.g_2 context, g0_2 start, yh.p_2 block, int mask, Object marker) {
        return i_2.b(scope, context, start, block, mask, marker);
    }

    public static final <T> l0_2<T> a(e0_2 scope, oh.g_2 context, g0_2 start, yh.p_2<? super e0_2, ? super oh.d_2<? super T>, ? extends Object> block) {
        return i_2.a(scope, context, start, block);
    }

    public static m1_2 d(e0_2 scope, oh.g_2 context, g0_2 start, yh.p_2 block, int mask, Object marker) {
        return i_2.d(scope, context, start, block, mask, marker);
    }

    public static final m1_2 c(e0_2 scope, oh.g_2 context, g0_2 start, yh.p_2<? super e0_2, ? super oh.d_2<? super kh.e0_2>, ? extends Object> block) {
        return i_2.c(scope, context, start, block);
    }

    /**
     * Both h_2 forwarders, this one and e, declare InterruptedException and pass it through
     * unchanged.
     */
    public static Object f(oh.g_2 context, yh.p_2 block, int mask, Object marker) throws InterruptedException {
        return h_2.b(context, block, mask, marker);
    }

    public static final <T> T e(oh.g_2 context, yh.p_2<? super e0_2, ? super oh.d_2<? super T>, ? extends Object> block) throws InterruptedException {
        return h_2.a(context, block);
    }

    public static final <T> Object g(oh.g_2 context, yh.p_2<? super e0_2, ? super oh.d_2<? super T>, ? extends Object> block, oh.d_2<? super T> continuation) {
        return i_2.e(context, block, continuation);
    }
}
