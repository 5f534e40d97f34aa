/*
 * Supplies a JCA provider named "AndroidKeyStore" with two services: an in-memory KeyStore and an
 * AES KeyGenerator configured by KeyGenParameterSpec. Generator makes its keys with the JDK's
 * SunJCE and puts them in the shared storedKeys map under the spec's alias, where any Store
 * instance finds them. Keys therefore live as long as the JVM, since engineStore and engineLoad do
 * nothing. install must run before code asks for this provider by name.
 */
package app.start

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Robolectric has no "AndroidKeyStore" (the device's key store), which EncryptedSharedPreferences needs:
 * this provider keeps the generated AES keys in memory and leaves the ciphers to the JDK.
 */
object FakeAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for Robolectric") {
    /**
     * All Store and Generator instances share this map, keyed by alias. It is synchronized because
     * keys can be read and written from different threads.
     */
    private val storedKeys = Collections.synchronizedMap(mutableMapOf<String, Key>())

    init {
        // Overriding newInstance builds the nested class directly rather than through the
        // Service's class-name lookup.
        putService(object : Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?) = Store()
        })
        // Registering under "AES" means a request for an AES generator from this provider lands on
        // Generator.
        putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?) = Generator()
        })
    }

    /**
     * addProvider does nothing if a provider with this name is already installed. Removing it
     * first makes this object the registered one and lets install be called repeatedly.
     */
    fun install() {
        Security.removeProvider(name)
        Security.addProvider(this)
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = storedKeys[alias]
        /**
         * Only secret keys are kept, so certificate lookups find nothing.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * The date is the time of the query, not the time the key was stored.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (storedKeys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            storedKeys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            storedKeys.remove(alias)
        }
        /**
         * The enumeration walks a copy of the keys, so later changes to the map don't affect it.
         */
        override fun engineAliases() = Collections.enumeration(storedKeys.keys.toList())
        override fun engineContainsAlias(alias: String) = storedKeys.containsKey(alias)
        override fun engineSize() = storedKeys.size
        override fun engineIsKeyEntry(alias: String) = storedKeys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        /**
         * Loading clears nothing, so stored keys survive a reload.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class Generator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(random: SecureRandom?) = Unit
        /**
         * This expects a KeyGenParameterSpec. Any other spec, or null, makes the cast throw.
         */
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
        }
        /**
         * The requested size is ignored, because the size comes only from the spec.
         */
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit

        override fun engineGenerateKey(): SecretKey {
            // This fails if generation runs without a spec-based init.
            val spec = spec!!
            // A non-positive keySize, as an unset spec reports, falls back to 256 bits, while a
            // spec with 128 yields a 128-bit key. The spec's other settings are ignored.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(spec.keySize.takeIf { it > 0 } ?: 256) }.generateKey()
            // A later generation under the same alias replaces this key.
            storedKeys[spec.keystoreAlias] = key
            return key
        }
    }
}
