// Stand-in for Matisse's MimeType (the library is not served here): the kinds a picker may offer.
package com.zhihu.matisse

enum class MimeType(val mimeTypeName: String) {
    IMAGE("image/*"),
    VIDEO("video/*");

    companion object {
        fun ofAll(): Set<MimeType> = values().toSet()
    }
}
