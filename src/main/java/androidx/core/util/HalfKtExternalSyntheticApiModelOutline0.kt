/*
 * Wraps platform constructors in static factory functions, so each object is built from its
 * arguments in one call. There is no shared state and no required call order. @JvmStatic lets Java
 * callers invoke them on the class directly.
 */
package androidx.core.util

import android.graphics.Rect
import android.hardware.fingerprint.FingerprintManager
import android.os.LocaleList
import android.text.PrecomputedText
import android.text.TextPaint
import android.view.DisplayCutout
import java.security.Signature
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.Mac

object HalfKtExternalSyntheticApiModelOutline0 {
    /**
     * The three createCryptoObject overloads differ only in which primitive the CryptoObject
     * wraps, and Kotlin picks one by argument type.
     */
    @JvmStatic
    fun createCryptoObject(signature: Signature): FingerprintManager.CryptoObject {
        return FingerprintManager.CryptoObject(signature)
    }

    @JvmStatic
    fun createCryptoObject(cipher: Cipher): FingerprintManager.CryptoObject {
        return FingerprintManager.CryptoObject(
            cipher
        )
    }

    @JvmStatic
    fun createCryptoObject(mac: Mac): FingerprintManager.CryptoObject {
        return FingerprintManager.CryptoObject(
            mac
        )
    }

    @JvmStatic
    fun createLocaleList(locales: Array<Locale>): LocaleList {
        // The spread operator passes the array as varargs, so list order follows array order; for
        // example, [en, fr] puts en first.
        return LocaleList(*locales)
    }

    @JvmStatic
    fun createParamsBuilder(paint: TextPaint): PrecomputedText.Params.Builder {
        return PrecomputedText.Params.Builder(paint)
    }

    @JvmStatic
    fun createDisplayCutout(boundingRect: Rect, rects: List<Rect>): DisplayCutout {
        // The arguments are passed through in the same order they were received.
        return DisplayCutout(
            boundingRect,
            rects
        )
    }

    /**
     * The body is empty, so a call has no effect and returns Unit.
     */
    @JvmStatic
    fun noOp() {}
}
