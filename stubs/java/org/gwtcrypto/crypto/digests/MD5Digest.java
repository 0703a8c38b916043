// Stand-in for org.gwtcrypto.crypto.digests.MD5Digest (gwt-crypto's copy of the BouncyCastle lightweight API, not
// served under this package): hands on to BouncyCastle's org.bouncycastle.crypto.digests.MD5Digest.
package org.gwtcrypto.crypto.digests;

public class MD5Digest extends org.bouncycastle.crypto.digests.MD5Digest {

}
