/*
 * Holds the shared key, iv and cipher algorithm, and hands out one VaultDataSource per
 * createDataSource call. open maps the spec's byte position to a CTR block with counterAt, builds
 * a fresh Cipher at that block and wraps the file in a CipherInputStream. read and close then work
 * on that stream until the player opens the source again.
 */
package vault.photovideohide.picvidvault.galleryvault.crypto;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The player's data sources: each reads a vault file (AES/CTR) decrypted, from the spec's
 * position on.
 */
public class VaultDataSourceFactory implements DataSource.Factory {
    private final Cipher cipher;
    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;

    public VaultDataSourceFactory(Cipher cipher, SecretKeySpec keySpec, IvParameterSpec ivSpec, DefaultBandwidthMeter bandwidthMeter) {
        this.cipher = cipher;
        this.keySpec = keySpec;
        this.ivSpec = ivSpec;
    }

    @Override
    public DataSource createDataSource() {
        return new VaultDataSource();
    }

    /** The CTR counter block for the given block index: the iv plus the index, as a 128-bit number. */
    static byte[] counterAt(byte[] iv, long block) {
        byte[] counter = iv.clone();
        long carry = block;
        // Adds block to the iv from the last byte backwards, one byte and carry at a time. The
        // loop ends early once no carry is left, and a carry past the first byte is dropped,
        // wrapping at 2^128. Example: a last byte of 0xFF plus block 1 gives 0x00 and carries 1
        // into the byte before it.
        for (int i = counter.length - 1; i >= 0 && carry != 0; i--) {
            long sum = (counter[i] & 0xff) + (carry & 0xff);
            counter[i] = (byte) sum;
            carry = (carry >>> 8) + (sum >>> 8);
        }
        return counter;
    }

    private class VaultDataSource implements DataSource {
        private Uri uri;
        private InputStream in;

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            File file = new File(uri.getPath());
            FileInputStream fileIn = new FileInputStream(file);
            try {
                // Each source has its own Cipher, started at the position's block; the keystream
                // bytes before the position within that block are used up.
                Cipher c = Cipher.getInstance(cipher.getAlgorithm());
                // Example: position 1000 is block 62 (62 × 16 = 992), so the counter is iv + 62
                // and the next line skips 8 keystream bytes.
                byte[] counter = counterAt(ivSpec.getIV(), dataSpec.position / 16);
                c.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(counter));
                c.update(new byte[(int) (dataSpec.position % 16)]);
                // Moving the channel also moves fileIn's position, so the CipherInputStream reads
                // from the same byte the keystream now stands at.
                fileIn.getChannel().position(dataSpec.position);
                in = new CipherInputStream(fileIn, c);
            } catch (GeneralSecurityException | IOException e) {
                fileIn.close();
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
            // The length left from the position; a position past the end gives 0 instead of a
            // negative number.
            return Math.max(0, file.length() - dataSpec.position);
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (readLength == 0) {
                return 0;
            }
            // At end of file the stream returns -1, which is ExoPlayer's end-of-input value.
            return in.read(buffer, offset, readLength);
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            if (in != null) {
                in.close();
                in = null;
            }
        }
    }
}
