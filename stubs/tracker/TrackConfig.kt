// Stand-in for the OS statistics SDK's event configuration (what a registered app reports).
package tracker

class TrackConfig private constructor(val realTime: Boolean) {

    class EventBuilder {
        private var realTime = false

        fun build(): TrackConfig = TrackConfig(realTime)
    }
}
