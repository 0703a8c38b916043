/*
 * Holds a content license (algorithm, value, expiry in epoch seconds and a decrypted flag) and
 * converts it to and from a '$'-separated text form. valueOf validates the fields, and encode
 * writes expired$flag$algorithm$value with the flag as 1 or 0. parse splits that text back and
 * routes it through valueOf, so a parsed license obeys the same checks.
 */
package vn.com.mimenix.reader.drm;

import com.google.common.base.Joiner;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.j2objc.annotations.ObjectiveCName;

import java.util.List;

@ObjectiveCName("DRMLicense")
public class DRMLicense {
    
    private String algorithm;
    private String value;
    private long expired;
    private boolean decrypted;
    
    private DRMLicense(String algorithm, String value, long expired, boolean decrypted) {
        this.algorithm = algorithm;
        this.value = value;
        this.expired = expired;
        this.decrypted = decrypted;
    }
    
    public String getAlgorithm() {
        return algorithm;
    }
    
    public String getValue() {
        return value;
    }
    
    public long getExpired() {
        return expired;
    }
    
    public boolean isDecrypted() {
        return decrypted;
    }
    
    public boolean isExpired() {
        // 0 means no expiry. Otherwise the stored seconds are compared with the current time in
        // seconds; e.g. expired 1000 is past once the clock reads 1001 s.
        return expired > 0 && expired < System.currentTimeMillis()/1000;
    }
    
    public String encode() {
        return Joiner.on('$').join(expired, decrypted ? 1 : 0, algorithm, value);
    }
    
    @Override
    @ObjectiveCName("description")
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .omitNullValues()
                .add("algorithm", algorithm)
                .add("value", value)
                .add("expired", expired)
                .toString();
    }

    
    @ObjectiveCName("valueOfAlgorithm:value:expired:decrypted:")
    public static DRMLicense valueOf(String algorithm, String value, long expired, boolean decrypted) {
        // A null or empty algorithm or value, or a negative expiry, raises
        // IllegalArgumentException.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(algorithm));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(value));
        Preconditions.checkArgument(expired >= 0);
        return new DRMLicense(algorithm, value, expired, decrypted);
    }
    
    @ObjectiveCName("buildEncryptedTextLicenseWithAlgorithm:cipher:")
    public static String buildEncryptedTextLicense(String algorithm, String value) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(algorithm));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(value));
        // A fixed expiry of 0 and a flag of 0 give text that parses as a non-expiring,
        // not-decrypted license.
        return Joiner.on('$').join(0, 0, algorithm, value);
    }
    
    @ObjectiveCName("parseLicense:")
    public static DRMLicense parse(String encodedLicense) {
        // Empty tokens are dropped and exactly four must remain, so a value containing '$' is
        // rejected. For example, 5$1$alg$xyz gives expired 5, decrypted true, algorithm alg and
        // value xyz. Non-numeric first or second fields raise NumberFormatException.
        List<String> tokens = Splitter.on('$')
                .omitEmptyStrings()
                .splitToList(encodedLicense);
        
        Preconditions.checkArgument(tokens.size() == 4);
        String algorithm = tokens.get(2);
        long expired = Long.parseLong(tokens.get(0));
        boolean decrypted = Integer.parseInt(tokens.get(1)) != 0;
        return valueOf(algorithm, tokens.get(3), expired, decrypted);
    }
    
}
