// Stand-in for org.gwtcrypto.crypto.paddings.PaddedBufferedBlockCipher (gwt-crypto's copy of the BouncyCastle lightweight API, not
// served under this package): hands on to BouncyCastle's org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher.
package org.gwtcrypto.crypto.paddings;

public class PaddedBufferedBlockCipher extends org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher {
    public PaddedBufferedBlockCipher(org.bouncycastle.crypto.BlockCipher cipher) {
        super(cipher);
    }
}
