package reject

/** The rules that refuse an area (or longshot-from-area) screenshot. */
abstract class AreaReject : RejectRule()
