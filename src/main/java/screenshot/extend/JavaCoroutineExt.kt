/*
 * Lets Java callers run a Runnable as a coroutine on the main dispatcher.
 */
package screenshot.extend

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * java调用
 */
object JavaCoroutineExt {


   @JvmStatic
   fun runOnCoroutineScope(block: Runnable) {
       CoroutineScope(Dispatchers.Main).launch { block.run() }
   }


}
