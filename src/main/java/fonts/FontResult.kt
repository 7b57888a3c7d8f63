package fonts

import android.graphics.Typeface

/** A font request's outcome: status 0 with the typeface, or a failure status. */
class FontResult(@JvmField val status: Int, @JvmField val typeface: Typeface?)
