package scroll

data class ScrollTrimData(val trimTop: Int, val trimBottom: Int, val width: Int, val height: Int)
