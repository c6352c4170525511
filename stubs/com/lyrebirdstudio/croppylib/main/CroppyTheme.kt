// Stand-in for the crop screen's theme of the outside library com.lyrebirdstudio.croppylib, which
// no registry here serves: the colour resource that marks the picked ratio.
package com.lyrebirdstudio.croppylib.main

class CroppyTheme(val accentColor: Int)
