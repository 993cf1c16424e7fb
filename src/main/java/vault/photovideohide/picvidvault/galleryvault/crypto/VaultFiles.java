/*
 * The constructor loads or creates the key and iv and sets the static fields that crypt reads.
 * moveToVault and exportVideo both go through crypt, which streams one file through a
 * CipherOutputStream in 8 KB chunks. Because CTR applies the same keystream both ways, only the
 * mode differs between them.
 */
package vault.photovideohide.picvidvault.galleryvault.crypto;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import vault.photovideohide.picvidvault.galleryvault.PrefManager;

/**
 * Vault videos are AES/CTR encrypted: a stream mode keeps the size and lets the player decrypt
 * from any position. The key and iv are made once and kept base64 in the preferences, so vault
 * files stay readable across runs.
 */
public class VaultFiles {
    /**
     * Static and set by every constructor call; crypt reads them, so a VaultFiles must be made
     * before any move or export.
     */
    public static Cipher cipher;
    public static SecretKeySpec keySpec;
    public static IvParameterSpec ivSpec;

    public VaultFiles(Context context) {
        PrefManager prefs = new PrefManager(context);
        keySpec = new SecretKeySpec(storedBytes(prefs, "VAULT_KEY"), "AES");
        ivSpec = new IvParameterSpec(storedBytes(prefs, "VAULT_IV"));
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] storedBytes(PrefManager prefs, String name) {
        if (prefs.contains(name)) {
            return Base64.decode(prefs.getString(name), Base64.NO_WRAP);
        }
        // 16 random bytes, the AES-128 key size and the AES block size for the iv. The first run
        // stores them and every later run reads them back.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        prefs.putString2(name, Base64.encodeToString(bytes, Base64.NO_WRAP));
        return bytes;
    }

    /**
     * Writes src encrypted to dst, then deletes src. On failure dst is removed and src kept.
     */
    public void moveToVault(File src, File dst) {
        try {
            crypt(Cipher.ENCRYPT_MODE, src, dst);
        } catch (IOException e) {
            Log.e("VaultFiles", "import failed: " + src, e);
            return;
        }
        // Reached only when crypt returned normally, so src is never deleted after a failed write.
        src.delete();
    }

    /** Writes the vault file src decrypted to dst; the vault file stays. */
    public void exportVideo(String src, String dst) throws IOException {
        crypt(Cipher.DECRYPT_MODE, new File(src), new File(dst));
    }

    /** Each call has its own Cipher, so imports on other threads don't share its state. */
    private static void crypt(int mode, File in, File out) throws IOException {
        Cipher c;
        try {
            c = Cipher.getInstance(cipher.getAlgorithm());
            c.init(mode, keySpec, ivSpec);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        File dir = out.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(in);
            os = new CipherOutputStream(new FileOutputStream(out), c);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            // Closing here writes the cipher's last bytes and raises any write error inside the
            // try, where out is deleted. os is set to null so finally does not close it again.
            os.close();
            os = null;
        } catch (IOException e) {
            out.delete();
            throw e;
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }
}
