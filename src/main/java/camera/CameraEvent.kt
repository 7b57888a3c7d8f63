package camera

// An event of a camera, handed to a ChangeListener.
class CameraEvent(@JvmField val type: Any?)
