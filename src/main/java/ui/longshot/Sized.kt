package ui.longshot

interface Sized {
    val width2: Int
    val height3: Int
}
