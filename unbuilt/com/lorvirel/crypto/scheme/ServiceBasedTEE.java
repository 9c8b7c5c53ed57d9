/*
 * Implements AndesCryptoKit by protecting each content key twice: an RSA wrap under the configured
 * public key, and a local wrap that prefers the secure element and falls back to KeyStoreHelper.
 * The constructor rejects a config that lacks an environment type or a public key, and stores the
 * key for the two material builders. Every factory method builds or parses a Record and then
 * recovers the raw key before it constructs an engine. The GCM path always unwraps through the
 * keystore, while the file and trans paths go through decryptKey, which chooses the secure element
 * or the keystore. Failures are logged and returned as null, apart from missing input, parse
 * errors and DecryptException.
 */
package com.lorvirel.crypto.scheme;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lorvirel.crypto.api.AndesCryptoKit;
import com.lorvirel.crypto.engine.EngineAesGCMCipher;
import com.lorvirel.crypto.engine.EngineFileCipher;
import com.lorvirel.crypto.engine.EngineTransCipher;
import com.lorvirel.crypto.entity.ConfigureEntity;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.crypto.Cipher;

import app.records.RecordProto.Record;

import exceptions.CryptoException;
import exceptions.DecryptException;

import utils.DigestUtils;
import utils.CryptoLogger;
import utils.StreamUtils;
import utils.KeyStoreHelper;
import utils.CryptoUtils;

@Keep
public final class ServiceBasedTEE implements AndesCryptoKit {
    private static final String TAG = ServiceBasedTEE.class.getSimpleName();
    /**
     * Size of the serialized Record read from the head of the stream when decrypting without
     * explicit material; records here also carry RSA, secure element and digest fields beside the
     * keystore key.
     */
    private static final int CIPHER_MATERIAL_LENGTH = 425;
    /**
     * Public key string that both material builders use to RSA-wrap each new content key.
     */
    private final String mPublicKey;

    public ServiceBasedTEE(ConfigureEntity config) throws CryptoException {
        // TextUtils.isEmpty rejects both null and empty, so a constructed instance always holds a
        // non-empty public key.
        if (config.getEnvironmentType() == null) {
            CryptoLogger.error(TAG, "init", "environmentType is null!");
            throw new CryptoException("environmentType is null!");
        }

        if (TextUtils.isEmpty(config.getPublicKey())) {
            CryptoLogger.error(TAG, "init", "public key is null!");
            throw new CryptoException("public key is null!");
        }

        mPublicKey = config.getPublicKey();

        KeyStoreHelper.getInstance();
    }

    /**
     * Returns null if the RSA wrap fails, or if the secure element and the keystore both fail;
     * otherwise the record holds both wraps, a key digest, a random 16-byte IV, and mode 2 when
     * mac is set, else 1.
     */
    private Record createCipherMaterial(byte[] cek, boolean mac) {
        byte[] encryptedCek = CryptoUtils.rsaEncrypt(mPublicKey, cek);
        if (encryptedCek == null) {
            CryptoLogger.error(TAG, "createCipherMaterial", "encrypt key by rsa failed!");
            return null;
        }

        // Falls back to the keystore when the secure element cannot wrap the key;
        // the unused field is filled with zeros.
        byte[] keystoreEncryptedCek;
        byte[] seEncryptedCek = CryptoUtils.seEncrypt(cek);
        if (seEncryptedCek == null) {
            keystoreEncryptedCek = KeyStoreHelper.getInstance().encrypt(cek);
            if (keystoreEncryptedCek == null) {
                CryptoLogger.error(TAG, "createCipherMaterial", "encrypt key by se and keystore " +
                        "failed!");
                return null;
            }

            // This length must stay equal to the array that decryptKey compares against, or
            // keystore-wrapped records would be sent to seDecrypt.
            seEncryptedCek = new byte[64];
        } else {
            keystoreEncryptedCek = new byte[60];
        }

        return Record.newBuilder()
                .setIv(ByteString.copyFrom(CryptoUtils.randomBytes(16)))
                .setRsaEncryptedKey(ByteString.copyFrom(encryptedCek))
                .setKeyDigest(ByteString.copyFrom(DigestUtils.digest(cek)))
                .setMode(mac ? 2 : 1)
                .setSeEncryptedKey(ByteString.copyFrom(seEncryptedCek))
                .setKeystoreEncryptedKey(ByteString.copyFrom(keystoreEncryptedCek))
                .build();
    }

    /**
     * GCM material holds only the RSA and keystore wraps, with no IV, mode, digest or secure
     * element field, so it must be unwrapped through the keystore; decryptKey would find an empty
     * secure element field, which is not the 64-byte marker, and call seDecrypt.
     */
    private Record createGCMCipherMaterial(byte[] cek) {
        byte[] encryptedCek = CryptoUtils.rsaEncrypt(mPublicKey, cek);
        if (encryptedCek == null) {
            CryptoLogger.error(TAG, "createGCMCipherMaterial", "encrypt key by rsa failed!");
            return null;
        }

        byte[] encryptedSek = KeyStoreHelper.getInstance().encrypt(cek);
        if (encryptedSek == null) {
            CryptoLogger.error(TAG, "createGCMCipherMaterial", "encrypt key by keystore failed!");
            return null;
        }

        return Record.newBuilder()
                .setRsaEncryptedKey(ByteString.copyFrom(encryptedCek))
                .setKeystoreEncryptedKey(ByteString.copyFrom(encryptedSek))
                .build();
    }

    // An all-zero secure element field means the key was wrapped by the keystore.
    private byte[] decryptKey(Record cipherMaterial) throws DecryptException {
        // Arrays.equals also compares lengths, so only a field of exactly 64 bytes selects the
        // keystore; an empty or missing field goes to seDecrypt.
        if (Arrays.equals(cipherMaterial.getSeEncryptedKey().toByteArray(), new byte[64])) {
            return KeyStoreHelper.getInstance().decrypt(cipherMaterial.getKeystoreEncryptedKey().toByteArray());
        } else {
            // decryptKey declares DecryptException, and the file and trans factories pass it on to
            // their callers.
            return CryptoUtils.seDecrypt(cipherMaterial.getSeEncryptedKey().toByteArray(),
                    cipherMaterial.getKeyDigest().toByteArray());
        }
    }

    @Override
    public EngineAesGCMCipher newEngineAesGCMCipher(byte[] cipherMaterialBytes) throws
            InvalidProtocolBufferException {
        Record cipherMaterial;
        // New GCM material never uses the secure element, because createGCMCipherMaterial wraps
        // only with RSA and the keystore.
        if (cipherMaterialBytes == null) {
            byte[] cek = CryptoUtils.generateKey();
            if (cek == null) {
                CryptoLogger.error(TAG, "newEngineAesGCMCipher", "create key failed!");
                return null;
            }
            cipherMaterial = createGCMCipherMaterial(cek);
        } else {
            cipherMaterial = Record.parseFrom(cipherMaterialBytes);
        }
        if (cipherMaterial == null) {
            CryptoLogger.error(TAG, "newEngineAesGCMCipher", "cipher material is null!");
            return null;
        }

        // This reads the keystore field only, which every record built by createGCMCipherMaterial
        // contains.
        byte[] cek =
                KeyStoreHelper.getInstance().decrypt(cipherMaterial.getKeystoreEncryptedKey().toByteArray());
        if (cek == null) {
            CryptoLogger.error(TAG, "newEngineAesGCMCipher", "decrypt key failed!");
            return null;
        }

        return new EngineAesGCMCipher(cek, cipherMaterial.toByteArray());
    }

    @Override
    public EngineFileCipher newEngineFileCipher(int opmode, byte[] cipherMaterialBytes,
                                                InputStream inputStream,
                                                int preMallocSize) throws IOException,
            DecryptException {
        Record cipherMaterial;
        if (opmode == Cipher.ENCRYPT_MODE) {
            if (cipherMaterialBytes == null) {
                byte[] cek = CryptoUtils.generateKey();
                if (cek == null) {
                    CryptoLogger.error(TAG, "newEngineFileCipher", "create key failed!");
                    return null;
                }

                // New file material is built with mac false, so its mode is always 1.
                cipherMaterial = createCipherMaterial(cek, false);
            } else {
                cipherMaterial = Record.parseFrom(cipherMaterialBytes);
                // Reused material keeps its wrapped keys, digest and mode, but gets 16 new random
                // IV bytes on each encryption.
                cipherMaterial = cipherMaterial.toBuilder().setIv(ByteString.copyFrom(CryptoUtils.randomBytes(16))).build();
            }
        } else {
            // The header is taken from the stream only when no bytes are supplied, which consumes
            // those bytes before the engine reads the stream.
            if (cipherMaterialBytes == null) {
                if (inputStream != null) {
                    cipherMaterialBytes = new byte[CIPHER_MATERIAL_LENGTH];
                    StreamUtils.readFully(inputStream, cipherMaterialBytes, 0, CIPHER_MATERIAL_LENGTH);
                } else {
                    CryptoLogger.error(TAG, "newEngineFileCipher", "inputStream and cipherMaterial " +
                            "are null!");
                    // Having neither source throws, unlike the logged null returns used for every
                    // other failure.
                    throw new IllegalArgumentException("at least one of the inputStream and " +
                            "cipherMaterial must not be null!");
                }
            }

            cipherMaterial = Record.parseFrom(cipherMaterialBytes);
        }
        if (cipherMaterial == null) {
            CryptoLogger.error(TAG, "newEngineFileCipher", "cipher material is null!");
            return null;
        }

        // Even a key just generated in this call is recovered through decryptKey, so it takes
        // whichever source createCipherMaterial filled in.
        byte[] cek = decryptKey(cipherMaterial);
        if (cek == null) {
            CryptoLogger.error(TAG, "newEngineFileCipher", "decrypt key failed!");
            return null;
        }

        return new EngineFileCipher(opmode, cipherMaterial.toByteArray(), cek, inputStream, preMallocSize);
    }

    @Override
    public EngineTransCipher newEngineTransCipher(int opmode, byte[] cipherMaterialBytes,
                                                  InputStream inputStream, boolean mac) throws IOException,
            DecryptException {
        Record cipherMaterial;

        if (opmode == Cipher.ENCRYPT_MODE) {
            if (cipherMaterialBytes == null) {
                byte[] cek = CryptoUtils.generateKey();
                if (cek == null) {
                    CryptoLogger.error(TAG, "newEngineTransCipher", "create key failed!");
                    return null;
                }
                cipherMaterial = createCipherMaterial(cek, mac);
            } else {
                cipherMaterial = Record.parseFrom(cipherMaterialBytes);
                // Reused material gets a fresh IV, and its stored mode is overwritten from the
                // current mac flag.
                cipherMaterial = cipherMaterial.toBuilder().setIv(ByteString.copyFrom(CryptoUtils.randomBytes(16))).setMode(mac ? 2 : 1).build();
            }
        } else {
            if (cipherMaterialBytes == null) {
                if (inputStream != null) {
                    cipherMaterialBytes = new byte[CIPHER_MATERIAL_LENGTH];
                    StreamUtils.readFully(inputStream, cipherMaterialBytes, 0, CIPHER_MATERIAL_LENGTH);
                } else {
                    CryptoLogger.error(TAG, "newEngineTransCipher", "inputStream and cipherMaterial " +
                            "are null!");
                    throw new IllegalArgumentException("at least one of the inputStream and " +
                            "cipherMaterial must not null!");
                }
            }

            cipherMaterial = Record.parseFrom(cipherMaterialBytes);
        }

        if (cipherMaterial == null) {
            CryptoLogger.error(TAG, "newEngineTransCipher", "cipher material is null!");
            return null;
        }

        // Unlike the device scheme, a freshly generated key is not kept; it is always recovered
        // from the record.
        byte[] cek = decryptKey(cipherMaterial);
        if (cek == null) {
            CryptoLogger.error(TAG, "newEngineTransCipher", "decrypt key failed!");
            return null;
        }

        // UnsupportedOperationException is rethrown unchanged, while any other engine construction
        // error is printed, logged and turned into the null return.
        try {
            return new EngineTransCipher(opmode, cipherMaterial.toByteArray(), cek,
                    cipherMaterial.getIv().toByteArray(), inputStream, mac);
        } catch (UnsupportedOperationException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            CryptoLogger.error(TAG, "newEngineTransCipher", "new Engine failed!");
        }

        return null;
    }
}
