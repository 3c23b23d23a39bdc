package info.lormedex.mobile.android.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * API request utils for validating requests.
 */
public class ApiRequestUtils {
    private static final String SECRET_STRING = "YOUR_SECRET_STRING";
    private static final String SECRET_STRING_WTA = "YOUR_SECRET_STRING_WTA";


    public static final String HASH_HEADER_NAME = "SIGNATURE";
    public static final String SALT_HEADER_NAME = "REQUESTID";

    public static String computeHash(final String url, final String salt){
        return computeHashFromData(url.getBytes(), salt);
    }

    /**
     * Compute a hash for request validation.
     *
     * @param data
     *            hash data
     * @param salt
     *            salt
     * @return a hash of data
     */
    public static String computeHashFromData(final byte[] data, final String salt) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.write(data);
            dos.write(SECRET_STRING.getBytes());
            dos.write(salt.getBytes());
            return md5(baos.toByteArray());
        } catch (IOException | NoSuchAlgorithmException e) {
            // This should never happen.
            return "";
        }
    }

    /**
     * Compute a hash for validating a WTA user.
     *
     * @param userName
     * @param password
     * @return a hash of data
     */
    public static String computeWtaValidateUserHash(final String userName, final String password) {
        return computeWtaValidateUserHashFromData(userName.toLowerCase().getBytes(), password.getBytes());
    }

    private static String computeWtaValidateUserHashFromData(final byte[] userName, final byte[] password) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.write(userName);
            dos.write(password);
            dos.write(SECRET_STRING_WTA.getBytes());

            return md5(baos.toByteArray());
        } catch (final IOException e) {
            // This should never happen.
            return "";
        } catch (final NoSuchAlgorithmException nsae) {
            return "";
        }
    }

    /**
     * Compute a hash for validation for the WTA list request.
     *
     * @param RequestID
     * @param postData
     * @return a hash of data
     */
    public static String computeWtasListHash(final String RequestID, final String postData) {
        return computeWtaHashFromData(RequestID.getBytes(), postData);
    }

    /**
     * Compute a WTA hash of the data, optionally salted with postData.
     *
     * @param data
     * @param postData
     * @return a hash of data
     */
    private static String computeWtaHashFromData(final byte[] data, final String postData) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.write(data);
            dos.write(SECRET_STRING_WTA.getBytes());
            if (postData != null) {
                dos.write(postData.getBytes());
            }
            return md5(baos.toByteArray());

        } catch (IOException | NoSuchAlgorithmException e) {
            // This should never happen.
            return "";
        }
    }

    /**
     * MD5 hash.
     *
     * @param bytes
     *            stuff
     * @return checksum
     * @throws NoSuchAlgorithmException
     */
    private static final String md5(final byte[] bytes) throws NoSuchAlgorithmException {
        final MessageDigest md = MessageDigest.getInstance("MD5");

        md.update(bytes);
        return hexify(md.digest());
    }

    private static String hexify(byte[] bytes) {
        final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

        final StringBuffer buf = new StringBuffer(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            buf.append(hexDigits[(bytes[i] & 0xf0) >> 4]);
            buf.append(hexDigits[bytes[i] & 0x0f]);
        }

        return buf.toString();
    }

}
