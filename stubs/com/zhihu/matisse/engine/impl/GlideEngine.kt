// Stand-in for Matisse's Glide image engine (the library is not served here). The system picker
// that the stand-in uses draws its own thumbnails, so this engine has nothing to load.
package com.zhihu.matisse.engine.impl

class GlideEngine
