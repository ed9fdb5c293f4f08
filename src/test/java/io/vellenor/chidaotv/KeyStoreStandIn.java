/*
 * Registers a JCA provider named AndroidKeyStore with a KeyStore and an AES KeyGenerator that
 * share one static map from alias to key. KeyGenerator.getInstance("AES", "AndroidKeyStore") gives
 * Generator, which must be initialised with a KeyGenParameterSpec and stores each new key under
 * its alias. KeyStore.getInstance("AndroidKeyStore"), after load(null), finds that key through
 * Store. The map is static, so keys last across tests in one class loader until removed.
 */
package io.vellenor.chidaotv;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the Android key store, the device's own store of the app's keys, which
 * Robolectric does not have: provider "AndroidKeyStore" makes AES keys under a
 * KeyGenParameterSpec's alias and keeps them for the test run, as the device keeps them for the
 * app. The keys are plain JDK keys, so the JDK's ciphers use them. Host installs it.
 */
public class KeyStoreStandIn extends Provider {

    /**
     * Static and concurrent: every Store and Generator instance on any thread sees the same keys.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public KeyStoreStandIn() {
        // Lookups by the provider name "AndroidKeyStore" reach this provider only because the name
        // matches exactly.
        super("AndroidKeyStore", "1.0", "stand-in for the Android key store");
        // Each entry maps a type and algorithm to a class name that the JCA instantiates by
        // reflection, so Store and Generator are public static classes with public no-argument
        // constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Keys only, by alias; the app keeps no certificates there. */
    public static class Store extends KeyStoreSpi {
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored; an unknown alias gives null.
            return KEYS.get(alias);
        }

        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        public boolean engineIsKeyEntry(String alias) {
            // Every entry here is a key entry.
            return KEYS.containsKey(alias);
        }

        /**
         * Replaces any key under the alias; the password and chain are dropped.
         */
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
        }

        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        public Enumeration<String> engineAliases() {
            // A weakly consistent view of the map: aliases changed meanwhile may or may not
            // appear, and it never throws ConcurrentModificationException.
            return Collections.enumeration(KEYS.keySet());
        }

        public int engineSize() {
            return KEYS.size();
        }

        /**
         * Loading does nothing, so KeyStore.load(null) only marks the store ready and the existing
         * keys stay.
         */
        public void engineLoad(InputStream stream, char[] password) {
        }

        public void engineStore(OutputStream stream, char[] password) {
            // Stream storage, raw key bytes and certificates are refused with
            // UnsupportedOperationException, so a test that needs them fails at that call.
            throw new UnsupportedOperationException();
        }

        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        public boolean engineIsCertificateEntry(String alias) {
            // No certificates or dates are kept, so these methods report none.
            return false;
        }

        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        public Date engineGetCreationDate(String alias) {
            return null;
        }
    }

    /** As on the device, a key is made only for a KeyGenParameterSpec, which names its alias. */
    public static class Generator extends KeyGeneratorSpi {
        /**
         * Set only by the spec-taking init. Without it the alias stays null, and
         * ConcurrentHashMap.put throws NullPointerException on generation.
         */
        private String alias;

        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            // Any other spec type throws ClassCastException; only the alias is read, so the spec's
            // key size and purposes have no effect.
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }

        protected void engineInit(SecureRandom random) {
            // An init without a spec is refused, since it names no alias.
            throw new UnsupportedOperationException();
        }

        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException();
        }

        protected SecretKey engineGenerateKey() {
            // Always 32 random bytes, a 256-bit AES key, whatever size the spec asked for.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Stored before returning, so the key can be fetched by alias later; generating again
            // under the same alias replaces it.
            KEYS.put(alias, key);
            return key;
        }
    }
}
