package registry

/** A camera registered in the registry; its listener hears each refresh. */
class CameraEntry(@JvmField val listener: Runnable)
