/*
 * Stand-in for QRGen's Android QRCode (net.glxn.qrgen.android), which no registry here serves:
 * only the members that the app calls. The encoding is handed on to ZXing core.
 */
package net.glxn.qrgen.android

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

class QRCode private constructor(private val text: String) {
    private var width = 125
    private var height = 125
    private var onColor = 0xFF000000.toInt()
    private var offColor = 0xFFFFFFFF.toInt()

    fun withSize(width: Int, height: Int) = apply { this.width = width; this.height = height }

    fun withColor(onColor: Int, offColor: Int) = apply { this.onColor = onColor; this.offColor = offColor }

    fun bitmap(): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height)
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) onColor else offColor
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        fun from(text: String?) = QRCode(text ?: "")
    }
}
