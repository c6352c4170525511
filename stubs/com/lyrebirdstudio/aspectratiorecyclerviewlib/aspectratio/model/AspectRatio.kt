// Stand-in for the aspect ratios of the outside library com.lyrebirdstudio.aspectratiorecyclerviewlib,
// which no registry here serves: each ratio has its width to height proportion and the label the
// crop screen shows.
package com.lyrebirdstudio.aspectratiorecyclerviewlib.aspectratio.model

enum class AspectRatio(val label: String, val widthRatio: Float, val heightRatio: Float) {
    ASPECT_INS_STORY("9:16", 9f, 16f),
    ASPECT_4_3("4:3", 4f, 3f),
    ASPECT_FACE_POST("1.91:1", 1.91f, 1f),
    ASPECT_FACE_COVER("2.63:1", 820f, 312f),
    ASPECT_1_2("1:2", 1f, 2f),
    ASPECT_YOU_COVER("16:9", 16f, 9f),
    ASPECT_TWIT_POST("2:1", 2f, 1f),
    ASPECT_TWIT_HEADER("3:1", 3f, 1f),
    ASPECT_A_4("A4", 210f, 297f),
    ASPECT_A_5("A5", 148f, 210f)
}
