package surface

/** Describes a surface requested for a capture session. */
class SurfaceSpec
