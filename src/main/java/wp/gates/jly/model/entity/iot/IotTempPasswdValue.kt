package wp.gates.jly.model.entity.iot

/**
 * A temporary password sent by the cloud, RSA-encrypted with the device's public key, in Base64.
 */
class IotTempPasswdValue {
    var encryptedText: String? = null
}
