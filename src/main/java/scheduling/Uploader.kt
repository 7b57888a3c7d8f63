package scheduling

import codec.Codec
import inject.InstanceSource

/** Uploads stored events; built from its two codecs, clock, event store and the source of its scheduler. */
class Uploader(@JvmField val first: Codec, @JvmField val second: Codec, @JvmField val clock: java.time.Clock, @JvmField val eventStore: EventStore, @JvmField val source: InstanceSource)
