// Stand-in for org.gwtcrypto.crypto.modes.CBCBlockCipher (gwt-crypto's copy of the BouncyCastle lightweight API, not
// served under this package): hands on to BouncyCastle's org.bouncycastle.crypto.modes.CBCBlockCipher.
package org.gwtcrypto.crypto.modes;

public class CBCBlockCipher extends org.bouncycastle.crypto.modes.CBCBlockCipher {
    @SuppressWarnings("deprecation")
    public CBCBlockCipher(org.bouncycastle.crypto.BlockCipher cipher) {
        super(cipher);
    }
}
