package uk.co.zalbezo.androidconsumersearch.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;

/**
 * Responsible for digests.
 */
public abstract class Digester
{

    /**
     * Generates an MD5 digest of the given string.
     *
     * @param s the string to be digested
     * @return an MD5 digest of the string, as a hexadecimal number in a string, or an empty string on failure.
     */
    public static String MD5(final String s)
    {
        // Returns an empty string both for null input and when the digest is unavailable, so
        // callers cannot tell a failure from a valid result.
        String result;
        try
        {
            if (s == null)
            {
                throw new UnsupportedEncodingException("we can't MD5 null!");
            }

            MessageDigest md = MessageDigest.getInstance("MD5");
            // ISO-8859-1 encodes each char as exactly one byte, so s.length() equals the byte
            // count. Chars outside Latin-1 become '?' before hashing.
            md.update(s.getBytes("iso-8859-1"), 0, s.length());
            byte[] md5 = md.digest();
            result = toHexString(md5);
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
        {
            LogFactory.e("MD5 fail", e);
            result = "";
        }
        return result;
    }

    /**
     * Quickly represent some bytes as a String. The string actually conforms to
     * String/Byte representations of hex numbers, e.g. ae086f5f72b832df2171ac249c35c5d0
     *
     * @param bytes the collection of bytes to be converted to a string in hexadecimal format.
     * @return a String consisting of hexadecimal strings derived from the bytes.
     */
    public static String toHexString(byte[] bytes)
    {
        // Produces two lowercase hex chars per byte, high nibble first. For example, byte 0xAE
        // gives "ae", and 0x05 gives "05".
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) 
        {
            // Despite its name, this holds the high nibble on the first pass. It is then reset to
            // the low nibble for the second pass.
            int low = (b >>> 4) & 0x0f;
            int i = 0;
            do
            {
                if (low >= 0 && low <= 9)
                {
                    // Adding 48 maps 0-9 to '0'-'9'.
                    hexString.append((char)(low + 48));
                }
                else
                {
                    // Adding 87 maps 10-15 to 'a'-'f', because 'a' is 97.
                    hexString.append((char)(low + 87));
                }
                low = b & 0x0f;
            }
            while (i++ < 1);

        }
        return hexString.toString();
    }
}
