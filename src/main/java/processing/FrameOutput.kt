package processing

/** One output of a frame processor. */
class FrameOutput
