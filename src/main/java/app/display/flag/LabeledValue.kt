package app.display.flag

/**
 * An enum constant with its serialized label and its numeric value
 */
interface LabeledValue {
    val label: String
    val value: Int
}
