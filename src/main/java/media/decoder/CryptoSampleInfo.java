package media.decoder;

import android.annotation.TargetApi;
import android.media.MediaCodec.CryptoInfo;

/**
 * Holds crypto information for one sample.
 */
public final class CryptoSampleInfo {

  /** The framework crypto information filled by {@link #setSampleInfo}. */
  public final CryptoInfo cryptoInfo;

  /** The pattern holder, if running on API level 24 or higher. Otherwise, null. */
  public final CryptoPatternHolder patternHolder;

  // Arrays last passed to setSampleInfo.
  public int[] numBytesOfClearData;
  public int[] numBytesOfEncryptedData;
  public byte[] iv;

  public CryptoSampleInfo() {
    cryptoInfo = new CryptoInfo();
    // patternHolder is null whenever this check fails, so every use of it must repeat the same
    // check.
    patternHolder = com.google.android.exoplayer2.util.g_2.a >= 24 ? new CryptoPatternHolder(cryptoInfo) : null;
  }

  /** Returns the underlying crypto information. */
  public CryptoInfo getCryptoInfo() {
    return cryptoInfo;
  }

  /**
   * Sets crypto information for a sample.
   *
   * @param numSubSamples See {@link CryptoInfo#numSubSamples}.
   * @param numBytesOfClearData See {@link CryptoInfo#numBytesOfClearData}.
   * @param numBytesOfEncryptedData See {@link CryptoInfo#numBytesOfEncryptedData}.
   * @param key See {@link CryptoInfo#key}.
   * @param iv See {@link CryptoInfo#iv}.
   * @param mode See {@link CryptoInfo#mode}.
   * @param encryptedBlocks Passed to {@link CryptoInfo.Pattern#set(int, int)}.
   * @param clearBlocks Passed to {@link CryptoInfo.Pattern#set(int, int)}.
   */
  public void setSampleInfo(
      int numSubSamples,
      int[] numBytesOfClearData,
      int[] numBytesOfEncryptedData,
      byte[] key,
      byte[] iv,
      int mode,
      int encryptedBlocks,
      int clearBlocks) {
    // The same array references go both to these fields and to cryptoInfo. Nothing is copied, so
    // later writes to the arrays show in both places.
    this.numBytesOfClearData = numBytesOfClearData;
    this.numBytesOfEncryptedData = numBytesOfEncryptedData;
    this.iv = iv;

    cryptoInfo.numSubSamples = numSubSamples;
    cryptoInfo.numBytesOfClearData = numBytesOfClearData;
    cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
    cryptoInfo.key = key;
    cryptoInfo.iv = iv;
    cryptoInfo.mode = mode;

    // Same check as the constructor, so patternHolder is non-null here. When the check fails,
    // encryptedBlocks and clearBlocks are ignored.
    if (com.google.android.exoplayer2.util.g_2.a >= 24) {
      patternHolder.applyPattern(encryptedBlocks, clearBlocks);
    }
  }

  /** Holds the framework {@link android.media.MediaCodec.CryptoInfo.Pattern} class. */
  @TargetApi(24)
  public static final class CryptoPatternHolder {

    public final CryptoInfo cryptoInfo;
    public final CryptoInfo.Pattern pattern;

    public CryptoPatternHolder(CryptoInfo cryptoInfo) {
      this.cryptoInfo = cryptoInfo;
      // One Pattern is created here and reused; each applyPattern call overwrites its values.
      pattern = new CryptoInfo.Pattern(0, 0);
    }

    /**
     * @see CryptoInfo.Pattern#set(int, int)
     * @see CryptoInfo#setPattern
     */
    public final void applyPattern(int encryptBlocks, int clearBlocks) {
      // The values are set before setPattern, and the same Pattern object is passed to cryptoInfo
      // on every call.
      pattern.set(encryptBlocks, clearBlocks);
      cryptoInfo.setPattern(pattern);
    }
  }
}
