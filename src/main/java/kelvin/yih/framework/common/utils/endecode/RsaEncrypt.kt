/*
 * Provides RSA key generation, key loading and PKCS#1-padded encryption as instance methods on a
 * class with no mutable state. Key text takes the same path as in RSAUtils, from readKey through
 * EncodeUtils.base64Decode to a KeyFactory. Here, though, the loaders throw a plain Exception
 * carrying only a message instead of returning null. encryptData and decryptData catch every
 * exception and return null. encryptPublicKey does not use this class's loaders or cipher methods;
 * it goes through RSAUtils instead.
 */
package kelvin.yih.framework.common.utils.endecode

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

import kelvin.yih.framework.common.utils.EncodeUtils

class RsaEncrypt {
    private val RSA = "RSA"
    //加解密算法/工作模式/填充方式，与 RSAUtils 相同
    private val TRANSFORMATION = "RSA/None/PKCS1Padding"

    fun generateRSAKeyPair(): KeyPair? {
        // Defaults to a 1024-bit modulus, which with PKCS#1 padding limits one encryptData call to
        // 117 bytes of input.
        return generateRSAKeyPair(1024)
    }

    fun generateRSAKeyPair(keyLength: Int): KeyPair? {
        return try {
            val kpg = KeyPairGenerator.getInstance(RSA)
            // Only NoSuchAlgorithmException is caught. An unsupported length makes initialize
            // throw InvalidParameterException, which passes on to the caller.
            kpg.initialize(keyLength)
            kpg.genKeyPair()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * İşleve göre verilen veriyi şifrele
     */
    fun encryptData(data: ByteArray?, publicKey: PublicKey?): ByteArray? {
        try {
            // PKCS#1 padding is named, as in RSAUtils, so the output does not depend on the
            // provider's default for plain "RSA".
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // The nullable parameters go straight to init and doFinal. A failure in either is
            // caught below, its stack trace is printed and the result is null.
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // Verileri şifrele veya şifreleri çöz
            return cipher.doFinal(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun decryptData(encryptedData: ByteArray?, privateKey: PrivateKey?):ByteArray? {
        try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            // Any exception lands in the empty catch, so a wrong key and bad padding both give
            // null with nothing printed.
            return cipher.doFinal(encryptedData)
        } catch (e: Exception) {
        }
        return null
    }


    /**
     * Loads a Base64 X.509 encoded public key; throws on failure.
     */
    @Throws(Exception::class)
    fun loadPublicKey(publicKeyStr: String): PublicKey {
        try {
            val buffer = EncodeUtils.base64Decode(publicKeyStr)
            val kf = KeyFactory.getInstance(RSA)
            val keySpec = X509EncodedKeySpec(buffer)
            return kf.generatePublic(keySpec)
        } catch (e: NoSuchAlgorithmException) {
            // Each catch drops the original exception and throws a plain Exception with only a
            // message, so callers can tell failures apart only by the message text. Other
            // exception types pass through unchanged.
            throw Exception("无此算法")
        } catch (e: InvalidKeySpecException) {
            throw Exception("公钥非法")
        } catch (e: NullPointerException) {
            throw Exception("公钥数据为空")
        }

    }

    /**
     * Loads a Base64 PKCS#8 encoded private key; throws on failure.
     */
    @Throws(Exception::class)
    fun loadPrivateKey(privateKeyStr: String): PrivateKey {
        try {
            // Once decoded, the bytes must be a PKCS#8 structure. A PKCS#1 "RSA PRIVATE KEY" body
            // fails here with InvalidKeySpecException.
            val buffer = EncodeUtils.base64Decode(privateKeyStr)
            val keySpec = PKCS8EncodedKeySpec(buffer)
            val kf = KeyFactory.getInstance(RSA)
            return kf.generatePrivate(keySpec)
        } catch (e: NoSuchAlgorithmException) {
            throw Exception("无此算法")
        } catch (e: InvalidKeySpecException) {
            throw Exception("私钥非法")
        } catch (e: NullPointerException) {
            throw Exception("私钥数据为空")
        }

    }


    /**
     * Loads a public key from a PEM stream; throws on failure.
     */
    @Throws(Exception::class)
    fun loadPublicKey(`in`: InputStream): PublicKey {
        return try {
            // The plain Exceptions thrown by loadPublicKey(String) match neither catch below, so
            // they pass through with their own messages.
            loadPublicKey(readKey(`in`))
        } catch (e: IOException) {
            throw Exception("公钥数据流读取错误")
        } catch (e: NullPointerException) {
            throw Exception("公钥输入流为空")
        }

    }

    @Throws(Exception::class)
    fun loadPrivateKey(`in`: InputStream):PrivateKey {
        return try {
            // As with the public key, loader Exceptions pass through; only reading errors and
            // null-pointer failures get the stream messages.
            loadPrivateKey(readKey(`in`))
        } catch (e: IOException) {
            throw Exception("私钥数据读取错误")
        } catch (e: NullPointerException) {
            throw Exception("私钥输入流为空")
        }

    }

    // Joins the key lines, skipping the "-----" header and footer lines
    @Throws(IOException::class)
    private fun readKey(`in`: InputStream): String {
        val br = BufferedReader(InputStreamReader(`in`))
        var readLine: String?
        val sb = StringBuilder()
        // The loop ends only through the break, once readLine returns null at end of stream.
        while (true) {
            readLine = br.readLine()
            if (readLine != null) {
                if (readLine.isEmpty() || readLine[0] == '-') {
                    // continue goes straight back to reading the next line, so skipped lines add
                    // nothing, not even '\r'.
                    continue
                } else {
                    sb.append(readLine)
                    sb.append('\r')
                }
            } else {
                break
            }
        }

        return sb.toString()
    }

    /**
     * Şifreleme
     */
    @Throws(Exception::class)
    fun encryptPublicKey(s: String):String? {
        // RSAUtils.loadPublicKey returns null on failure instead of throwing, so a bad key string
        // makes this method return null.
        val publicKey: PublicKey? = RSAUtils.loadPublicKey("公钥字符串换为你的公钥")
        // Encryption goes through RSAUtils.encryptData, so failures are logged by Log.w and give
        // null. s is encoded as UTF-8.
        val bytes = publicKey?.let { RSAUtils.encryptData(s.toByteArray(), it) }
        // The return inside let leaves encryptPublicKey with the Base64 text. When bytes is null,
        // let is skipped and the method falls through to null.
        bytes?.let {
            return EncodeUtils.base64Encode2String(it)
        }
        return null
    }



}
