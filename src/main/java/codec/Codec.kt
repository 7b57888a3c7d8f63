package codec

/** The codecs an uploader is built with, told apart by kind. */
class Codec(@JvmField val kind: Int)
