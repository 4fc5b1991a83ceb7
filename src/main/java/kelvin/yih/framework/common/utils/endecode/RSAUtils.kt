/*
 * Stateless RSA helpers that turn Base64 or PEM key text into JCA keys and run PKCS#1-padded RSA
 * over byte arrays or strings. Key text goes through readKey (for streams), then
 * EncodeUtils.base64Decode and a KeyFactory, and the key that comes out feeds encryptData or
 * decryptData. The String-level wrappers chain these steps with ?.let, so a null at any step gives
 * a null result. Caught failures are logged through Log.w and returned as null rather than thrown.
 */
package kelvin.yih.framework.common.utils.endecode

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

import kelvin.yih.framework.common.utils.EncodeUtils
import kelvin.yih.framework.common.utils.Log

object RSAUtils {
    private const val ALGORITHM = "RSA"
    //加解密算法/工作模式/填充方式
    private const val TRANSFORMATION = "RSA/None/PKCS1Padding"

    /**
     * İşleve göre verilen veriyi şifrele
     */
    fun encryptData(data: ByteArray, publicKey: PublicKey): ByteArray? {
        try {
            // A new Cipher is created on every call, so the object keeps no cipher state between
            // calls.
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // Verileri şifrele veya şifreleri çöz
            return cipher.doFinal(data)
        } catch (e: Exception) {
            // Any failure is logged and gives null. This includes input longer than the key
            // allows: with a 1024-bit key, PKCS#1 padding leaves 128 - 11 = 117 bytes.
            Log.w(e)
        }
        return null
    }

    fun decryptData(encryptedData: ByteArray, privateKey: PrivateKey):ByteArray? {
        try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            // Returns the original plaintext bytes. Any exception, such as a wrong key or bad
            // padding, falls into the empty catch and gives null.
            return cipher.doFinal(encryptedData)
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Loads a Base64 X.509 encoded public key, or returns null on failure.
     */
    fun loadPublicKey(publicKeyStr: String): PublicKey? {
        try {
            // Exception types other than the three caught below are not handled here and pass on
            // to the caller.
            val buffer = EncodeUtils.base64Decode(publicKeyStr)
            val kf = KeyFactory.getInstance(ALGORITHM)
            val keySpec = X509EncodedKeySpec(buffer)
            return kf.generatePublic(keySpec)
        } catch (e: NoSuchAlgorithmException) {
            Log.w(e,"无此算法")
        } catch (e: InvalidKeySpecException) {
            Log.w(e,"公钥非法");
        } catch (e: NullPointerException) {
            Log.w(e,"公钥数据为空");
        }
        return null
    }

    /**
     * Loads a Base64 PKCS#8 encoded private key, or returns null on failure.
     */
    @Throws(Exception::class)
    fun loadPrivateKey(privateKeyStr: String): PrivateKey? {
        try {
            val buffer = EncodeUtils.base64Decode(privateKeyStr)
            val keySpec = PKCS8EncodedKeySpec(buffer)
            val kf = KeyFactory.getInstance(ALGORITHM)
            return kf.generatePrivate(keySpec)
        } catch (e: NoSuchAlgorithmException) {
            Log.w(e,"无此算法")
        } catch (e: InvalidKeySpecException) {
            Log.w(e,"私钥非法")
        } catch (e: NullPointerException) {
            Log.w(e,"私钥数据为空")
        }
        return null
    }

    /**
     * Loads a public key from a PEM stream, or returns null on failure.
     */
    @Throws(Exception::class)
    fun loadPublicKey(`in`: InputStream): PublicKey? {
        try {
            // loadPublicKey(String) already turns key-format failures into null, so only
            // stream-reading errors are caught here.
            return loadPublicKey(readKey(`in`))
        } catch (e: IOException) {
            Log.w(e, "公钥数据流读取错误")
        } catch (e: NullPointerException) {
            Log.w(e, "公钥输入流为空")
        }
        return null
    }

    @Throws(Exception::class)
    fun loadPrivateKey(`in`: InputStream):PrivateKey? {
        try {
            return loadPrivateKey(readKey(`in`))
        } catch (e: IOException) {
            Log.w(e, "私钥数据读取错误")
        } catch (e: NullPointerException) {
            Log.w(e, "私钥输入流为空")
        }
        return null
    }

    // Joins the key lines, skipping the "-----" header and footer lines
    @Throws(IOException::class)
    private fun readKey(`in`: InputStream): String {
        val br = BufferedReader(InputStreamReader(`in`))
        var readLine: String?
        val sb = StringBuilder()
        // also stores each line in readLine before the null check, so the loop stops at end of
        // stream.
        while (br.readLine().also { readLine = it } != null) {
            if (readLine!!.isEmpty() || readLine!![0] == '-') {
                continue
            } else {
                sb.append(readLine)
                // Each kept line gets a trailing '\r'. For example, body lines MIIB and AQAB
                // between the PEM header and footer give "MIIB\rAQAB\r".
                sb.append('\r')
            }
        }

        return sb.toString()
    }

    /**
     * Şifreleme
     */
    @Throws(Exception::class)
    fun encryptPublicKey(s: String, publicKeyStr: String):String? {
        // Encodes s as UTF-8 (Kotlin's default), encrypts it with the loaded key and returns the
        // ciphertext as Base64. A 1024-bit key gives 128 bytes, which is 172 Base64 characters.
        // Returns null if the key fails to load or encryption fails.
        return loadPublicKey(publicKeyStr)?.let { publicKey ->
            encryptData(s.toByteArray(), publicKey)?.let { data ->
                EncodeUtils.base64Encode2String(data)
            }
        }
    }

    /**
     * Şifre çözme
     */
    @Throws(Exception::class)
    fun encryptPrivateKey(s: String, privateKeyStr: String):String? {
        // Base64-decodes s, decrypts it with the loaded private key and reads the bytes back as
        // UTF-8. Given the matching key pair, this reverses encryptPublicKey.
        return loadPrivateKey(privateKeyStr)?.let { privateKey ->
            decryptData(EncodeUtils.base64Decode(s), privateKey)?.let { data ->
                String(data)
            }
        }
    }

    /**
     * Null results from encryptPrivateKey, for a bad key or failed decryption, pass straight
     * through.
     */
    @Throws(Exception::class)
    fun decodePrivateKey(s: String, privateKeyStr: String):String? {
        // s is Base64 ciphertext; the decryption is encryptPrivateKey's.
        return encryptPrivateKey(s, privateKeyStr)
    }
}
