package holders

// A mutable box for one value.
class ValueHolder(@JvmField var value: Any? = null)
