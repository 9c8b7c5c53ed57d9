/*
 * Implements AndesCryptoKit by wrapping each content key with KeyStoreHelper and giving the
 * unwrapped key, plus a serialized Record, to one of three cipher engines. Each factory method
 * either builds fresh material (generate a key, keystore-wrap it, add a random 16-byte IV) or
 * parses bytes the caller supplies. It then unwraps the key from the record before it constructs
 * the engine. In decrypt mode, the file and trans factories can instead read the record from the
 * start of the input stream. Most failures are logged and returned as null, but a missing input
 * and protobuf parse errors surface as exceptions.
 */
package com.lorvirel.crypto.scheme;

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

import javax.crypto.Cipher;

import app.records.RecordProto.Record;

import exceptions.CryptoException;

import utils.CryptoLogger;
import utils.StreamUtils;
import utils.KeyStoreHelper;
import utils.CryptoUtils;

@Keep
public final class ServiceBasedDevice implements AndesCryptoKit {
    private static final String TAG = ServiceBasedDevice.class.getSimpleName();
    /**
     * Number of bytes read from the head of the input stream and parsed as the Record when
     * decrypting without explicit material, so the stored header must be exactly this long or
     * parseFrom may fail or pick up ciphertext bytes.
     */
    public static final int CIPHER_MATERIAL_LENGTH = 82;

    /**
     * Obtains the KeyStoreHelper singleton once, so it is set up before any factory method calls
     * it.
     */
    public ServiceBasedDevice(ConfigureEntity config) throws CryptoException {
        KeyStoreHelper.getInstance();
    }

    /**
     * Returns null when the keystore cannot wrap the key, and callers catch that through their
     * null-material check; the mode is 2 when mac is set, otherwise 1.
     */
    private Record createCipherMaterial(byte[] cek, boolean mac) {
        byte[] encryptedCek = KeyStoreHelper.getInstance().encrypt(cek);
        if (encryptedCek == null) {
            CryptoLogger.error(TAG, "createCipherMaterial", "encrypt key by keystore failed!");
            return null;
        }
        return Record.newBuilder()
                .setIv(ByteString.copyFrom(CryptoUtils.randomBytes(16)))
                .setKeystoreEncryptedKey(ByteString.copyFrom(encryptedCek))
                .setMode(mac ? 2 : 1)
                .build();
    }

    @Override
    public EngineAesGCMCipher newEngineAesGCMCipher(byte[] cipherMaterialBytes) throws
            InvalidProtocolBufferException {
        Record cipherMaterial;

        // A null input means start a new key: generate it, wrap it and keep only the wrapped form
        // in the record.
        if (cipherMaterialBytes == null) {
            byte[] cek = CryptoUtils.generateKey();
            if (cek == null) {
                CryptoLogger.error(TAG, "newEngineAesGCMCipher", "create key failed!");
                return null;
            }
            cipherMaterial = createCipherMaterial(cek, false);
        } else {
            // Malformed bytes throw InvalidProtocolBufferException out of this method rather than
            // producing a null return.
            cipherMaterial = Record.parseFrom(cipherMaterialBytes);
        }

        // This can only be null when createCipherMaterial failed, since parseFrom throws instead
        // of returning null.
        if (cipherMaterial == null) {
            CryptoLogger.error(TAG, "newEngineAesGCMCipher", "cipher material is null!");
            return null;
        }

        // Both paths recover the key the same way, so a freshly generated key makes a
        // wrap-and-unwrap round trip through the keystore before use.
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
                                                int preMallocSize) throws IOException {
        Record cipherMaterial;

        // Only encrypt mode builds or refreshes material; every other opmode value is treated as
        // decryption and never generates a key.
        if (opmode == Cipher.ENCRYPT_MODE) {
            if (cipherMaterialBytes == null) {
                byte[] cek = CryptoUtils.generateKey();
                if (cek == null) {
                    CryptoLogger.error(TAG, "newEngineFileCipher", "create key failed!");
                    return null;
                }

                cipherMaterial = createCipherMaterial(cek, false);
            } else {
                // Reused material keeps its wrapped key and stored mode, but the IV is replaced
                // with 16 new random bytes, so repeated encryptions under one record do not reuse
                // its stored IV.
                cipherMaterial = Record.parseFrom(cipherMaterialBytes);
                cipherMaterial = cipherMaterial.toBuilder().setIv(ByteString.copyFrom(CryptoUtils.randomBytes(16))).build();
            }
        } else {
            // Without explicit material the record is read from the first CIPHER_MATERIAL_LENGTH
            // bytes of the stream, which consumes them, so the engine gets the stream positioned
            // after the header.
            if (cipherMaterialBytes == null) {
                if (inputStream != null) {
                    cipherMaterialBytes = new byte[CIPHER_MATERIAL_LENGTH];
                    StreamUtils.readFully(inputStream, cipherMaterialBytes, 0, CIPHER_MATERIAL_LENGTH);
                } else {
                    CryptoLogger.error(TAG, "newEngineFileCipher", "inputStream and cipherMaterial " +
                            "are null!");
                    // Having neither source is a caller error, so this throws rather than
                    // returning null like the other failures.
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

        // The key is unwrapped from the record even when it was generated earlier in this same
        // call.
        byte[] cek = KeyStoreHelper.getInstance()
                .decrypt(cipherMaterial.getKeystoreEncryptedKey().toByteArray());
        if (cek == null) {
            CryptoLogger.error(TAG, "newEngineFileCipher", "decrypt key failed!");
            return null;
        }

        return new EngineFileCipher(opmode, cipherMaterial.toByteArray(), cek, inputStream, preMallocSize);
    }

    @Override
    public EngineTransCipher newEngineTransCipher(int opmode, byte[] cipherMaterialBytes,
                                                  InputStream inputStream, boolean mac) throws IOException {
        Record cipherMaterial;
        // Set only when a key is generated here, so the later keystore unwrap can be skipped; it
        // stays null on every parse path.
        byte[] cek = null;

        if (opmode == Cipher.ENCRYPT_MODE) {
            if (cipherMaterialBytes == null) {
                cek = CryptoUtils.generateKey();
                if (cek == null) {
                    CryptoLogger.error(TAG, "newEngineTransCipher", "create key failed!");
                    return null;
                }

                cipherMaterial = createCipherMaterial(cek, mac);
            } else {
                cipherMaterial = Record.parseFrom(cipherMaterialBytes);
                // Unlike the file cipher, reused material here also has its mode overwritten from
                // the current mac flag, along with the fresh IV.
                cipherMaterial = cipherMaterial.toBuilder()
                        .setIv(ByteString.copyFrom(CryptoUtils.randomBytes(16)))
                        .setMode(mac ? 2 : 1)
                        .build();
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

        // Only parsed records need unwrapping; a key generated above is used directly without a
        // keystore round trip.
        if (cek == null) {
            cek = KeyStoreHelper.getInstance().decrypt(cipherMaterial.getKeystoreEncryptedKey().toByteArray());
        }

        if (cek == null) {
            CryptoLogger.error(TAG, "newEngineTransCipher", "decrypt key failed!");
            return null;
        }

        // The IV is passed separately from the serialized record, though both come from the same
        // Record.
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
