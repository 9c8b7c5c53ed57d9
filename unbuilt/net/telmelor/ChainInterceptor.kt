package net.telmelor

import si.d0_2
import si.w_2
import http.g_2

object ChainInterceptor : w_2 {

    override fun a(chain: w_2.a_2): d0_2 {
        val gChain = chain as g_2
        // Opens the exchange for this call and proceeds with a chain copy that carries it
        val exchange = gChain.f().C(gChain)
        return g_2.e(gChain, 0, exchange, null, 0, 0, 0, 61, null).a(gChain.j())
    }
}
