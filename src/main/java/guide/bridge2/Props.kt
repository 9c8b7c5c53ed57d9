package guide.bridge2

/** Arguments and results that the bridge functions pass through a FunctionDispatcher. */
typealias Props = Map<String, Any?>
