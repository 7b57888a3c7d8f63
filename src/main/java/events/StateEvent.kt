package events

// A change of state, handed to a ChangeListener.
class StateEvent(@JvmField val state: Any?)
