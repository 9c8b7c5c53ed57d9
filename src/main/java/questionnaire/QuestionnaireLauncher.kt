/*
 * Gives callers one shared entry point for querying, preloading, checking and showing a
 * questionnaire that lives in a separately installable module. The companion lazily creates a
 * single DefaultQuestionnaireLauncher, reachable through both getInstance and the DEFAULT
 * supplier. Each method of that class first installs the QUESTIONNAIRE module through ModuleRouter
 * if it is not installed yet. It then wraps the module's dispatcher in a new QuestionnaireManager
 * and delegates to it. Only queryQuestionnaire also checks for a registered installer and answers
 * false itself when the module cannot be reached.
 */
package questionnaire

import android.content.Context
import app.modules.ModuleId
import app.modules.ModuleRouter
import com.oplus.screenshot.questionnaire.QuestionnaireManager

interface QuestionnaireLauncher {

    fun queryQuestionnaire(context: Context, callback: (Boolean) -> Unit)
    fun preloadQuestionnaire()
    fun checkQuestionnaire(ctx: Context, block: (Boolean) -> Unit)
    fun showQuestionnaire(context: Context, block: () -> Unit, callback: () -> Unit)

    companion object LauncherHolder {

        // Created on first access through either getInstance or DEFAULT, so both hand out the same
        // object.
        private val launcher: DefaultQuestionnaireLauncher by lazy { DefaultQuestionnaireLauncher() }

        // Supplier form of getInstance: each get() returns the same lazily created launcher.
        val DEFAULT = java.util.function.Supplier<QuestionnaireLauncher> { launcher }

        @JvmStatic
        fun getInstance(): QuestionnaireLauncher {
            return launcher
        }
    }

    class DefaultQuestionnaireLauncher : QuestionnaireLauncher {
        override fun queryQuestionnaire(context: Context, callback: (Boolean) -> Unit) {
            val moduleId = ModuleId.QUESTIONNAIRE
            // With no installer, or with no dispatcher after installing, the callback receives
            // false directly; otherwise the answer comes from fetchStatus.
            if (ModuleRouter.hasInstaller(moduleId)) {
                if (!ModuleRouter.isInstalled(moduleId)) {
                    ModuleRouter.installModule(moduleId)
                }
                ModuleRouter.getDispatcher(moduleId)?.let {
                    QuestionnaireManager(it).fetchStatus(context, callback)
                } ?: callback(false)
            } else {
                callback(false)
            }
        }

        /**
         * Unlike queryQuestionnaire, this does not check hasInstaller before calling
         * installModule.
         */
        override fun preloadQuestionnaire() {
            val moduleId = ModuleId.QUESTIONNAIRE
            if (!ModuleRouter.isInstalled(moduleId)) {
                ModuleRouter.installModule(moduleId)
            }
            ModuleRouter.getDispatcher(moduleId)?.let {
                QuestionnaireManager(it).dismiss()
            }
        }

        override fun checkQuestionnaire(ctx: Context, block: (Boolean) -> Unit) {
            val moduleId = ModuleId.QUESTIONNAIRE
            if (!ModuleRouter.isInstalled(moduleId)) {
                ModuleRouter.installModule(moduleId)
            }
            // When no dispatcher is available, block is never invoked, so a caller waiting on it
            // gets no answer.
            ModuleRouter.getDispatcher(moduleId)?.let {
                QuestionnaireManager(it).checkEligibility(ctx, block)
            }
        }

        override fun showQuestionnaire(context: Context, block: () -> Unit, callback: () -> Unit) {
            val moduleId = ModuleId.QUESTIONNAIRE
            if (!ModuleRouter.isInstalled(moduleId)) {
                ModuleRouter.installModule(moduleId)
            }
            // As in checkQuestionnaire, a missing dispatcher means neither block nor callback is
            // called.
            ModuleRouter.getDispatcher(moduleId)?.let {
                QuestionnaireManager(it).show(context, block, callback)
            }
        }
    }
}
