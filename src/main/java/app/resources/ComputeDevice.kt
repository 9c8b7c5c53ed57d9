package app.resources

enum class ComputeDevice {
    /** CPU 计算设备. */
    CPU,

    /** GPU 计算设备. */
    GPU,
}
