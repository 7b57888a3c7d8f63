package camera

/** A surface that frames are drawn to. */
class OutputSurface
