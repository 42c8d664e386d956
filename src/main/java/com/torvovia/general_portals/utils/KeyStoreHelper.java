package com.torvovia.general_portals.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.torvovia.general_portals.common.BaseApp;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * Класс, упрощающий доступ к системе хранения ключей устройства.
 *
 * Шифрование:
 *
 * 1. Вызываем метод шифрования.
 *
 * 2. Есть ли в Android Keystore ключ для шифрования?
 *     Да - переходим к шагу 3.
 *     Нет - создаём ключ.
 *
 * 3. Шифруем открытым ключом.
 *
 * 4. Возвращаем результат шифрования в Base64.
 *
 * Дешифрование:
 *
 * 1. Получаем CryptoObject для Fingerprint API, содержащий Cipher, инициализированный закрытым ключом.
 *
 * 2. Расшифровываем код подготовленным Cipher.
 *
 */

@TargetApi(Build.VERSION_CODES.M)
public final class KeyStoreHelper {

    /**
     * RSA key pair kept under one alias in the Android Keystore; encryption uses the public key,
     * decryption needs the private key unlocked by user authentication.
     */
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "key_for_pin";
    private static final String TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    private static final String TAG = "b";
    /**
     * Shared static state: setup() replaces keyStore and cipher on every call, so concurrent
     * encrypt and decrypt calls can overwrite each other's cipher.
     */
    private static KeyStore keyStore;
    private static Cipher cipher;
    private static KeyPairGenerator keyPairGenerator;

    private KeyStoreHelper() {

    }



    /**
     * Returns false for any mode other than encrypt or decrypt.
     */
    private static boolean prepareCipher(int cipherMode) {

        try {

            keyStore.load(null);

            switch (cipherMode) {
                case Cipher.ENCRYPT_MODE:
                    initEncryptCipher(cipherMode);
                    break;
                case Cipher.DECRYPT_MODE:
                    initDecryptCipher(cipherMode);
                    break;
                default:
                    return false;
            }

            return true;

        } catch (KeyPermanentlyInvalidatedException e) {
            // Удаляем неактуальный ключ.
            deleteKey();
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException | InvalidKeySpecException
                | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        return false;
    }

    private static void initDecryptCipher(int mode) throws
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEY_ALIAS, null);
        cipher.init(mode, privateKey);
    }

    private static void initEncryptCipher(int mode) throws
            InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, InvalidKeySpecException {

        // The public key is rebuilt from its X.509 encoding so the encrypt cipher runs without the
        // keystore's authentication binding.
        PublicKey publicKey = keyStore.getCertificate(KEY_ALIAS).getPublicKey();
        PublicKey unrestrictedPublicKey =
                KeyFactory.getInstance(publicKey.getAlgorithm()).generatePublic(new X509EncodedKeySpec(publicKey.getEncoded()));
        // OAEP with SHA-256 digest and MGF1 over SHA-1; decryption gets no explicit spec, so both
        // sides must resolve to the same parameters or doFinal fails with BadPaddingException.
        OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
        cipher.init(mode, unrestrictedPublicKey, spec);
    }

    /**
     * Returns Base64 without line breaks, or null when key setup or encryption fails. The string
     * is encoded with the platform default charset, and decrypt decodes with the same default.
     */
    public static String encrypt(String code) {
        try {

            byte[] codeEncrypted;

            if (!setup()) {
                return null;
            }

            if (!prepareCipher(Cipher.ENCRYPT_MODE)) {
                return null;
            }

            // RSA encrypts one block, so input longer than the key size minus OAEP overhead fails
            // with IllegalBlockSizeException and yields null.
            codeEncrypted = cipher.doFinal(code.getBytes());

            return Base64.encodeToString(codeEncrypted, Base64.NO_WRAP);

        } catch (IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Генерация ключа, при помощи которого мы шифруем пин-код приложения и сохраняем.
     *
     * @return {true} если ключ успешно сгенерирован и сохранён, иначе {false}.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean createKey() {
        // Получаем генератор ключей и инициализируем его.
        Locale currentLocale = null;
        if (!initKeyPairGenerator()) {
            return false;
        }
        // На время генерации ключа переключаемся на английскую локаль.
        else{
            currentLocale = Locale.getDefault();
            setAppLocale(new Locale("en"));
        }
        //Определяем параметры генерации ключа.
        try {

            keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                    .setDigests(KeyProperties.DIGEST_SHA256,
                            KeyProperties.DIGEST_SHA512)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setUserAuthenticationRequired(true) //Если есть отпечаток пальца - разблокируем ключ посредством отпечатка.
                    .build());

            keyPairGenerator.generateKeyPair();

            return true;
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        finally {
            if(currentLocale != null)
                setAppLocale(currentLocale);
        }
        return false;
    }

    /**
     * Changes the JVM default locale and the app resource configuration globally, not just for
     * this class.
     */
    private static void setAppLocale(Locale locale) {
        Locale.setDefault(locale);
        Configuration config = BaseApp.getInstance().getResources().getConfiguration();
        config.locale = locale;
        BaseApp.getInstance().getResources().updateConfiguration(config,
                BaseApp.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * Удаляем ключ из хранилища.
     */
    public static void deleteKey() {
        if (initKeyStore()) {
            try {
                keyStore.deleteEntry(KEY_ALIAS);
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a cipher ready for decryption, to be unlocked by fingerprint authentication before
     * decrypt() is called with it; null if setup or init fails.
     */
    @Nullable
    public static FingerprintManagerCompat.CryptoObject getCryptoObject() {

        if (!setup()) {
            return null;
        }

        if (!prepareCipher(Cipher.DECRYPT_MODE)) {
            return null;
        }

        return new FingerprintManagerCompat.CryptoObject(cipher);
    }

    /**
     * Обрабатываем закодированный в Base64 код с помощью подготовленного экземпляра Cipher.
     *
     * @param encodedCode код в Base64.
     * @param cipher объект Cipher.
     * @return при успешной операции - результат работы Cipher, иначе {null}.
     */
    public static String decrypt(String encodedCode, Cipher cipher) {
        try {
            byte[] decodedCode = Base64.decode(encodedCode, Base64.NO_WRAP);
            byte[] codeDecrypted = cipher.doFinal(decodedCode);

            return new String(codeDecrypted);

        } catch (IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Есть ли ключ в Android Keystore? Если нет - создаём его.
     *
     * @return {true} если ключ есть, иначе {false}.
     */
    private static boolean ensureKeyExists() {
        try {
            // Creates the key lazily on first use; failure to create leaves setup() false.
            return keyStore.containsAlias(KEY_ALIAS) || createKey();

        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Инициализация генератора ключей.
     *
     * @return {true} если генератор ключей готов к работе, иначе {false}.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean initKeyPairGenerator() {
        try {
            keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEYSTORE);
            return true;
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Инициализация системы хранения ключей.
     *
     * @return {true} если KeyStore готов к работе, иначе {false}.
     */
    private static boolean initKeyStore() {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            return true;
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Setup необходимый для шифрования.
     *
     * @return {true} если надо продолжить работу, иначе {false}.
     */
    private static boolean setup() {
        // Order matters: the keystore must be loaded before the cipher and the key check run
        // against it.
        return initKeyStore() && getCipherInstance() && ensureKeyExists();
    }

    /**
     * Получает экземпляра класса Cipher для использования методов шифровки/дешифровки.
     *
     * @return {true} если экземпляр успешно получен, иначе {false}.
     */
    @SuppressLint("GetInstance")
    private static boolean getCipherInstance() {
        try {
            cipher = Cipher.getInstance(TRANSFORMATION);
            return true;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return false;
    }
}
