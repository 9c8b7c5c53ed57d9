package dispatch

/**
 * 进程分发器表中的一项: 分发器的类名
 */
interface ModuleEntry {
    val className: String
}
